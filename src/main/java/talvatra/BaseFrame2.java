/*
 * Swing frame base that builds its menus through a MenuHandler and closes only when its view
 * window reports ready. The constructor turns off default closing, and initialize routes the
 * window-closing event through handleClosing to that readiness check. Subclasses supply the
 * ViewWindow through getViewWindow.
 */
package talvatra;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JMenuBar;

public abstract class BaseFrame2 extends BaseFrame {
    public final MenuHandler menuHandler;

    public BaseFrame2(WindowManager windowManager) {
        super(windowManager);

        // Without this the frame's default close action would run on every close click and skip
        // the readiness check in the listener added by initialize.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.menuHandler = new MenuHandler(this, this);
    }

    public abstract ViewWindow getViewWindow();

    public final void initComponents() {
        this.menuHandler.build();
    }

    public final void configureMenuBar(JMenuBar menuBar, MnemonicAssigner aMnemonics) {
        MenuUtils.addMenu(menuBar, menuHandler, aMnemonics);
    }

    public final void initialize() {
        super.initialize();

        addWindowListener(new WindowAdapter() {
            public final void windowClosing(WindowEvent e) {
                handleClosing(BaseFrame2.this);
            }
        });
    }

    /**
     * Closes and removes the frame only when getViewWindow reports ready; otherwise the close
     * request is dropped.
     */
    private void getTree() {
        if (!getViewWindow().isReady())
            return;

        windowModel.closeAndRemove(this);
    }

    public static void handleClosing(BaseFrame2 frame) {
        frame.getTree();
    }
}
