/*
 * Binds the accelerator modifier plus Y to a text action that removes the whole line at the caret,
 * including its line break. The action runs only when the component is editable and has no
 * selection. isApplicable both tests these conditions and performs the deletion, returning whether
 * it happened.
 */
package talvatra;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

public final class DeleteLineAction extends ConditionalTextAction {
  public static void install(Keymap keymap) {
    keymap.addActionForKeyStroke(
      KeyStroke.getKeyStroke(KeyEvent.VK_Y, Accelerators.acceleratorModifier),
      new DeleteLineAction());
  }

  private DeleteLineAction() {
    super("delete-line");
  }

  public final boolean isApplicable(JTextComponent component) {
    if (!component.isEditable()) {
      return false;
    }

    if (CaretUtils.hasSelection(component)) {
      return false;
    }

    Document document;
    int length;
    int caretPosition;
    int oldStart;
    int newStart;

    try {
      document = component.getDocument();
      caretPosition = component.getCaretPosition();
      oldStart = CaretUtils.scanLine(component, caretPosition, -1);
      // One past the forward scan takes in the line break, capped at the document length, so a
      // last line without a break does not reach past the end.
      newStart = Math.min(CaretUtils.scanLine(component, caretPosition, 1) + 1, document.getLength());
      length = newStart - oldStart;
      document.remove(oldStart, length);
    } catch (BadLocationException e) {
      return false;
    }

    return true;
  }

}
