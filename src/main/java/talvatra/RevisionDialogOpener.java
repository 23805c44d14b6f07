/*
 * Builds a ProjectFrame for one revision, titled from the formatted source and the number, e.g.
 * "[...] - Revision 42", with a "Before 42" label. The ChangeReportCommand for that revision is
 * kept in viewer and also wrapped in a RefreshAction3, which is registered for the frame's
 * selection changes.
 */
package talvatra;

import java.awt.Window;

public final class RevisionDialogOpener {
  public final RepositoryTask viewer;

  public RevisionDialogOpener(RepositoryLocation2 source, long target, ClientFactory clientFactory, ViewWindow window, StatusSink dialogs, UrlFormatter formatter, Host host) {
    NameProvider fieldDefinition = new ItemLabelFormatter("Before " + target, String.valueOf(target));
    ChangeRenderer tree = new ChangeRenderer();
    ProjectBundle nodeFactory = new ProjectBundle(fieldDefinition, tree, null);
    CompareSettings settings = host.getSettings();
    ProjectFrame frame = new ProjectFrame(window, nodeFactory, settings, "[" + formatter.format(source) + "]" + " - Revision " + target, CommandContext.create((Window) window.getTarget()), true);
    viewer = new ChangeReportCommand(source, target, clientFactory, host.getProvider().getOptions(), dialogs, frame);
    RefreshAction3 runnable = new RefreshAction3(viewer, frame.getFileSystem());
    frame.onSelectionChangedSimple(runnable, false);
    frame.finishActions();
  }
}
