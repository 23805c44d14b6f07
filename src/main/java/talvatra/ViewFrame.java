/*
 * Base for view frames that place their content above a progress panel and switch to a wait cursor
 * while busy. refresh4 and dispose2 form a pair run on the event thread: the first saves the
 * cursor and sets the wait cursor, the second restores the saved one. The frame registers with a
 * command registry and resets that registry on dispose only when it owns it.
 */
package talvatra;

import java.awt.Cursor;

import javax.swing.JComponent;

/**
 * Base frame for views showing a progress panel below their content.
 */
public abstract class ViewFrame extends AbstractMenuController implements ViewHost {
  private final CommandContext registry;

  private final boolean ownsRegistry;
  private Cursor savedCursor;

  /**
   * One tracker serves as both the progress listener and the callback that getTree and getModel
   * return.
   */
  public final ProgressTracker busyListener;

  private final DebugLogConfig host;

  public abstract JComponent getContentPanel();

  public abstract void onBusyChanged(boolean enabled);

  public ViewFrame(final ViewWindow window, final WindowManager viewSettings,
  		final CommandContext registry, final boolean isOwner) {
    super(window, viewSettings);
    ownsRegistry = isOwner;
    host = new DebugLogConfig(this);
    busyListener = new ProgressTracker(host);
    this.registry = registry;
  }

  public final void refresh4() {
    SwingUtils.runOnEdt(new Runnable() {
        public void run() {
          // Saved so dispose2 can restore it. A second refresh4 before dispose2 would save the
          // wait cursor in its place.
          savedCursor = getCursor();
          setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
          // onBusyChanged gets false while busy and true once idle again.
          onBusyChanged(false);
        }
    });
  }

  public final void dispose2() {
    SwingUtils.runOnEdt(new Runnable() {
        public void run() {
          setCursor(savedCursor);
          onBusyChanged(true);
          // Cleared once the saved cursor has been restored.
          savedCursor = null;
        }
    });
  }

  public final ProgressListener2 getTree() {
    return busyListener;
  }

  public final Callback2 getModel() {
    return busyListener;
  }

  public final JComponent createContent() {
    final GridBuilder builder = new GridBuilder();
    builder.add(getContentPanel(), builder.addRow(), builder.addColumn());

    // A row gap separates the content from the progress panel below it.
    builder.addRowEnd(BorderMetrics.get().rowGap);
    builder.add(host.panel, builder.addRowStart(), 0);

    return builder.panel;
  }

  public final void onDispose() {
    super.onDispose();

    // The frame registers itself after the base onDispose has run.
    registry.addListener((ViewHost) this);
  }

  public final void unregister() {
    // The frame is removed from the registry before the base class unregisters.
    registry.removeListener(this);

    super.unregister();
  }

  public void dispose() {
    super.dispose();

    if (ownsRegistry) {
    	// Only the owning frame resets the registry, so a shared registry survives other frames
    	// closing.
    	registry.reset();
    }
  }

  public final Tagged getFileSystem() {
    return registry.mainController;
  }

  public final RepositoryTask wrap(final RepositoryTask inner) {
  	// The wrapper forwards the inner task's progress to this frame.
  	return new ProgressForwardingCommand(inner, this);
  }
}
