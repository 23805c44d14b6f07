/*
 * Adapts a LayoutTreePanel to ViewHost: progress goes to the panel's repositoryContext, refresh4
 * disables the view, and dispose2 sets progress to 1 and re-enables it. Its Callback2 ignores both
 * calls.
 */
package talvatra;

public final class ServiceTask implements ViewHost {
  private final LayoutTreePanel panel;

  public ServiceTask(final LayoutTreePanel panel) {
    this.panel = panel;
  }

  public ProgressListener2 getTree() {
    return panel.repositoryContext;
  }


  public Callback2 getModel()  {
    return new Callback2() {
      public void execute() {
      }

      public void register(final Cancellable cancelable) {
      }
    };
  }

  public void refresh4() {
    applyViewEnabled(false);
  }

  public void dispose2() {
    // Progress is set at once, while the enable is queued for the event thread.
    panel.repositoryContext.setProgress(1d);
    applyViewEnabled(true);
  }

  /**
   * The change goes through SwingUtils.runOnEdt so the Swing call is made on the event thread.
   */
  private void applyViewEnabled(final boolean enabled) {
    SwingUtils.runOnEdt(new Runnable() {
      public void run() {
        getLayoutPanel(ServiceTask.this).setViewEnabled(enabled);
      }
    });
  }

  public static LayoutTreePanel getLayoutPanel(final ServiceTask task)  {
    return task.panel;
  }}
