/*
 * Base dialog that tracks open modal dialogs in a shared stack, newest first. A modal dialog is
 * pushed when its window opens, but only if no modal dialog is open or the active one owns it. It
 * is popped when hidden or closed, but only while it is on top. Closing the window hides the
 * dialog instead of disposing it. Activation changes are forwarded to WindowActivationTracker.
 */
package talvatra;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRootPane;

public abstract class StackedDialog extends JDialog implements Refreshable2 {

	/**
	 * Shared by all instances; index 0 is the topmost modal dialog.
	 */
	private static final List openModalDialogs;

	static {
		openModalDialogs = new ArrayList();
	}

	public static StackedDialog getActiveModalDialog() {
		if (openModalDialogs.isEmpty())
			return null;
		else
			return (StackedDialog) openModalDialogs.get(0);
	}

	public static StackedDialog findDialogFor(Window owner) {
		Assertions2.notNull(owner);
		if (openModalDialogs.isEmpty())
			return null;

		// Searches from top to bottom and returns the first dialog that has owner somewhere in its
		// getParent chain.
		for (Iterator i = openModalDialogs.iterator(); i.hasNext();) {
			final StackedDialog dialog = (StackedDialog) i.next();
			if (isAncestor(dialog, owner))
				return dialog;
		}
		return null;
	}

	public StackedDialog() {
		super();
	}

	public StackedDialog(JDialog owner) {
		super(owner);
	}

	public StackedDialog(JFrame owner) {
		super(owner);
	}

	public final void notifyUpdated() {
		setVisible(false);
	}

	public JRootPane createRootPane() {
		return new MinSizeRootPane(this);
	}

	public String toString() {
		return "title: " + getTitle();
	}

	public void setVisible(boolean visible) {
		super.setVisible(visible);
		// Hiding pops this dialog. windowClosed pops it again later, which does nothing once it is
		// no longer on top.
		if (!visible) {
			popModal(this);
		}
	}

	public abstract void initContent();

	/**
	 * Must run before the dialog is first shown, or windowOpened is missed and the dialog is never
	 * pushed. Calling it twice adds a second set of listeners.
	 */
	public final void initialize() {
		configureCloseOperation();
		initContent();
		addWindowHandlers();
	}

	public void configureCloseOperation() {
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	}

	public void addWindowHandlers() {
		addWindowListener(new WindowAdapter() {

			public final void windowOpened(WindowEvent e) {
				// Exceptions from overridable hooks are logged so they do not escape the listener.
				try {
					StackedDialog.this.onOpened();
				} catch (Exception ex) {
					Assertions2.logException(ex);
				}
			}

			public final void windowClosing(WindowEvent e) {
				try {
					StackedDialog.this.onClosing();
				} catch (Exception ex) {
					Assertions2.logException(ex);
				}
			}

			public final void windowClosed(WindowEvent e) {
				try {
					StackedDialog.unregister(StackedDialog.this);
				} catch (Exception ex) {
					Assertions2.logException(ex);
				}

				// This sits outside the try, so deactivation is reported even if unregister
				// throws.
				WindowActivationTracker.getInstance().windowDeactivated(StackedDialog.this);
			}

			public final void windowActivated(WindowEvent e) {
				WindowActivationTracker.getInstance().windowActivated(StackedDialog.this);
			}

			public final void windowDeactivated(WindowEvent e) {
				WindowActivationTracker.getInstance().windowDeactivated(StackedDialog.this);
			}
		});
	}

	public void onOpened() {
		pushModal(this);
	}

	public void onClosing() {
		notifyUpdated();
	}

	private static void pushModal(StackedDialog dialog) {
		if (!dialog.isModal())
			return;
		final StackedDialog currentActive = getActiveModalDialog();
		// A modal dialog whose owner is not the current top is never pushed, so popModal also
		// ignores it later.
		if (currentActive == null || dialog.getOwner() == currentActive) {
			openModalDialogs.add(0, dialog);
		}
	}

	private static void popModal(StackedDialog dialog) {
		if (!dialog.isModal())
			return;
		// Removes only the top entry, and only when this dialog is it.
		if (dialog == getActiveModalDialog())
			openModalDialogs.remove(0);
	}

	private void removeSelf() {
		popModal(this);
	}

	private static boolean isAncestor(Container descendant, Container ancestor) {
		// The start container itself does not count; only its parents, walking upward, are
		// compared.
		while (descendant != null) {
			if (descendant.getParent() == ancestor)
				return true;
			else
				descendant = descendant.getParent();
		}
		return false;
	}

	public static void unregister(StackedDialog stackedDialog) {
		stackedDialog.removeSelf();
	}
}
