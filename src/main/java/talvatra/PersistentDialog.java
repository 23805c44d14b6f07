package talvatra;

import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * The modal dialog that shows a DialogPane. It opens at the bounds the pane kept from its last
 * showing, or centred on its owner, and stays open until the pane sets a result.
 */
public final class PersistentDialog extends StackedDialog {
  private final DialogPane pane;

  private PersistentDialog(DialogPane pane) {
    this.pane = pane;
  }

  private PersistentDialog(JDialog owner, DialogPane pane) {
    super(owner);
    this.pane = pane;
  }

  private PersistentDialog(JFrame owner, DialogPane pane) {
    super(owner);
    this.pane = pane;
  }

  /**
   * Blocks until the dialog is closed; the answer is then in pane.result.
   */
  public static void show(DialogPane pane, Window owner) {
    PersistentDialog dialog = owner instanceof JDialog ? new PersistentDialog((JDialog) owner, pane)
        : owner instanceof JFrame ? new PersistentDialog((JFrame) owner, pane) : new PersistentDialog(pane);
    // The pane is reset once it sits in the dialog, so what the reset starts can show busy there.
    dialog.initialize();
    pane.resetResult();

    Rectangle bounds = pane.getHelper().getBounds();
    if (bounds != null) {
      dialog.setBounds(bounds);
    } else {
      dialog.setLocationRelativeTo(owner);
    }
    dialog.setResizable(pane.enabled);
    dialog.setVisible(true);

    pane.getHelper().setBounds(dialog.getBounds());
    dialog.getContentPane().remove(pane.getComponent());
    dialog.dispose();
  }

  public final void configureCloseOperation() {
    super.configureCloseOperation();
    setModal(true);
  }

  public final void initContent() {
    setTitle(pane.title);
    pane.initOnce();
    getContentPane().add(pane.getComponent());
    pack();
  }

  public final void onOpened() {
    super.onOpened();
    pane.onOpen();
  }

  /**
   * Closing the window cancels the pane.
   */
  public final void onClosing() {
    pane.cancel();
  }
}
