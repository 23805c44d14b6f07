/*
 * Builds one runnable queue and one composite listener, then wires both into a main WaitingTask
 * and a secondary LicenseActionDispatcher. createContext hands out further forwarders on the same
 * queue, and ViewHost listeners are added to and removed from the shared composite. hasChanges
 * reports whether the queue is idle, and reset stops it. The static runCommand asks the frame's
 * status sink to confirm a close, with wording that depends on whether the frame is its manager's
 * only window.
 */
package talvatra;

import java.awt.Window;

public final class CommandContext {
  public static boolean runCommand(BaseFrame2 frame) {
    WindowManager manager = frame.windowModel;
    StatusSink context = frame.context;

    BaseAction action = frame.getAction();

    boolean onlyWindow = manager.isOnlyWindow(frame);
    // For the only window, the button text is the exit label; otherwise it is the default label.
    String cancelButtonText = onlyWindow ? MenuLabels2.getExitLabel() : MenuDefaults.getDefaultLabel();

    return context.matchRecord(CommandLabels.getCloseWarning(onlyWindow), action.getName(), cancelButtonText, true);
  }

  public static CommandContext create(Window indicator) {
    // Only this overload rejects null; create() passes null as the indicator container on purpose.
    Assertions2.notNull(indicator);
    return new CommandContext(indicator);
  }

  public static CommandContext create() {
    return new CommandContext(null);
  }

  /**
   * Both controllers and every forwarder from createContext are built on this one queue, so
   * stopping it in reset affects all of them.
   */
  private final RunnableQueue runnableQueue = new RunnableQueue();
  private final CompositeListener listeners = new CompositeListener();

  public final Tagged mainController;
  public final Tagged secondaryController;

  private CommandContext(Window indicatorContainer) {
    RequestDispatcher listenerList = new RequestDispatcher(this.runnableQueue, this.listeners);
    EventForwarder startupActionListener = new EventForwarder(this.runnableQueue);
    this.mainController = new WaitingTask(indicatorContainer, listenerList, startupActionListener, this.listeners, this.listeners);

    this.secondaryController = new LicenseActionDispatcher(this.runnableQueue);
  }

  public final boolean hasChanges() {
    return this.runnableQueue.isIdle();
  }

  public final EventDispatcher createContext() {
    return new EventForwarder(this.runnableQueue);
  }

  public final void addListener(ViewHost l) {
    this.listeners.addListener(l);
  }

  public final void removeListener(ViewHost l) {
    this.listeners.removeListener(l);
  }

  public final void reset() {
    this.runnableQueue.stop();
  }
}
