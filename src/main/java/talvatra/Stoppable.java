/*
 * Declares one close operation that takes no arguments and throws no checked exceptions.
 */
package talvatra;

public interface Stoppable {

  void close();

}
