package talvatra;

/**
 * The output of one operation: a node in the output tree that collects the operation's entries
 * through its renderer and shows the result once the operation is complete.
 */
public final class ResultSink {
  private final RevisionNode node;

  /**
   * Adds a new output node for the renderer at the top of the output tree.
   */
  public static ResultSink create(final TreeNodeList model, ItemRenderer2 renderer, CommandContext2 controller) {
    final RevisionNode node = new RevisionNode(renderer);
    SwingUtils.runOnEdt(new Runnable() {
      public void run() {
        model.addNode(node);
      }
    });
    return new ResultSink(node);
  }

  private ResultSink(RevisionNode node) {
    this.node = node;
  }

  public final void add(ActionType type, MergeStatus status, RepositoryPath path) {
    node.source.renderValue(node.baseSource, type, path, status);
    node.openDetails();
  }

  public final void add(ActionType type, RepositoryPath path, String text) {
    node.source.renderText(node.baseSource, type, path, text);
    node.openDetails();
  }

  /**
   * Shows the result message; success false marks the output as failed.
   */
  public final void complete(String result, boolean success) {
    node.setResult(result, !success);
    node.openDetails();
  }
}
