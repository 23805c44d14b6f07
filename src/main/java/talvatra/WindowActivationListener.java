package talvatra;

import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;

/**
 * Watches active-window property changes and calls onActivated when the target view window is
 * reactivated after focus has left it. The deactivation time is static and shared by all
 * instances, while each instance keeps its own activation time. A reactivation counts only if some
 * deactivation occurred after this instance's last handled activation. Subclasses set the policy
 * through getRefreshType and needsActivationDelay.
 */
public abstract class WindowActivationListener implements PropertyChangeListener
{

  public static final MessageLog log = LogProvider.getLogger("sc.frame.activation");

  /**
   * The time when a deactivation last occurred.
   */
  private static long lastDeactivationTime;

  private final ViewWindow target;
  private final FileWatcherRegistry policy;

  private long lastActivationTime;

  public abstract boolean needsActivationDelay();

  public abstract void onActivated();

  public abstract DeactivationPolicy getRefreshType();

  public WindowActivationListener(ViewWindow target, FileWatcherRegistry policy)
  {
    Assertions2.notNull(target);
    Assertions2.notNull(policy);

    this.policy = policy;
    this.target = target;
  }


  public void propertyChange(PropertyChangeEvent evt)
  {
    ViewWindow newWindow = findTarget(evt.getNewValue());
    // The new value is not the target, so the only thing left to check is whether the target was
    // the window that lost activation.
    if (newWindow != target.getTarget())
    {
      // deactivated? (we need to check the old value and if it really was a deactivation):
      newWindow = findTarget(evt.getOldValue());
      if (newWindow == target.getTarget())
      {
        log.trace("Deactivated " + target.getTarget() + " via " + evt.getOldValue());
        lastDeactivationTime = new Date().getTime();
      }
      return;
    }

    // When the old and new values resolve to the same outermost window, activation only moved
    // within the target and is ignored.
    if (newWindow == findTarget(evt.getOldValue()))
    {
      return;
    }

    // The activated window must be the target window itself, not a dialog inside it.
    if (evt.getNewValue() != target.getTarget())
    {
      return;
    }

    log.trace("Activated " + target.getTarget());

    // No deactivation has been recorded since this instance last handled an activation.
    if (lastActivationTime >= lastDeactivationTime)
    {
      log.trace("No deactivation to external detected for " + target.getTarget());
      return;
    }

    if (getRefreshType() == DeactivationPolicy.NEVER)
    {
      log.trace("No refresh type set");
      return;
    }
    // The time is recorded before the delay check, so an activation whose refresh is skipped still
    // uses up the deactivation.
    lastActivationTime = new Date().getTime();

    // When native watching is available, the refresh always runs. Otherwise it needs
    // needsActivationDelay to be true, a recorded deactivation, and enough elapsed time. With
    // AFTER_SECONDS, a reactivation 3000 ms after deactivation is skipped, while one after 6000 ms
    // refreshes.
    if (!FileWatcherRegistry.isNativeAvailable() &&
        (!needsActivationDelay() ||
            lastDeactivationTime == 0 ||
            isActivationTooSoon(lastActivationTime)))
    {
      // skip the refresh.
      log.trace("Activation time too short for " + target.getTarget());
      return;
    }
    this.onActivated();
  }

  private static ViewWindow findTarget(Object object)
  {
    if (object == null)
    {
      return null;
    }
    Object target = object;
    // walk up to the outermost window
    while (target instanceof Window && ((Window) target).getParent() != null)
    {
      target = ((Window) target).getParent();
    }
    if (target instanceof ViewWindow)
    {
      return (ViewWindow) target;
    }
    else if (target instanceof AbstractMenuController)
    {
      // Menu controllers are mapped to their frame through the window manager. Only frames that
      // are view windows count.
      AbstractMenuController source = (AbstractMenuController) target;
      BaseFrame2 baseFrame = WindowManager.getInstance().findWindow(source);
      if (baseFrame instanceof ViewWindow)
      {
        return (ViewWindow) baseFrame;
      }
    }
    return null;
  }

  private boolean isActivationTooSoon(long activationTime)
  {
    if (getRefreshType() == DeactivationPolicy.IMMEDIATELY)
    {
      return false;
    }
    // IMMEDIATELY returned above and NEVER is handled before this method is called, so
    // AFTER_SECONDS is the only policy expected here.
    Assertions2.isTrue(getRefreshType() == DeactivationPolicy.AFTER_SECONDS);
    long timeSinceDeactivation = activationTime - lastDeactivationTime;
    if (timeSinceDeactivation < 5000)
    {
      // deactivation and reactivation must have at least 5 seconds in between
      // to trigger a refresh.
      return true;
    }
    return false;
  }


}
