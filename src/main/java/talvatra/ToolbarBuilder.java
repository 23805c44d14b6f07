package talvatra;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Collects the buttons of a dialog and lays them out as one right-aligned row of equally wide
 * buttons. lastButton becomes the dialog's default button.
 */
public final class ToolbarBuilder {
  private final List affirmative = new ArrayList();
  private final List cancelling = new ArrayList();

  public JButton lastButton;

  public final JButton addButton(BaseAction action, DialogAnswer answer) {
    JButton button = ButtonFactory.createButton(action);
    (answer == DialogAnswer.cancel ? cancelling : affirmative).add(button);
    lastButton = button;
    return button;
  }

  /**
   * Gives the cancel buttons another text, such as Close.
   */
  public final void setCloseText(String text) {
    for (Iterator it = cancelling.iterator(); it.hasNext();) {
      ((JButton) it.next()).setText(text);
    }
  }

  public final JComponent createLayoutAC() {
    List buttons = new ArrayList();
    buttons.addAll(Platform.isMacOs() ? cancelling : affirmative);
    buttons.addAll(Platform.isMacOs() ? affirmative : cancelling);

    JPanel row = new JPanel(new GridLayout(1, buttons.size(), DialogPane.getDefaultGap(), 0));
    for (Iterator it = buttons.iterator(); it.hasNext();) {
      row.add((JButton) it.next());
    }
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(row, BorderLayout.EAST);
    return panel;
  }
}
