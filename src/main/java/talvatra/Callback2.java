/*
 * A CancelToken that also carries one no-argument execute action.
 */
package talvatra;

public interface Callback2 extends CancelToken {
  void execute();
}
