package talvatra;

/**
 * The holder of the working copy a window shows; {@link ContextProvider} reads its settings
 * through it. The working copy is null while no project is open.
 */
public final class ContextOwner {
  public WorkingCopySettings workingCopy;
}
