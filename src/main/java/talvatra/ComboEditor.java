/*
 * Combo box editor backed by one nine-column JTextField. Items are shown through toString and read
 * back as the field's text, and action listeners are passed straight through to the field. The
 * nested UIResourceEditor adds the UIResource marker, which Swing look-and-feel code treats as a
 * default it may replace.
 */
package talvatra;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicBorders;

public class ComboEditor implements ComboBoxEditor, FocusListener {

    /**
     * One border instance is shared by every editor, with EditorBorder outside and a margin border
     * inside.
     */
    private static final Border editorBorder = new BorderUIResource.CompoundBorderUIResource(
        new EditorBorder(), new BasicBorders.MarginBorder());
    private final JTextField textField;

    public ComboEditor() {
        this.textField = new JTextField("", 9);
        textField.setBorder(editorBorder);
    }

    public final Component getEditorComponent() {
        return this.textField;
    }

    public final void setItem(Object o) {
        JTextField field;
        String text;
        // A null item clears the field instead of showing the text "null".
        if (o != null) {
            field = this.textField;
            text = o.toString();
        } else {
            field = this.textField;
            text = "";
        }

        field.setText(text);
    }

    public final Object getItem() {
        // Returns the edited String, not the object that was passed to setItem.
        return this.textField.getText();
    }

    public final void selectAll() {
        this.textField.selectAll();
        // Besides selecting the text, this moves keyboard focus into the field.
        this.textField.requestFocus();
    }

    /**
     * Both focus callbacks are no-ops.
     */
    public final void focusGained(FocusEvent focusEvent) {
    }

    public final void focusLost(FocusEvent fe) {
    }

    public final void addActionListener(ActionListener listener) {
        this.textField.addActionListener(listener);
    }

    public final void removeActionListener(ActionListener listener) {
        this.textField.removeActionListener(listener);
    }

    public static final class UIResourceEditor extends ComboEditor implements UIResource {
    }
}
