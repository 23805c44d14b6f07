package talvatra;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * The Project menu's list of known projects. Choosing one opens it in the window, or brings the
 * window that already shows it to the front. The list follows the project registry until
 * dispose is called.
 */
public final class OpenAction extends JMenu {
  private final HostFrame frame;

  public OpenAction(HostFrame frame) {
    super("Recent Projects");
    Assertions2.notNull(frame);
    this.frame = frame;
    ProjectRegistry.getInstance().addListener(this);
    onChange();
  }

  /**
   * Rebuilds the items from the registry.
   */
  public final void onChange() {
    removeAll();
    final List projects = ProjectRegistry.getInstance().getProjects();
    if (projects.isEmpty()) {
      final JMenuItem none = new JMenuItem(MenuLabels2.getNoProjectsLabel());
      none.setEnabled(false);
      add(none);
      return;
    }
    for (Iterator iter = projects.iterator(); iter.hasNext();) {
      final WorkingCopySettings project = (WorkingCopySettings) iter.next();
      add(new JMenuItem(new AbstractAction(project.getName()) {
        public void actionPerformed(ActionEvent e) {
          open(project);
        }
      }));
    }
  }

  public final void dispose() {
    ProjectRegistry.getInstance().removeListener(this);
  }

  private void open(WorkingCopySettings project) {
    final ViewWindow window = WindowManager.getInstance().findWindowFor(project);
    if (window != null) {
      window.getTarget().toFront();
    } else {
      frame.setOptions(project);
    }
  }
}
