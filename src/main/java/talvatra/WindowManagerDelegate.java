package talvatra;

import java.awt.Image;
import java.util.List;

/**
 * What the program supplies to the WindowManager: the window icon, which frame shows a given
 * working copy, what happens when the last window is closed, and the window customizers.
 */
public interface WindowManagerDelegate {

  Image getIcon();

  boolean isWindowFor(BaseFrame2 frame, Object ctx);

  void onAllWindowsClosed();

  List getCustomizers();
}
