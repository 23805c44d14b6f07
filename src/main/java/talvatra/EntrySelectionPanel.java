package talvatra;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;

import org.tmatesoft.svn.core.ISVNDirEntryHandler;
import org.tmatesoft.svn.core.SVNDirEntry;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * The branch and tag browser of the tag, branch, switch and merge dialogs: lists the branches and
 * tags directories of the project's repository layout, and gives the chosen entry as a name and
 * whether it is a branch.
 */
public final class EntrySelectionPanel {
  private final HostFrame host;
  private final BranchTagChooser chooser;
  private BranchFilter defaultFilter = BranchFilter.BRANCHES_AND_TAGS;
  private boolean loaded;
  public final JComponent panel;

  public EntrySelectionPanel(boolean showRevisions, HostFrame host) {
    Assertions2.notNull(host);
    this.host = host;
    List columns = new ArrayList();
    IconProvider icons = new IconProvider() {
      public Icon getStateIcon(FolderNode folder) {
        return UIManager.getIcon("Tree.closedIcon");
      }

      public Icon getKindIcon(RevisionEntry file) {
        return UIManager.getIcon("Tree.leafIcon");
      }
    };
    columns.add(new ItemRenderer(icons));
    if (showRevisions) {
      columns.add(new NumberColumn());
    }
    chooser = new BranchTagChooser(columns, icons);
    chooser.listeners.menuAction.register(new RefreshAction5(this));
    panel = new JPanel(new BorderLayout());
    panel.add(chooser.listeners.menuAction.toolbar, BorderLayout.NORTH);
    panel.add(chooser.getComponent(), BorderLayout.CENTER);
  }

  /**
   * A double-click or Enter on an entry runs the action.
   */
  public void addAction(BaseAction action) {
    chooser.attachListener(action);
  }

  public boolean isEmpty() {
    return !loaded;
  }

  public void setEntries(BranchFilter filter) {
    chooser.select(filter);
  }

  public void setDefaultEntries(BranchFilter filter) {
    defaultFilter = filter;
  }

  /**
   * The chosen entry, named relative to the branches or tags directory.
   */
  public LabeledFlag getSelectedEntry() throws ValidationException {
    Labeled target = chooser.getSelectedTarget();
    return new LabeledFlag(target.getText(), !(target instanceof FileNode));
  }

  public LabeledFlag getSelectedEntryOrThrow() {
    try {
      return getSelectedEntry();
    } catch (ValidationException e) {
      throw new AppRuntimeException(e);
    }
  }

  /**
   * Lists the branches and tags again, on the project's queue.
   */
  public void registerRefresh() {
    final RepositoryLayout2 layout = host.getOptions().settings.getLayout();
    host.getDocument().getLogContext().visit(new RepositoryTask(host.getDocument().getClientFactory(), host.getUiHandler()) {
      public void execute(ClientFactory factory, ProgressListener2 progress, CancelToken cancel) throws SVNException {
        final FolderNode root = new FolderNode(layout.root, layout.root.path.getName(), -1, false);
        list(factory, layout.getBranchesUrl(), root, true);
        list(factory, layout.getTagsUrl(), root, false);
        SwingUtils.runOnEdt(new Runnable() {
          public void run() {
            loaded = true;
            chooser.setRoot(root);
            chooser.select(defaultFilter);
          }
        });
      }
    });
  }

  /**
   * The directories below the URL become branches (folders) or tags (entries).
   */
  private static void list(ClientFactory factory, final RepositoryLocation2 url, final FolderNode root, final boolean branches) throws SVNException {
    factory.createLogClient(null).doList(url.toUrl(), SVNRevision.HEAD, SVNRevision.HEAD, false, new ISVNDirEntryHandler() {
      public void handleDirEntry(SVNDirEntry entry) {
        if (entry.getKind() != SVNNodeKind.DIR || entry.getName().length() == 0) {
          return;
        }
        RepositoryLocation2 location = url.withPath(RepoPath.fromPath(entry.getName()));
        if (branches) {
          root.addSubfolder(new FolderNode(location, entry.getName(), entry.getRevision(), false));
        } else {
          root.addFile(new FileNode(location, entry.getName(), entry.getRevision()));
        }
      }
    });
  }
}
