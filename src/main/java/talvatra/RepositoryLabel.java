/*
 * A label kept in sync with a selection context: it registers as a listener and rebuilds its text
 * on each event. Without a source it shows "No repository". Otherwise it shows "HEAD" or "Revision
 * n", then " of " and the formatted location when an entry is selected. E.g. revision 42 with an
 * entry gives "Revision 42 of " followed by that location.
 */
package talvatra;

import javax.swing.JLabel;

public final class RepositoryLabel implements ActionHandler3 {
    public final JLabel label;

    public RepositoryLabel(SelectionContext model) {
        Assertions2.notNull(model);

        label = new TooltipLabel();

        model.addListener(this);

        updateLabel(model);
    }

    public final void handle(ActionEvent2 e) {
        // The event must itself be the selection context, because it is cast to one.
        updateLabel((SelectionContext) e);
    }

    private void updateLabel(SelectionContext model) {
        WorkspaceController controller;
        if ((controller = model.source) == null) {
            label.setText("No repository");
            return;
        }

        StringBuffer sb = new StringBuffer();

        Long revision;
        if ((revision = controller.selectedRevision) == null) {
            sb.append("HEAD");
        }
        else {
            sb.append("Revision ");
            sb.append(revision);
        }

        EntryBase root;
        if ((root = model.getEntry()) != null) {
            RepositoryLocation2 repo;
            RepositoryLocation2 current = (repo = controller.getLogModel())
                .withPath(root.source);

            sb.append(" of ");
            sb.append(DefaultLabelSource.INSTANCE.format(current));
        }

        label.setText(sb.toString());
    }
}
