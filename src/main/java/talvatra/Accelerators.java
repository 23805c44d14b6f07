package talvatra;

import java.awt.event.InputEvent;

/**
 * The modifier of menu accelerators: Command on macOS, Ctrl on every other platform.
 */
public final class Accelerators {
  public static final int acceleratorModifier = Platform.isMacOs() ? InputEvent.META_MASK : InputEvent.CTRL_MASK;

  private Accelerators() {
  }
}
