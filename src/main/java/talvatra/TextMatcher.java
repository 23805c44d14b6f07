/*
 * A status sink that shows info, warning, error and question dialogs with a parent window. empty()
 * returns a shared instance with no parent. forWindow fixes the parent window. forComponent finds
 * the window lazily from the component's ancestors on the first dialog and caches it. Every dialog
 * method uses resolveWindow() as its parent.
 */
package talvatra;

import java.awt.Window;

import javax.swing.JComponent;

/**
 * <p>Default implementation of the {@link StatusSink} capable of displaying dialogs.</p>
 */
public final class TextMatcher implements StatusSink {
    /**
     * Both fields are null, so its dialogs get a null parent.
     */
    private static final TextMatcher EMPTY = new TextMatcher();

    private final JComponent component;
    private Window window;

    public static StatusSink empty() {
        return EMPTY;
    }

    public static StatusSink forComponent(JComponent component) {
        return new TextMatcher(component);
    }

    public static StatusSink forWindow(Window window) {
        return new TextMatcher(window);
    }

    private TextMatcher() {
        window = null;
        component = null;
    }

    private TextMatcher(Window window) {
        Assertions2.notNull(window);
        this.window = window;
        component = null;
    }

    private TextMatcher(JComponent component) {
        Assertions2.notNull(component);
        // The window stays null until resolveWindow looks it up.
        this.component = component;
    }

    public final void addEntry(String question, String title) {
        DialogPane pair = MessagePanes.createInfo(question, title);
        // The result of show is discarded.
        indexOfMatch(pair);
    }

    public final void removeEntry(String question, String title) {
        DialogPane pair = MessagePanes.createWarning(question, title);
        indexOfMatch(pair);
    }

    public final void reportMessage(String message, String title) {
        DialogPane pair = MessagePanes.createError(message, title);
        indexOfMatch(pair);
    }

    public final boolean matchRecord(String message, String options, String title,
        boolean allowCancel) {
        // allowCancel is passed twice, negated in the first position.
        return ConfirmDialog.confirm(options, message, title, !allowCancel, allowCancel, resolveWindow());
    }

    public final boolean accept(DialogPane pair) {
        return DialogUtils.isConfirmed(pair, resolveWindow());
    }

    private int indexOfMatch(DialogPane pair) {
        return DialogUtils.show(pair, resolveWindow());
    }

    public final int compareValues(String message, String title) {
        return DialogUtils.showMessage(message, title, resolveWindow());
    }

    public final int compareAll(String message, String options, String options2, String title) {
        return TextIndex.showOptions(options, message, options2, title, resolveWindow());
    }

    private Window resolveWindow() {
        if (window == null) {
            if (component == null) {
                return null;
            }

            // If the component has no window ancestor yet, window stays null, and the lookup is
            // repeated on the next dialog.
            window = ComponentUtils.getWindowAncestor(component);
        }

        return window;
    }
}
