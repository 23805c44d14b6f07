package talvatra;

/**
 * ColumnRenderer that displays the author of a commit.
 *
 * @see LogEntry3#author
 */
public final class GroupStage extends BaseComparator {

    public GroupStage() {
        super(ColumnTitles2.authorTitle());
    }

    private static String getLabel(LogEntry3 history) {
        return history.author;
    }

    /**
     * node must be a LogEntry3.
     */
    public final String textOf(Object node) {
        return getLabel((LogEntry3) node);
    }
}
