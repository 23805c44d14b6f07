/*
 * Callback that receives a ChangeListRegistry item through handle.
 */
package talvatra;

public interface Handler2
{

  void handle(ChangeListRegistry item);

}
