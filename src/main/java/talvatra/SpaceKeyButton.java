/*
 * Base class for a small tool button and a keyboard shortcut that both call the subclass's run
 * method through one shared action. The button is created lazily and cached. layoutWith places a
 * component next to it, and bindTo attaches the shortcut to a text component.
 */
package talvatra;

import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

public abstract class SpaceKeyButton {

  public final BaseAction myAction;
  /**
   * The shortcut is Space together with the platform accelerator modifier, not plain Space.
   */
  private static final KeyStroke SPACE_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, Accelerators.acceleratorModifier);
  private JButton button;

  public abstract void run();

  public SpaceKeyButton() {
    // The anonymous action delegates to run on this instance, so a subclass only implements run.
    myAction = new BaseAction() {
      public final void perform2() {
        SpaceKeyButton.this.run();
      }
    };

    myAction.setIcon(IconRegistry.getEditorChooserIcon());
  }

  public final JButton getButton() {
    // Created on first use and reused, so the layout and the caller receive the same button.
    if (button == null) {
      button = ButtonFactory.createToolButton(myAction);
      // Zero insets keep the button no larger than its icon.
      button.setMargin(new Insets(0, 0, 0, 0));
    }
    return button;
  }

  public final JComponent layoutWith(final JComponent component, boolean grow) {
    LayoutBuilder q = new LayoutBuilder();
    q.begin();
    q.setDefaults();
    q.reset();
    q.fillRow();
    q.add(component, 0, 0, 1, 1, !grow, true, !grow, true);
    q.add(getButton(), 0, 2, true, true, grow, true);
    return q.panel;
  }


  public final void bindTo(final JTextComponent textComponent) {
    // WHEN_FOCUSED means the shortcut fires only while that text component has focus.
    textComponent.registerKeyboardAction(myAction, SPACE_KEY, JComponent.WHEN_FOCUSED);
  }

}
