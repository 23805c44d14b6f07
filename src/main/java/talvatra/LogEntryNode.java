/*
 * A tree node whose name summarizes one log entry for display under a RevisionTreeNode parent,
 * whose repository settings choose which fields appear.
 */
package talvatra;

import java.text.DateFormat;
import java.util.Date;

public final class LogEntryNode extends TypedNodeListBase {
    /**
     * Shared by every node and taken from the application settings once, when the class loads.
     */
    public static final DateFormat dateFormat = AppSettings.getInstance().getDateFormat().getDateFormat();

    public LogEntryChanges entry;

    public LogEntryNode(LogEntryChanges entry) {
        setEntry(entry);
    }

    /**
     * Builds a label such as "[1234, date, branch, author, 3 files] message", each bracketed field
     * appearing only when its setting is on; a node without a parent has the empty name.
     */
    public final String getName() {
        RevisionTreeNode parent = (RevisionTreeNode) getParent();
        if (parent == null) {
            return "";
        }

        HistorySettings settings = parent.getRepository();
        String revision;
        String message;
        if (entry != null) {
            revision = String.valueOf(entry.revision);
            // Newlines in the message become spaces so the label stays on one line.
            message = (entry.message != null ? entry.message.replace('\n', ' ') : null);
        } else {
            revision = "?";
            message = "---";
        }

        StringBuffer label = new StringBuffer();
        label.append("[").append(revision);

        if (settings.displayTransactionTime) {
            label.append(", ");
            label.append(entry != null ? dateFormat.format(new Date(entry.timestamp)) : "?");
        }
        // The branch field also needs showBranches and a head path.
        if (settings.displayTransactionTrunkBranchTag && settings.showBranches
                && entry.headPath != null) {
            label.append(", ");
            label.append(entry.headPath != null ? BranchLocation.describe(entry.headPath) : "?");
        }
        if (settings.displayTransactionAuthor) {
            label.append(", ");
            label.append(entry != null ? entry.author : "?");
        }
        if (settings.displayTransactionFileCount) {
            label.append(", ");

            String countLabel;
            if (entry != null) {
                int count = entry.getEntryCount();
                // A count of 1 gives "1 file"; 0 or 2 give "0 files" or "2 files".
                countLabel = count + " " + (count != 1 ? "files" : "file");
            } else {
                countLabel = "- files";
            }
            label.append(countLabel);
        }

        label.append("] ");
        label.append(message);

        return label.toString();
    }

    public final void setEntry(LogEntryChanges entry) {
        // Rejects a null entry.
        Assertions2.notNull(entry);
        this.entry = entry;
    }
}
