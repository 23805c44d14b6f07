/*
 * Pairs a command target with a flag saying whether the command is recursive.
 */
package talvatra;

public final class TargetRecord {
  public final CommandTarget target;
  public final boolean recursive;

  public TargetRecord(CommandTarget target, boolean recursive) {
    this.target = target;
    this.recursive = recursive;
  }
}
