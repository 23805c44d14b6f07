/*
 * Stand-in for the Quaqua look and feel's QuaquaManager, which no registry serves.
 * Only AppLauncher calls it, and only on macOS. It names the Quaqua look-and-feel class;
 * as that class is not on the class path, AppLauncher's existing fallback installs the
 * program's own look and feel.
 */
package ch.randelshofer.quaqua;

public final class QuaquaManager {
  private QuaquaManager() {
  }

  public static String getLookAndFeelClassName() {
    return "ch.randelshofer.quaqua.QuaquaLookAndFeel";
  }
}
