package talvatra;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

import javax.swing.JPopupMenu;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNEventAction;

/**
 * Follows the events of a commit or update and remembers the revision it reached; the output
 * view's popup menu then offers to copy that revision number.
 */
public final class CommitEventTracker implements ProgressListener3 {
  private long revision = -1;

  public CommitEventTracker(ProjectContext context) {
    Assertions2.notNull(context);
  }

  public final void onProgress(SVNEvent event, double progress) throws SVNException {
    if ((event.getAction() == SVNEventAction.UPDATE_COMPLETED || event.getAction() == SVNEventAction.COMMIT_COMPLETED)
        && event.getRevision() >= 0) {
      revision = event.getRevision();
    }
  }

  /**
   * The revision reached, or -1 while none was reported.
   */
  public final long getRevision() {
    return revision;
  }

  /**
   * Adds nothing until a revision was reported.
   */
  public final void populate(JPopupMenu menu, CommandContext2 commandContext) {
    if (revision < 0) {
      return;
    }
    final String text = String.valueOf(revision);
    MenuUtils.addMenuItem(menu, new BaseAction("Copy Revision Number " + text) {
      public void perform2() {
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
      }
    });
  }
}
