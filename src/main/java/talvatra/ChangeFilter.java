package talvatra;

/**
 * The line status of a diff document that also tells which blocks are unchanged, so that
 * navigation and the block actions pass over them.
 */
public interface ChangeFilter extends StatusProvider {
  boolean accepts(OwnedItem item);
}
