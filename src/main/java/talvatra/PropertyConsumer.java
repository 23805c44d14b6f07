package talvatra;

import java.util.List;

/**
 * Receives the properties that a {@link PropertyReader} read for one item: a list of
 * {@link SvnProperty}, called on the background thread.
 */
public interface PropertyConsumer {
  void onSelected(CommandTarget item, List properties);
}
