/*
 * Menu command tied to a BaseFrame2. Its label and tooltip come from MenuDefaults, and its
 * shortcut is Meta-W under the Aqua look and feel or Ctrl-F4 otherwise. It is enabled only while
 * the event's frame has a target, and performing it refreshes the owner's menu handler.
 */
package talvatra;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

/**
 * Command for base frames (top-level windows).
 */
public final class FrameCommand extends BaseCommand2 {
  private final BaseFrame2 owner;

  /**
   * Standard constructor.
   */
  public FrameCommand(final BaseFrame2 owner) {
    Assertions2.notNull(owner);
    this.owner = owner;
    
    this.setName(MenuDefaults.label());
    this.setDescription(MenuDefaults.tooltip());

    if (Platform.isAquaLookAndFeel()) {
      this.setKeyStrokeCodes(KeyEvent.VK_W, InputEvent.META_MASK);
    }
    else {
      this.setKeyStrokeCodes(KeyEvent.VK_F4, InputEvent.CTRL_MASK);
    }
  }

  private static boolean hasTarget(final ActionEvent3 event) {
    return event.frame.getTarget() != null;
  }

  private void refreshOwner() {
    owner.menuHandler.refresh(owner);
  }

  public final void perform(final ActionEvent2 e) {
    refreshOwner();
  }

  public final boolean isEnabled(final ActionEvent2 e) {
    // Expects every event to be an ActionEvent3; other subtypes fail the cast.
    return hasTarget((ActionEvent3) e);
  }
}
