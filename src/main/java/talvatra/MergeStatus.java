/*
 * A fixed set of two statuses; the private constructor means instances can be compared by
 * identity. toString gives the lowercase label.
 */
package talvatra;

public final class MergeStatus {
  public static final MergeStatus NORMAL = new MergeStatus("normal");
  public static final MergeStatus CONFLICT = new MergeStatus("conflict");

  private final String label;

  private MergeStatus(String label) {
    this.label = label;
  }

  public final String toString() {
    return this.label;
  }
}
