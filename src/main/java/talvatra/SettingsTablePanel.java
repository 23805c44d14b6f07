package talvatra;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The Manage Projects dialog: the known projects in a table, with buttons to add a project for a
 * working copy, edit one, give it the default settings, move it down the list or remove it. The
 * list is edited as a copy; OK stores it as the known projects.
 */
public final class SettingsTablePanel extends AbstractDialogPanel {
  /**
   * The edited list of projects and the table that shows it.
   */
  public static final class Projects {
    public final ObservableList items = new ObservableList();
    private final ColumnTableModel tableModel = ColumnTableModel.create(Collections.singletonList(WorkingCopyNameColumn.create()));
    private final ResourceSet table = ResourceSet.of(tableModel);

    private Projects() {
      items.addListener(new ObservableList.ChangeListener2() {
        public void onChange() {
          tableModel.setRows(new ArrayList(items));
        }
      });
    }

    public final ObservableList getOwner() {
      return items;
    }

    public final ResourceSet getTable() {
      return table;
    }
  }

  public final Projects model = new Projects();
  private final CreateProjectFromWorkingCopy listener;
  private final RowSelection selection = new RowSelection(model.table);
  private JComponent panel;

  public SettingsTablePanel(CreateProjectFromWorkingCopy listener) {
    Assertions2.notNull(listener);
    this.listener = listener;
    title = "Manage Projects";
  }

  /**
   * Each time the dialog is shown, it starts from the known projects.
   */
  public final void resetResult() {
    super.resetResult();
    model.items.clear();
    model.items.addAll(ProjectRegistry.getInstance().getProjects());
  }

  /**
   * Stores the edited list when the dialog is confirmed.
   */
  public final void setResult(int result) {
    super.setResult(result);
    if (result == 2) {
      ProjectRegistry.getInstance().setProjects(new ArrayList(model.items));
    }
  }

  /**
   * The known project that an entry of the table stands for, or null for a new one.
   */
  public final WorkingCopySettings resolve(WorkingCopySettings entry) {
    final List known = ProjectRegistry.getInstance().getProjects();
    return known.contains(entry) ? entry : null;
  }

  public final JComponent getPanel() {
    return panel;
  }

  public final JComponent createComponent() {
    final BaseAction add = new BaseAction(UiStrings.appendEllipsis("Add")) {
      public void perform2() {
        final WorkingCopySettings project = listener.choose(TextMatcher.forComponent(panel));
        if (project != null && !model.items.contains(project)) {
          model.items.add(project);
        }
      }
    };
    final List actions = new ArrayList();
    actions.add(add);
    actions.add(bind(new ProfileActionBase(this)));
    actions.add(bind(new BulkOperationAction(this)));
    actions.add(bind(new MoveToEndModel(model.items)));
    actions.add(bind(new RemoveSelectionHandler(this)));

    final JPanel buttons = new JPanel(new GridLayout(0, 1, 0, DialogPane.getDefaultGap() / 2));
    for (Iterator it = actions.iterator(); it.hasNext();) {
      buttons.add(ButtonFactory.createButton((BaseAction) it.next()));
    }
    final JPanel east = new JPanel(new BorderLayout());
    east.add(buttons, BorderLayout.NORTH);
    final ScrollPane scroll = TableScrollPane.of(model.table);
    scroll.setPreferredSize(new Dimension(350, 200));
    panel = new JPanel(new BorderLayout(DialogPane.getDefaultGap(), 0));
    panel.add(scroll, BorderLayout.CENTER);
    panel.add(east, BorderLayout.EAST);
    return panel;
  }

  private BaseAction bind(BaseCommand2 command) {
    return ActionEvent2.create(selection, command);
  }
}
