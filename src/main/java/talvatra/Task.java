/*
 * A single action with no arguments and no result, run through run().
 */
package talvatra;

public interface Task {

  public abstract void run();

}
