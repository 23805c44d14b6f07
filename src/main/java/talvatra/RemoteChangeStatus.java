/*
 * Combines an entry's remote contents status and remote properties status into one ranked value.
 * The six constants get ranks 0 to 5 in declaration order, from Obstructed down to Latest.
 * fromStatus maps both SVNKit types and keeps the lower rank, which counts as more significant,
 * and compareTo orders by that rank.
 */
package talvatra;

import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusType;

/**
 * Models the status of an entry on the server, combined from the remote contents and properties status.
 */
public final class RemoteChangeStatus implements Comparable, Named
{
  /**
   * Static initialisers run in source order, so this counter must come before the constants, and
   * reordering the constants changes their ranks.
   */
  private static int nextOrdinal = 0;

  private static final RemoteChangeStatus OBSTRUCTED = new RemoteChangeStatus("Obstructed", nextOrdinal++);
  private static final RemoteChangeStatus WILL_ADD = new RemoteChangeStatus("Will be added", nextOrdinal++);
  public static final RemoteChangeStatus REMOVED = new RemoteChangeStatus("Will be removed", nextOrdinal++);
  private static final RemoteChangeStatus REPLACED = new RemoteChangeStatus("Will be replaced", nextOrdinal++);
  private static final RemoteChangeStatus MODIFIED = new RemoteChangeStatus("Will be modified", nextOrdinal++);
  public static final RemoteChangeStatus LATEST = new RemoteChangeStatus("Latest", nextOrdinal++);

  private final int rank;
  public final String label;

  public static RemoteChangeStatus fromStatus(SVNStatus status)
  {
    RemoteChangeStatus status1 = fromType(status.getRemoteContentsStatus());
    RemoteChangeStatus status2 = fromType(status.getRemotePropertiesStatus());
    // Lower rank wins, and a tie keeps the properties status. Example: contents NORMAL maps to
    // LATEST (rank 5) and properties MODIFIED to MODIFIED (rank 4), so the result is MODIFIED.
    if (status2 != null && status2.rank <= status1.rank)
    {
      status1 = status2;
    }
    return status1;
  }

  private RemoteChangeStatus(final String label, final int rank)
  {
    this.label = label;
    this.rank = rank;
  }

  // Named implementation

  public String getName()
  {
    return label;
  }

  private int compareRank(RemoteChangeStatus other)
  {
    // The int ranks are widened to long for the comparison.
    return Comparisons.compareLong(rank, other.rank);
  }

  public String toString()
  {
    return label;
  }

  /**
   * NONE and NORMAL both map to LATEST; every type not listed, including STATUS_MODIFIED, falls
   * through to MODIFIED, so the result is never null.
   */
  private static RemoteChangeStatus fromType(SVNStatusType name)
  {
    if (name == SVNStatusType.STATUS_NONE)
    {
      return LATEST;
    }
    else if (name == SVNStatusType.STATUS_ADDED)
    {
      return WILL_ADD;
    }
    else if (name == SVNStatusType.STATUS_DELETED)
    {
      return REMOVED;
    }
    else if (name == SVNStatusType.STATUS_NORMAL)
    {
      return LATEST;
    }
    else if (name == SVNStatusType.STATUS_OBSTRUCTED)
    {
      return OBSTRUCTED;
    }
    else if (name == SVNStatusType.STATUS_REPLACED)
    {
      return REPLACED;
    }
    else
    {
      return MODIFIED;
    }
  }

  // Comparable implementation

  public int compareTo(Object other)
  {
    return compareRank((RemoteChangeStatus)other);
  }
}
