/*
 * Shows dialog panes over a resolved owner window and returns their result. Every show call
 * resolves an owner, logs the pane title at the configurable level, and hands the pane to
 * PersistentDialog through SwingUtils.runOnEdt. The message, info, warning and error helpers
 * differ only in the pane they build, and showInfo discards the result.
 */
package talvatra;

import java.awt.Window;

public final class DialogUtils {

    private static final MessageLog LOGGER = LogProvider.getLogger("q.gui.dialogs");
    /**
     * Level used for the "Open" messages; it is debug unless setLogger changes it.
     */
    private static LogLevel2 logger;

    public static Window getDefaultOwner() {
        return resolveOwner(null);
    }

    /**
     * Order for a given window: the StackedDialog found for it, else the window itself. With null:
     * the active modal StackedDialog, then the active BaseWindow, then the main window.
     */
    private static Window resolveOwner(Window window) {
        StackedDialog dialog;
        if ((dialog = window != null ? StackedDialog.findDialogFor(window) : StackedDialog.getActiveModalDialog()) != null) {
            return dialog;
        } else if (window != null) {
            return window;
        } else {
            BaseWindow activeWindow;
            if ((activeWindow = BaseWindow.getActiveWindow()) != null) {
                return activeWindow;
            } else {
                return BaseWindow.getMainWindow();
            }
        }
    }

    public static boolean isConfirmed(DialogPane pane, Window window) {
        // True only when show returns 2; any other result counts as not confirmed.
        if (show(pane, window) == 2) {
            return true;
        } else {
            return false;
        }
    }

    public static int showMessage(String message, String title, Window window) {
        return show(new ComparisonMenuSet(title, message), window);
    }

    public static void showInfo(String message, String title, Window window) {
        show(MessagePanes.createInfo(message, title), window);
    }

    public static int showWarning(String message, String title, Window window) {
        return show(MessagePanes.createWarning(message, title), window);
    }

    public static int showError(String message, String title, Window window) {
        return show(MessagePanes.createError(message, title), window);
    }

    public static int show(DialogPane pane, Window window) {
        // Resolved before the Runnable is built, so the final local can be captured by it.
        final Window owner = resolveOwner(window);
        logger.log(LOGGER, new StringBuffer().append("Open '").append(pane.title).append("'.").toString());

        SwingUtils.runOnEdt(new Runnable() {
            private final DialogPane dialog;
            private final Window dialogOwner = owner;

            {
                Assertions2.notNull(pane);
                this.dialog = pane;
            }

            public final void run() {
                PersistentDialog.show(this.dialog, this.dialogOwner);
            }
        });
        // Returns pane.result as read after runOnEdt has returned.
        return pane.result;
    }

    public static void setLogger(LogLevel2 logger) {
        DialogUtils.logger = logger;
    }

    static {
        logger = LogLevel2.debug;
    }
}
