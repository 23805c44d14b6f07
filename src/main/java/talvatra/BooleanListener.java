package talvatra;

/**
 * Told when a CountedLock becomes locked (true) or free again (false).
 */
public interface BooleanListener {
  void onStateChanged(boolean locked);
}
