/*
 * Ties a delayed-action controller to a panel that it adds to a dialog owner and reports into.
 * onFinished writes a message into that panel, and onBusyChanged enables or disables the owner's
 * list panel. onStop schedules work on the event thread that stops the timer and hands the owner's
 * current section to finishWith. The running flag keeps that finish step to one pass per run, and
 * runTask clears it before starting again.
 */
package talvatra;

import javax.swing.JComponent;

public final class BusyTaskPanel extends DelayedActionController {
  private final DialogContext owner;
  private final JComponent panel;

  /**
   * Set by execute once a finish has run, and cleared only by runTask.
   */
  private boolean running;

  public BusyTaskPanel(DialogContext owner, boolean pending, EventDispatcher listenerList) {
    super(pending, listenerList);

    Assertions2.notNull(owner);
    this.owner = owner;

    LayoutBuilder builder = new LayoutBuilder();
    builder.add(state.createPanel(true),
                builder.labelConstraints(),
                builder.fillConstraints(),
                false,
                true,
                false,
                true);
    this.panel = builder.component;
    owner.addPanel(this.panel);

  }

  public final void onFinished(String message) {
    this.owner.setPanelText(this.panel, message);
  }

  public final void onStop() {
    execute(this.owner.getCurrentSection(), true);
  }

  public final void onBusyChanged(boolean enabled) {
    this.owner.listPanel.setEnabled(enabled);
  }

  public final void runTask(String completionMessage, RevisionProcessor processor) {
    // Clearing the flag before start lets the next stop finish this run; if it stayed true from an
    // earlier run, execute would return early.
    this.running = false;
    start(completionMessage, processor);
  }

  private void execute(final DockableView bc, final boolean updateCurrent) {
    SwingUtils.runOnEdt(new Runnable() {
      public final void run() {
        // onStop always passes true, so once a finish has run, repeated stops return here and
        // finishWith is not called a second time for the same run.
        if (updateCurrent && BusyTaskPanel.isRunning(BusyTaskPanel.this)) {
          return;
        }

        BusyTaskPanel.setRunning(BusyTaskPanel.this, true);
        BusyTaskPanel.finishTask(BusyTaskPanel.this);
        BusyTaskPanel.getOwner(BusyTaskPanel.this).finishWith(bc);
      }
    });
  }

   public static boolean isRunning(BusyTaskPanel e) {
     return e.running;
   }

   public static boolean setRunning(BusyTaskPanel e, boolean b) {
     return (e.running = b);
   }

   public static void finishTask(BusyTaskPanel e) {
     e.stopTimer();
   }

   public static DialogContext getOwner(BusyTaskPanel e) {
     return e.owner;
   }
 
 }
