/*
 * Declares one parameterless action that returns nothing and throws no checked exceptions.
 */
package talvatra;

public interface Callback {

  void execute();

}
