/*
 * Mutable revision bounds, starting at -1 and Long.MAX_VALUE, with a finished flag that
 * markFinished sets.
 */
package talvatra;

public final class UpdateState {
  public long minRevision = -1L;
  public long maxRevision = Long.MAX_VALUE;
  public boolean finished = false;

  public void markFinished() {
    finished = true;
  }
}
