/*
 * Callback that receives lists of items and a separate done signal.
 */
package talvatra;

import java.util.List;

public interface CompletionListener
{
  void onItems( List _items );

  void onDone();
}
