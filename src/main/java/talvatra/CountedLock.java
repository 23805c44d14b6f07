/*
 * A lock counter whose synchronized methods share lockCount, pending and the listener list across
 * threads. acquire notifies listeners with true on the step from zero to one, and release notifies
 * them with false once the count reaches zero. tryRelease runs the action at once when nothing
 * holds the lock; otherwise it sets pending, and the next release that reaches zero runs the
 * action. While the action runs, releaseAndRun holds one count itself.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Counting lock that can be acquired and released many times. If the action is requested while the lock is held,
 * it is marked as pending and runs as soon as the last lock is released.
 */
public class CountedLock {

	private final Runnable action;
	/**
	 * Set by tryRelease while the lock is held, and cleared after the action has run.
	 */
	public boolean pending;
	private List listeners;
	private int lockCount;

	public CountedLock() {
		this(null);
	}

	public CountedLock(Runnable action) {
		this.action = action;
	}


	public final synchronized boolean isLocked() {
		return lockCount > 0;
	}

	public final synchronized boolean tryRelease() {
		if (lockCount == 0) {
			// Listeners get false only after the run, because releaseAndRun's own decrement sends
			// no notification.
			releaseAndRun();
			if (listeners != null) {
				Iterator it = listeners.iterator();
				while (it.hasNext()) {
					((BooleanListener) it.next()).onStateChanged(false);
				}
			}
			return true;
		}
		else {
			pending = true;
			return false;
		}
	}

	public final synchronized void addListener(BooleanListener listener) {
		if (listeners == null) {
			listeners = new ArrayList();
		}

		listeners.add(listener);
	}

	public final synchronized void acquire() {
		lockCount++;

		if (lockCount == 1 && listeners != null) {
			Iterator it = listeners.iterator();
			while (it.hasNext()) {
				BooleanListener listener = (BooleanListener) it.next();
				listener.onStateChanged(true);
			}
		}
	}

	public final synchronized boolean release() {
		// decrement also returns true when the count was already zero, so an extra release logs an
		// error and still notifies listeners. For example, with a count of 2 the first release
		// returns false silently and the second returns true.
		if (!decrement()) {
			return false;
		}

		if (pending) {
			releaseAndRun();
		}

		if (listeners != null) {
			Iterator it = listeners.iterator();
			while (it.hasNext()) {
				BooleanListener listener = (BooleanListener) it.next();
				listener.onStateChanged(false);
			}
		}
		return true;
	}

	public void runAction() {
		if (action != null) {
			action.run();
		}
	}

	private boolean decrement() {
		if (lockCount == 0) {
			Assertions2.logError("Lock too much opened!");
			return true;
		}

		lockCount--;
		return lockCount <= 0;
	}

	private void releaseAndRun() {
		// Holding a count makes isLocked true for the whole run of the action, and listeners get
		// true first.
		acquire();

		try {
			runAction();
		}
		finally {
			decrement();
			// This runs in finally, so pending is cleared even when the action throws.
			pending = false;
		}
	}
}
