package talvatra;

import java.awt.Window;

import javax.swing.JComponent;

/**
 * <p>Default implementation of the {@link IgnoreHandler} capable of displaying dialogs.</p>
 */
public final class TextMatcher implements IgnoreHandler {
    /**
     * Has neither window nor component, so dialogs get a null parent window.
     */
    private static final TextMatcher EMPTY = new TextMatcher();

    private final JComponent component;
    private Window window;

    public static IgnoreHandler empty() {
        return EMPTY;
    }

    public static IgnoreHandler forComponent(JComponent component) {
        return new TextMatcher(component);
    }

    public static IgnoreHandler forWindow(Window window) {
        return new TextMatcher(window);
    }

    private TextMatcher() {
        window = null;
        component = null;
    }

    private TextMatcher(Window window) {
        Assert2.notNull(window);
        this.window = window;
        component = null;
    }

    /**
     * The window stays null here. It is resolved from the component and cached on the first
     * dialog.
     */
    private TextMatcher(JComponent component) {
        Assert2.notNull(component);
        this.component = component;
    }

    public final void addEntry(String question, String title) {
        PanelBinding pair = TextFormat.addEntryMessage(title, question);
        indexOfMatch(pair);
    }

    public final void removeEntry(String question, String title) {
        PanelBinding pair = TextFormat.removeEntryMessage(title, question);
        indexOfMatch(pair);
    }

    public final void reportMessage(String message, String title) {
        PanelBinding pair = TextFormat.reportMessage(title, message);
        indexOfMatch(pair);
    }

    public final boolean matchRecord(String message, String options, String title,
        boolean allowCancel) {
        // allowCancel is passed negated in the preceding argument, so exactly one of the two flags
        // is true.
        return ConfirmDialog.confirm(options, message, title, !allowCancel, allowCancel, resolveWindow());
    }

    public final boolean accept(PanelBinding pair) {
        return DialogUtils.isConfirmed(pair, resolveWindow());
    }

    private int indexOfMatch(PanelBinding pair) {
        return DialogUtils.show(pair, resolveWindow());
    }

    public final int compareValues(String message, String title) {
        return DialogUtils.showMessage(message, title, resolveWindow());
    }

    public final int compareAll(String message, String options, String options2, String title) {
        return TextIndex.showOptions(options, message, options2, title, resolveWindow());
    }

    /**
     * The ancestor is cached once found. While the lookup yields null, it is repeated on the next
     * call.
     */
    private Window resolveWindow() {
        if (window == null) {
            if (component == null) {
                return null;
            }

            window = ComponentUtils.getWindowAncestor(component);
        }

        return window;
    }
}
