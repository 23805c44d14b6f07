/*
 * Text field backed by a multi-line text area, created on first use and shown in a scroll pane,
 * where line breaks also count as whitespace and wrapping can be set by line or by word.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

public class TextAreaField extends SelectAllTextField {
    private JTextArea textArea;

    public TextAreaField(String label) {
        super(label);
    }

    public final JComponent createComponent() {
        return new ScrollPane(getTextComponent());
    }

    public final JTextComponent getTextComponent() {
        return getOrCreateTextArea();
    }

    public final boolean isWhitespace(char ch) {
        return ch == '\n' || ch == '\r' || super.isWhitespace(ch);
    }

    /**
     * The single shared area gets its focus listener once, at creation, so the wrap setters and
     * getTextComponent never add another.
     */
    private JTextArea getOrCreateTextArea() {
        if (textArea == null) {
            textArea = new FixedFocusTextArea();
            textArea.addFocusListener(createFocusListener());
        }
        return textArea;
    }

    /**
     * The entered text, which a note or comment dialog takes as its result.
     */
    public final String getTitle() {
        return getText();
    }

    public final void setLineWrapping(boolean wrap) {
        getOrCreateTextArea().setLineWrap(wrap);
    }

    public final void setWordWrap(boolean wrap) {
        getOrCreateTextArea().setWrapStyleWord(wrap);
    }
}
