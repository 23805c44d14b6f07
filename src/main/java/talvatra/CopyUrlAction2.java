/*
 * Command that copies a repository URL. It preselects a profile in a reused RepositoryPanel from
 * the current selection, lets the event's sink accept the panel, then starts the request built
 * from it; isEnabled always allows it.
 */
package talvatra;

public final class CopyUrlAction2 extends BaseCommand2 {
    private final RepositoryPanel copier;

    public CopyUrlAction2(RepositoryHolder repositoryHolder, NodeProvider nodeProvider, CommandContext context) {
        Assertions2.notNull(context);

        // One panel is made per command and reused, so its state carries over between runs.
        this.copier = new RepositoryPanel(RepositoryProfiles.getInstance(), nodeProvider, repositoryHolder, context);
        setName(CopyDialogStrings.getCopyUrlTitle());
        setDescription(CopyDialogStrings.getDescription());
    }

    private static boolean isAlwaysEnabled() {
        return true;
    }

    private void copyUrl(ActionEvent3 event) {
        RepositoryPanel panel;
        RepositoryLocation2 location;
        ProjectContext context = event.getContext();
        FileStatusInfo node = context.getContext();
        // The selected item is read only when both a FileStatusInfo and an action context exist.
        // Its URL wins over the FileStatusInfo's own node URL, and with neither, null is
        // preselected.
        StatusTreeNode node2 = node != null && context.getActionContext() != null ? context.getActionContext().getSelectionContext().getSingleItem() : null;
        if (node2 != null && node2.url != null) {
            panel = this.copier;
            location = node2.url;
        }
        else if (node != null) {
            panel = this.copier;
            location = node.node.url;
        }
        else {
            panel = this.copier;
            location = null;
        }

        panel.selectProfile(location);
        if (!event.getSink().accept(copier))
            return;

        PathResolver resolver = copier.createRequest(event.getSink());

        OperationWrapper.start(event.frame, resolver, ChangeNotifier.createDefault("Copy URL-URL"));
    }

    public final void perform(ActionEvent2 event) {
        copyUrl((ActionEvent3) event);
    }

    public final boolean isEnabled(ActionEvent2 event) {
        return isAlwaysEnabled();
    }
}
