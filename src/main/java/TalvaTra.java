/*
 * Entry point that passes the command-line arguments to ApplicationLauncher and launches it.
 */
import talvatra.ApplicationLauncher;

public final class TalvaTra {

  public static void main(String[] args) throws Exception {
    new ApplicationLauncher(args).launch();
  }
}
