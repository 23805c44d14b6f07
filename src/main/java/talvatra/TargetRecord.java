package talvatra;

/**
 * Immutable pairing of a status item with a flag saying whether it applies recursively.
 */
public final class TargetRecord {
  public final StatusItem target;
  public final boolean recursive;

  public TargetRecord(StatusItem target, boolean recursive) {
    this.target = target;
    this.recursive = recursive;
  }
}
