package talvatra;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Modal dialog that shows a progress panel and invokes a callback when it is opened.
 *
 */
public final class DialogWindow extends StackedDialog implements Callback2 {
    /**
     * Shows a DialogWindow.
     *
     * @param handler  the processor passed to the callback
     * @param callback the callback invoked when the dialog is opened
     * @param title    the title of the dialog
     * @param window   the parent window for correct centering; either a JDialog or a JFrame
     * @param flag     passed to the progress panel
     */
    public static void show(RevisionProcessor handler, ProgressCallback callback, String title, Window window, boolean flag) {
        Assertions2.notNull(handler);
        Assertions2.notNull(title);
        // Only JDialog or JFrame owners are accepted; the cast below picks the matching
        // constructor.
        Assertions2.isTrue(window instanceof JDialog || window instanceof JFrame);
        DialogWindow dialog = window instanceof JDialog ?
                new DialogWindow((JDialog) window, handler, callback, flag) :
                new DialogWindow((JFrame) window, handler, callback, flag);

        dialog.setTitle(title);
        // Title and initialization happen before centering relative to the parent.
        dialog.initialize();
        dialog.setLocationRelativeTo(window);
        // Showing is deferred to a later event-queue turn, so this method returns at once. Because
        // the dialog is modal, the blocking show happens inside the runnable instead of in the
        // caller.
        SwingUtils.runLater(
                new Runnable() {
                    public final void run() {
                        dialog.show();
                    }
                }
        );
    }

    private final ProgressPanel contentModel;
    private final RevisionProcessor handler;
    private final ProgressCallback callback;

    /**
     * Private constructor to create a new progress dialog for a JDialog.
     *
     * @param owner    the parent window
     * @param handler  the processor passed to the callback
     * @param callback the callback method
     * @param flag     passed to the progress panel
     */
    private DialogWindow(JDialog owner, RevisionProcessor handler, ProgressCallback callback, boolean flag) {
        super(owner);
        Assertions2.notNull(handler);
        // The callback is checked here rather than in show, so a null callback fails during
        // construction.
        Assertions2.notNull(callback);
        this.handler = handler;
        this.callback = callback;
        contentModel = new ProgressPanel(flag);
    }

    /**
     * Private constructor to create a new progress dialog for a JFrame.
     *
     * @param owner    the parent window
     * @param handler  the processor passed to the callback
     * @param callback the callback method
     * @param flag     passed to the progress panel
     */
    private DialogWindow(JFrame owner, RevisionProcessor handler, ProgressCallback callback, boolean flag) {
        super(owner);
        Assertions2.notNull(handler);
        Assertions2.notNull(callback);
        this.handler = handler;
        this.callback = callback;
        contentModel = new ProgressPanel(flag);
    }

    public final void configureCloseOperation() {
        super.configureCloseOperation();
        // Modal so the parent cannot be used while the operation runs.
        setModal(true);
    }

    public final void initContent() {
        LayoutBuilder q = new LayoutBuilder();
        q.addColumnGap(8);
        // Layout is an 8 px gap, a 320 px content column and a 7 px gap, with 8 px above and 7 px
        // below the panel.
        q.addColumn(320);
        q.addColumnGap(7);
        q.addRowGap(8);
        q.add(contentModel.createPanel(true), q.addRow(), 1);
        q.addRowGap(7);
        setContentPane(q.content);
        pack();
    }


    public final void register(Cancellable abortHandler) {
        contentModel.register(abortHandler);
    }

    public final void execute() {
        // Runs on the event thread, so callers may invoke this from a worker thread when the
        // operation ends.
        SwingUtils.runOnEdt(new Runnable() {
            public final void run() {
                DialogWindow.getContentModel(DialogWindow.this).stopBusy();
                DialogWindow.this.notifyUpdated();
            }
        });
    }

    public final void onOpened() {
        super.onOpened();
        contentModel.startBusy();
        // The operation starts only once the dialog is open and the busy indicator runs. It
        // receives this dialog to set a cancel handler and to call execute when done.
        callback.execute(handler, contentModel, this);
    }

    /**
     * Closing does nothing of its own here; cancelling goes through the handler passed to
     * register.
     */
    public final void onClosing() {
    }

    public static ProgressPanel getContentModel(DialogWindow dialog) {
        return dialog.contentModel;
    }
}
