/*
 * Base text form field that reads a subclass-supplied JTextComponent through trimming getters and
 * can select all of its text when it is set, focused or loses focus. Trimming strips only the
 * characters isWhitespace accepts, by default space and tab, from both ends. Every selection goes
 * through selectAllIfEditable, which acts only when selectOnFocus is true and the component is
 * editable; selectOnFocus is copied from the static default as each instance is created.
 */
package talvatra;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

public abstract class SelectAllTextField extends FormField {
    private static boolean defaultSelectOnFocus;
    /**
     * Copied at construction and never changed afterwards in this class.
     */
    private boolean selectOnFocus = defaultSelectOnFocus;

    public abstract JTextComponent getTextComponent();

    /**
     * Affects only fields created after the call; existing instances keep their copy.
     */
    public static void setDefaultSelectOnFocus(boolean value) {
        defaultSelectOnFocus = value;
    }

    public SelectAllTextField(String factory) {
        super(factory, null);
    }

    public final String getTrimmedTextOrNull() {
        String s;

        // Both null text and text that trims to empty give null, so " \t " yields null.
        if ((s = getTrimmedComponentText()) == null) {
            return null;
        }

        if (s.length() == 0) {
            return null;
        }

        return s;
    }

    public final String getTrimmedText() {
        String s;

        // Missing text yields "" here, where getTrimmedTextOrNull would return null.
        if ((s = getTrimmedComponentText()) != null) {
            return s;
        }

        return "";
    }

    public final void requestFocus() {
        JTextComponent textPane;

        textPane = getTextComponent();

        // Selection happens before focus is requested and is skipped for read-only components.
        selectAllIfEditable(textPane);

        super.requestFocus();
    }

    public boolean isEditable() {
        return true;
    }

    public final String getNonEmptyText() {
        JTextComponent textProcessor;
        String s;

        textProcessor = getTextComponent();

        // Raw text, not trimmed: "  " is returned as is, and only null or "" give null.
        if ((s = textProcessor.getText()) == null) {
            return null;
        }

        if (s.length() == 0) {
            return null;
        }

        return s;
    }

    public final void setEditable2(boolean value) {
        JTextComponent textPane;

        textPane = getTextComponent();

        textPane.setEditable(value);
    }

    public final void setText2(String value) {
        // null is stored as empty text, and the new text is then selected when selectOnFocus
        // holds.
        if (value == null) {
            value = "";
        }

        JTextComponent textPanePrivate = getTextComponent();
        textPanePrivate.setText(value);

        selectAllIfEditable(getTextComponent());
    }

    /**
     * The trimmed text, or null while there is none.
     */
    public final String getText() {
        return getTrimmedTextOrNull();
    }

    public final String getEnteredText() {
        return getTrimmedTextOrNull();
    }

    public final void setText(String value) {
        setText2(value);
    }

    public final void setEditable(boolean value) {
        setEditable2(value);
    }

    public final void setEnabled(boolean enabled) {
        setEnabledState(enabled);
    }

    /**
     * Only space and tab count, so trimText keeps newlines and other characters; subclasses may
     * widen this.
     */
    public boolean isWhitespace(char textArea) {
        if (textArea == ' ' || textArea == '\t') {
            return true;
        }

        return false;
    }

    private String trimText(String string) {
        int i;
        int count;
        // start begins at the length and end at 0, and the loop keeps the first and last index
        // that isWhitespace rejects; for "  ab\t" that gives start 2, end 3 and the result "ab".
        int start = string.length();
        int end = 0;

        for (i = 0; i < string.length(); i++) {
            char c = string.charAt(i);

            if (!isWhitespace(c)) {
                start = Math.min(start, i);
                end = Math.max(end, i);
            }
        }

        count = end + 1;

        // start still equal to the length means no content character was seen, as for "" or "  ",
        // so the result is empty.
        if (start >= string.length()) {
            return "";
        }

        return string.substring(start, count);
    }

    public final FocusListener createFocusListener() {
        FocusListener focusListener = new FocusAdapter() {
            private final MessageLog log = LogProvider.getLogger("q.text.selection");

            public final void focusLost(FocusEvent event) {
                // A permanent loss goes straight to selection; a temporary one must pass every
                // check below.
                if (event.isTemporary()) {
                    // On Java 1.5 or later a temporary loss never selects.
                    if (JavaVersionCheck.isJava15OrLater()) {
                        log.trace("ignored, Java 1.5");
                        return;
                    }

                    Component oppositeComponent;

                    // A temporary focus loss only selects the text if the focus moved into the
                    // parent of this component's window.
                    if ((oppositeComponent = event.getOppositeComponent()) == null) {
                        log.trace("ignored, no opposite component");
                        return;
                    }

                    // A JRootPane as the new owner is excluded even if it lies in the parent
                    // window.
                    if (oppositeComponent instanceof JRootPane) {
                        log.trace("ignored, JRootPane");
                        return;
                    }

                    Component component;

                    if (!((component = event.getComponent()) instanceof JTextComponent)) {
                        log.trace("ignored, no component:" + component);
                        return;
                    }

                    Window componentWindow;

                    if ((componentWindow = SwingUtilities.getWindowAncestor(component)) == null) {
                        log.trace("ignored, no window");
                        return;
                    }

                    Container componentWindowParent;

                    if ((componentWindowParent = componentWindow.getParent()) == null) {
                        log.trace("ignored, no parent window");
                        return;
                    }

                    Window oppositeWindow;

                    oppositeWindow = SwingUtilities.getWindowAncestor(oppositeComponent);

                    if (oppositeWindow == null) {
                        log.trace("ignored, no opposite window");
                        return;
                    }

                    if (componentWindowParent != oppositeWindow) {
                        log.trace("ignored, different windows");
                        return;
                    }
                }

                log.trace("selecting text");

                Component component;

                // Checked again here because a permanent loss reaches this point without the type
                // check above.
                if ((component = event.getComponent()) instanceof JTextComponent) {
                    JTextComponent textPane;
                    textPane = (JTextComponent) component;

                    SelectAllTextField.selectAllFor(SelectAllTextField.this, textPane);
                }
            }
        };

        return focusListener;
    }

    private void selectAllIfEditable(JTextComponent value) {
        // These guards are shared by setText2, requestFocus and the focus listener.
        if (!selectOnFocus) {
            return;
        }

        if (value.isEditable()) {
            value.selectAll();
        }
    }

    private String getTrimmedComponentText() {
        String s;

        // A component returning null text yields null rather than a trimmed string.
        if ((s = getTextComponent().getText()) == null) {
            return null;
        }

        return trimText(s);
    }

    /**
     * Uses textFormField's selectOnFocus but checks textCompPrivate's own editability, so the
     * component need not belong to that field.
     */
    public static void selectAllFor(SelectAllTextField textFormField, JTextComponent textCompPrivate) {
        textFormField.selectAllIfEditable(textCompPrivate);
    }
}
