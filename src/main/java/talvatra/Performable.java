/*
 * A single action with no arguments and no result.
 */
package talvatra;

public interface Performable {
  void perform();
}
