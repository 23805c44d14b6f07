package talvatra;

/**
 * Receives the choices of the commit options page when it is left forward.
 */
public interface SettingsListener {
  void onStateChanged(boolean recurse, boolean keepLocks, boolean smartCommit, boolean smartMove, boolean removeParents,
      boolean removeEmptyParents);
}
