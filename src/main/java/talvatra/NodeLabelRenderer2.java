/*
 * Supplies text and icons for path tree nodes, chosen by node kind. Unscanned items show their
 * path and no icon. Revision selections show the owner's display name with the revision or HEAD
 * and a repository root icon. All other nodes show their name and description with a status icon.
 */
package talvatra;

import javax.swing.Icon;

public final class NodeLabelRenderer2 implements NodeIconProvider {
    private static Icon iconFor(final PathNode n, final boolean isSelected) {
        if (n instanceof UnscannedItem) {
            return null;
        } if (n instanceof RevisionSelection) {
            final RevisionSelection selection = (RevisionSelection)n;
            // A non-null path switches to the error variant of the root icon.
            if (selection.path != null) {
                return Icons.getRepositoryRootErrorIcon();
            }
            return Icons.getRepositoryRootIcon();            
        } else {
            // Dirty nodes get the NORMAL status icon and clean ones the IGNORED icon.
            final WcStatusType entry = n.dirty ? WcStatusType.NORMAL : WcStatusType.IGNORED;
            return entry.getIcon(isSelected, false, false);
        }
    }

    private static String labelFor(final PathNode n) {
        if (n instanceof UnscannedItem) {
            return ((UnscannedItem)n).path;
        } if (n instanceof RevisionSelection) {
            final RevisionSelection selection = (RevisionSelection)n;
            // Example: revision 42 gives "Name (42)", and a null revision gives "Name (HEAD)".
            final String revLabel = selection.revision != null ? String.valueOf(selection.revision) : "HEAD";
            return new StringBuffer().append(selection.owner.getDisplayName()).append(" (").append(revLabel).append(")").toString();
        } else {
            return new StringBuffer().append(n.getName()).append(" (").append(n.description).append(")").toString();
        }
    }

    public String textFor(final ItemSource item) {
        return labelFor((PathNode)item);
    }

    public Icon iconFor(final ItemSource item, final boolean itemSelected, final boolean hasFocus) {
        return iconFor((PathNode)item, hasFocus);
    }
}
