/*
 * Declares a single refresh action taking no arguments and returning nothing.
 */
package talvatra;

public interface Refreshable {

  void refresh();

}
