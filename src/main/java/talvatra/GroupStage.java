package talvatra;

/**
 * ColumnRenderer that displays the author of a commit.
 *
 * @see LogEntry2#author
 */
public final class GroupStage extends ColumnRenderer {

    public GroupStage() {
        super(SplitterFactory.authorTitle());
    }

    private static String getLabel(LogEntry2 history) {
        return history.author;
    }

    /**
     * node must be a LogEntry2.
     */
    public final String textOf(Object node) {
        return getLabel((LogEntry2) node);
    }
}
