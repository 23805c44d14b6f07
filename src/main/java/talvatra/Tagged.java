package talvatra;

/**
 * Runs background work, usually queued on a worker thread.
 */
public interface Tagged {
  void visit(RevisionProcessor processor);
}
