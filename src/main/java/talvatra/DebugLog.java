package talvatra;

/**
 * Debug log of the commands run on a working copy.
 */
public final class DebugLog {
  private static final MessageLog log = LogProvider.getLogger("talvatra.commands");

  private DebugLog() {
  }

  public static void debug(String message) {
    log.debug(message);
  }
}
