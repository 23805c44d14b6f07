package talvatra;

import java.util.Date;

/**
 * A row of the changes window: one revision with the number of paths it changed and the tree of
 * its changes below the logged location (null when it changed nothing there).
 */
public final class ChangeEntry extends RepositoryEntry2 {
  public final long position;
  public final ChangeNode node;

  public ChangeEntry(BranchLocation branch, String author, Date date, String message, long revision, long position,
                     ChangeNode node) {
    super(branch, revision, author, date, message, node != null ? node.location : null);
    this.position = position;
    this.node = node;
  }
}
