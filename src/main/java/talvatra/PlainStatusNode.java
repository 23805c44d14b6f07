package talvatra;

/**
 * A tree node that shows only a text, without status or icon.
 */
public final class PlainStatusNode extends StatusTreeNode {
    public final String text;

    public PlainStatusNode(String text) {
        super(null, RepoPath.ROOT);
        this.text = text;
    }
}
