/*
 * A JTextArea that ignores every call to change its focus traversal keys.
 */
package talvatra;

import java.util.Set;

import javax.swing.JTextArea;

public final class FixedFocusTextArea extends JTextArea {

  public final void setFocusTraversalKeys(int id, Set keystrokes) {
  }
}
