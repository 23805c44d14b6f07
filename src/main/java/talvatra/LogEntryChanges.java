/*
 * Turns one log entry into a summary of its changed paths plus its revision, date, author and
 * message. create resolves the head location and converts each changed path into a LogRow,
 * dropping paths that do not fall under the resolved location. It narrows a common path prefix
 * over the kept rows and finally decides whether the entry relates to the head location. It
 * returns null when no path survives the filtering.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LogEntryChanges
{

  private final List entries;
  public final long revision;
  public final long timestamp;
  public final String author;
  public final String message;
  public final BranchLocation headPath;
  public final boolean relatedToPath;

  public static LogEntryChanges create(CachedItem loggedItem, DiffSource2 resolved, boolean includeCopies)
  {
    BranchLocation headPathInfo;

    RepoPath resolvedPath = resolved.getResolvedRevision();
    // With no resolved revision there is no head location, and every changed path is kept as is,
    // as in the branch below.
    if (resolvedPath != null)
    {
      headPathInfo = resolved.lookupInProvider(resolvedPath);
    }
    else
    {
      headPathInfo = null;
    }

    LogEntry2 logEntry = loggedItem.getItem();

    List logRows = new ArrayList();
    RepoPath commonAncestor = null;
    // The entry's name is taken as its revision number. A name that is not numeric throws
    // NumberFormatException.
    long revisionNumber = Long.parseLong(logEntry.getName());
    RepositoryEntry[] paths = logEntry.getPaths();
    for (int j = 0, end = paths.length; j < end; j++)
    {
      RepositoryEntry pathInfo = paths[j];
      RepoPath targetPath = RepoPath.fromPath(pathInfo.getPath());
      RepoPath copiedFromPath = pathInfo.getUrl() != null ? RepoPath.fromPath(pathInfo.getUrl()) : null;
      // A path with no copy source gets −1 as its revision and a null source path.
      long copiedFromRevision = pathInfo.getUrl() != null ? pathInfo.getRevision() : -1;
      ChangeType2 kind = toChangeKind(pathInfo);
      BranchLocation pathInfoT = resolved.lookupInProvider(targetPath);

      // Map the path relative to the head location's root, if both are known:
      RepoPath relativePath;
      if (pathInfoT != null && headPathInfo != null)
      {
        // A null result means the path does not relate to the head root, so the path is skipped.
        relativePath = pathInfoT.rootUrl.relativize(headPathInfo.rootUrl);

        if (relativePath == null)
        {
          continue;
        }
        // When copies are excluded, only paths whose location URL equals the head's URL are kept.
        if (!includeCopies && !pathInfoT.url.equals(headPathInfo.url))
        {
          continue;
        }

        logRows.add(new LogRow(relativePath, targetPath, revisionNumber, copiedFromPath,
            copiedFromRevision, kind));
      }
      else if (resolvedPath == null)
      {
        logRows.add(new LogRow(targetPath, targetPath, revisionNumber, copiedFromPath,
            copiedFromRevision, kind));
      }
      else
      {
        // Here the relative path only serves as a filter. The row stores targetPath as both of its
        // paths.
        relativePath = targetPath.relativize(resolvedPath);
        if (relativePath == null)
        {
          continue;
        }

        logRows.add(new LogRow(targetPath, targetPath, revisionNumber, copiedFromPath,
            copiedFromRevision, kind));
      }

      // Skipped paths leave through continue before this line, so the common prefix covers only
      // kept rows.
      commonAncestor = commonAncestor == null ? targetPath : PathUtils.commonPrefix(commonAncestor, targetPath);
    }

    if (logRows.isEmpty())
    {
      return null;
    }

    // commonAncestor is non-null here because at least one row was added.
    BranchLocation commonAncestorPathInfo = resolved.lookupInProvider(commonAncestor);

    // The entry counts as related when either location is unknown, or when the head URL
    // relativizes against the ancestor's URL.
    boolean isPathOtherwiseRelated = headPathInfo == null ||
        commonAncestorPathInfo == null ||
        commonAncestorPathInfo.url.relativize(headPathInfo.url) != null;

    return new LogEntryChanges(
        logRows, revisionNumber, logEntry.getDate(), logEntry.getAuthor(), logEntry.getMessage(), commonAncestorPathInfo, isPathOtherwiseRelated);
  }

  private LogEntryChanges(List logRows, long revision, long timestamp, String author, String message, BranchLocation headPath, boolean isPathOtherwiseRelated)
  {
    this.entries = logRows;
    this.revision = revision;
    this.timestamp = timestamp;
    this.author = author;
    this.message = message;
    this.headPath = headPath;
    this.relatedToPath = isPathOtherwiseRelated;
  }

  public final List getEntries()
  {
    // Callers get a read-only view backed by the internal list.
    return Collections.unmodifiableList(this.entries);
  }

  public final int getEntryCount()
  {
    return this.entries.size();
  }

  private static ChangeType2 toChangeKind(RepositoryEntry pathInfo)
  {
    // Depth codes map as follows: 1 is added, 2 is deleted, 3 is replaced, 4 is copied, and any
    // other value is modified.
    int depth = pathInfo.getDepth();
    if (depth == 1)
    {
      return ChangeType2.ADDED;
    }
    if (depth == 2)
    {
      return ChangeType2.DELETED;
    }
    if (depth == 4)
    {
      return ChangeType2.COPIED;
    }
    if (depth == 3)
    {
      return ChangeType2.REPLACED;
    }
    return ChangeType2.MODIFIED;
  }

}
