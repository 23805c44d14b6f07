/*
 * Builds a report of what one repository revision changed, as pairs of old and new files checked
 * out into a scratch directory. execute fetches the log entry for the revision and keeps one
 * change per path. For each change it checks out the needed sides through a session opened at the
 * common ancestor of the changed locations and the repository URL. Each pair is mapped to its
 * start location. filterMoved then folds a delete plus a copy from the previous revision into one
 * moved entry, and the result goes into a RefreshableList attached to the report sink. Both
 * repository sessions are closed in finally blocks.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.io.SVNRepository;

public final class ChangeReportCommand extends RepositoryTask
{
  private static final MessageLog LOG = LogProvider.getLogger("talvatra.command.changereport");

  private final RepositoryLocation2 repositoryUrl;
  private final long revision;
  private final EncodingSetting options;
  private final StateHolder reportSink;

  public ChangeReportCommand(RepositoryLocation2 repositoryUrl, long revision, ClientFactory factory, EncodingSetting options, StatusSink errorSink, StateHolder reportSink)
  {
    super(factory,errorSink);
    this.repositoryUrl = repositoryUrl;
    this.revision = revision;
    this.options = options;
    this.reportSink = reportSink;
  }

  public final void execute(ClientFactory factory, ProgressListener2 tracker, CancelToken sink) throws SVNException, ProfileException
  {
    ProgressCounter trashFiles = new ProgressCounter();
    // The counter is registered with the cancel token before any checkout starts, and checkoutSide
    // steps it once for each side it checks out.
    sink.register(trashFiles);
    SVNRepository repository = RepositoryUtil.createRepository(this.repositoryUrl,factory.authManager);
    try
    {
      List entries = fetchLogEntry(repository,this.revision);

      // Asking for a single revision must yield exactly one entry; zero entries or several both
      // make the revision unusable.
      if(entries.size() != 1)
        throw new RepositoryOperationException("Can't locate revision " + this.revision + '.');

      File scratchDir = createReportFile();
      ChangeLogEntry logEntry = (ChangeLogEntry )entries.get(0);
      PathRevisionCache revisionLookup = new PathRevisionCache(logEntry.getChanges());
      RepositoryLocation2 commonAncestor = RevisionRange.unionRevisions(logEntry.getChanges(),true);

      // A null union means the entry held no changed location to work from.
      if(commonAncestor == null)
        throw new RepositoryOperationException("No items contained in revision " + this.revision + '.');

      // Checkouts run in a session rooted where both the changed items and the repository URL
      // live. buildChangeEntry compares copy sources against this location.
      RepositoryLocation2 baseLocation = RepositoryLocation2.commonAncestor(commonAncestor,this.repositoryUrl);
      SVNRepository sourceRepository = RepositoryUtil.createRepository(baseLocation,factory.authManager);
      // Deduplicating first means each remaining path yields at most one pair.
      Collection changes = dedupeByPath(logEntry.getChanges());
      Map entryMap = new HashMap();
      Iterator iterator = new ProgressIterator2(changes,tracker);

      try
      {
        while(iterator.hasNext())
        {
          RevisionRange repoRange = (RevisionRange )iterator.next();

          try
          {
            ItemPair itemPair = buildChangeEntry(this.repositoryUrl,repoRange,revisionLookup,scratchDir,tracker,sourceRepository,trashFiles);

            // A null pair means the item couldn't be read from the repository, and it is left out
            // of the report.
            if(itemPair != null)
              entryMap.put(itemPair,repoRange.startRevision);
          }
          catch(IOException ioException)
          {
            // An IO failure during checkout aborts the whole report as a repository error.
            throw new RepositoryOperationException(ioException);
          }
        }
      }
      finally
      {
        // The source session is closed even when a checkout throws.
        sourceRepository.closeSession();
      }

      // Moves can only be detected once every pair exists, because a move spans one removed pair
      // and one copied pair.
      Set itemPairSet = filterMoved(entryMap,revisionLookup,repository,this.revision);
      StatusSink errorHandler = this.reportSink.getDialogs();
      KindMatcher nodeMatcher = new KindMatcher();
      ReaderFactory textFilter = this.options.createFilter();
      RefreshableList list = RefreshableList.create(itemPairSet,nodeMatcher,textFilter,errorHandler);
      this.reportSink.attachListener(list);
    }
    finally
    {
      repository.closeSession();
    }
  }

  /**
   * Gets a freshly wiped directory for the checked-out files; an IOException is rethrown as a
   * repository error.
   */
  private static File createReportFile() throws SVNException
  {
    try
    {
      File baseDir = TempDirectory.getTempDirectory();
      return FileUtil.createWipedTempDirectory("changeReport","Post",baseDir);
    }
    catch(IOException ioException)
    {
      throw new RepositoryOperationException(ioException);
    }
  }

  /**
   * Logs the repository root for just the given revision, with changed paths requested, so the
   * collector receives that revision's entry together with its change list.
   */
  private static List fetchLogEntry(SVNRepository repository, long revision) throws SVNException
  {
    SVNURL repoRootUrl = repository.getRepositoryRoot(true);
    RepositoryLocation2 location = RepositoryLocation2.fromUrl(repoRootUrl);
    LogCollector collector = new LogCollector(location);
    String path = PathUtils.toPathString(RepoPath.ROOT);
    repository.log(new String[]{path},revision,revision,true,false,collector);
    return collector.getEntries();
  }

  /**
   * Keys the ranges by their start path and skips ranges that have no path; a later range for the
   * same path replaces an earlier one. Then, for every kept path, each other path in its lineage
   * is removed from the map. A path is therefore dropped whenever it appears in the lineage of
   * another kept path.
   */
  private static Collection dedupeByPath(Collection ranges)
  {
    Map pathMap = new HashMap();
    Iterator iterator = ranges.iterator();

    while(iterator.hasNext())
    {
      RevisionRange range = (RevisionRange )iterator.next();
      RepoPath repoPath = range.startRevision.path;

      if(repoPath == null)
        continue;

      pathMap.put(repoPath,range);
    }

    // The loop iterates over a copy of the keys because it removes entries from the map.
    Set paths = new HashSet(pathMap.keySet());

    for(Iterator itr2=paths.iterator();itr2.hasNext();)
    {
      RepoPath repoPath = (RepoPath )itr2.next();
      List results = PathUtils.getLineage(repoPath);
      results.remove(repoPath);
      Iterator itr4 = results.iterator();

      while(itr4.hasNext())
      {
        RepoPath lineagePath = (RepoPath )itr4.next();
        pathMap.remove(lineagePath);
      }
    }

    return pathMap.values();
  }

  /**
   * Returns the pair for one change, or null when a repository call fails. The old side comes from
   * the copy source when the cache has one inside the source session's location; otherwise it
   * comes from the same location one revision earlier. For example, a modification at revision 120
   * with no copy source compares revision 119 with revision 120.
   */
  private static ItemPair buildChangeEntry(RepositoryLocation2 location, RevisionRange range, PathRevisionCache revisionLookup, File scratchDir, TextSink tracker, SVNRepository sourceRepository, ProgressCounter trashFiles) throws IOException, ProfileException
  {
    try
    {
      // The repository URL names the base itself, not a file, so it is rejected.
      if(location.equals(range.startRevision))
        throw new RepositoryOperationException(range.startRevision + " can't be a file.");

      PathRevision cacheResult = revisionLookup.lookupEntry(range.startRevision);
      if(cacheResult != null)
      {
        RepositoryLocation2 sourceUrl = RepositoryLocation2.fromUrl(sourceRepository.getLocation());
        // A copy source outside the session's location is dropped, and the previous revision of
        // the same location is used in its place.
        if(!sourceUrl.isAncestorOf(cacheResult.path))
        {
          LOG.info("Path '" + cacheResult.path + "' is beyond repository base '" + location + "'.");
          cacheResult = null;
        }
      }

      RepositoryLocation2 targetLocation = range.startRevision;
      long targetRevision = range.startOffset;
      RepositoryLocation2 originLocation = cacheResult != null ? cacheResult.path : range.startRevision;
      long originRevision = cacheResult != null ? cacheResult.revision : range.startOffset - 1L;
      ChangeType2 operation = range.source;
      BlameCache diffCache = new BlameCache(location,originLocation,targetLocation);
      ItemPair targetItem = diffCache.getBlame(targetLocation,false);

      // Deleted items get no new side, and added or replaced items get no old side. Modified and
      // copied items get both sides.
      if(operation != ChangeType2.DELETED)
        checkoutSide(targetLocation,targetRevision,scratchDir,false,targetItem,tracker,sourceRepository,trashFiles);

      if((operation != ChangeType2.ADDED) && (operation != ChangeType2.REPLACED))
        checkoutSide(originLocation,originRevision,scratchDir,true,targetItem,tracker,sourceRepository,trashFiles);

      applyStatus(operation,targetItem);
      return targetItem;
    }
    catch(SVNException notFound)
    {
      // Any SVNException skips this item, and the caller leaves null pairs out.
      return null;
    }
  }

  /**
   * Sets the file status that matches the change type; any other type leaves the status unchanged.
   */
  private static void applyStatus(ChangeType2 operation, ItemPair targetItem)
  {
    if(operation == ChangeType2.ADDED)
      targetItem.status = FileStatus2.ADDED;
    else if(operation == ChangeType2.COPIED)
      targetItem.status = FileStatus2.COPIED;
    else if(operation == ChangeType2.DELETED)
      targetItem.status = FileStatus2.REMOVED;
    else if(operation == ChangeType2.MODIFIED)
      targetItem.status = FileStatus2.MODIFIED;
    else if(operation == ChangeType2.REPLACED)
      targetItem.status = FileStatus2.REPLACED;
  }

  /**
   * Checks out one side of a pair into a temp file named from the prefix, the side's extension and
   * the item's name. The file is stored as start for the old side and as end for the new side.
   */
  private static void checkoutSide(RepositoryLocation2 location, long revision, File scratchDir, boolean odd, ItemPair targetItem, TextSink errorSink, SVNRepository sourceRepository, ProgressCounter trashFiles) throws IOException, SVNException, ProfileException
  {
    trashFiles.step();
    String prefix = "changeReport";
    String extension = odd ? "old" : "new";
    File targetFile = TempDirectory.createTempFileIn(prefix,extension,location.path.getName(),scratchDir);

    // The temp file is deleted so the checkout has to create it; the later exists check then shows
    // whether the checkout produced the file.
    if(!targetFile.delete())
      throw new IOException("Couldn't create temp file '" + targetFile + "'.");

    RepositoryPath2 repoMeta = RepositoryPath2.openAtRevision(sourceRepository,location,revision);
    repoMeta.checkoutFile(targetFile,errorSink);

    if(!targetFile.exists())
      throw new RepositoryOperationException("Couldn't checkout '" + DefaultLabelSource.INSTANCE.format(location) + "'.");

    if(odd)
      targetItem.start = new FileStreamSource(targetFile);
    else
      targetItem.end = new FileStreamSource(targetFile);
  }

  /**
   * Folds a delete and a copy in the same revision into one moved entry. The first pass indexes
   * removed pairs by their location. The second pass takes each copied pair whose copy source is
   * one of those removed locations, with a copy revision equal to the revision before this one. It
   * marks that pair MOVED and drops the removed pair from the returned set. Example: in revision
   * 50, deleting /a.txt and copying /b.txt from /a.txt at 49, with 49 as the previous revision,
   * leaves only /b.txt, marked moved.
   */
  private static Set filterMoved(Map entries, PathRevisionCache revisionCache, SVNRepository repository, long revision) throws SVNException
  {
    Long previousRevision = null;
    Map sourceMap = new HashMap();
    Iterator iterator = entries.keySet().iterator();

    while(iterator.hasNext())
    {
      ItemPair targetItem = (ItemPair )iterator.next();

      if(targetItem.status != FileStatus2.REMOVED)
        continue;

      RepositoryLocation2 logEntrySource = (RepositoryLocation2 )entries.get(targetItem);
      sourceMap.put(logEntrySource,targetItem);
    }

    Set filteredEntries = new HashSet(entries.keySet());
    Iterator summaryIterator = entries.keySet().iterator();

    while(summaryIterator.hasNext())
    {
      ItemPair sourceItem = (ItemPair )summaryIterator.next();

      if(sourceItem.status != FileStatus2.COPIED)
        continue;

      RepositoryLocation2 sourceUrl = (RepositoryLocation2 )entries.get(sourceItem);
      PathRevision pathRevision = revisionCache.lookupEntry(sourceUrl);

      if(pathRevision == null)
        continue;

      ItemPair destItem = (ItemPair )sourceMap.get(pathRevision.path);

      if(destItem == null)
        continue;

      // Finding the previous revision costs a log query, so it is fetched once, and only after a
      // candidate move has been found.
      if(previousRevision == null)
        previousRevision = new Long(getPreviousRevision(repository,revision));

      if(pathRevision.revision != previousRevision.longValue())
        continue;

      sourceItem.status = FileStatus2.MOVED;
      filteredEntries.remove(destItem);
    }

    return filteredEntries;
  }

  /**
   * Logs backwards from revision minus one toward 0 with a limit of one entry, so the handler
   * receives at most the nearest earlier revision. The method returns -1 when there is none.
   */
  private static long getPreviousRevision(SVNRepository repository, long revision) throws SVNException
  {
    final List entries = new ArrayList();
    ISVNLogEntryHandler logHandler = new ISVNLogEntryHandler()
    {
      public final void handleLogEntry(SVNLogEntry logEntry)
      {
        entries.add(new Long(logEntry.getRevision()));
      }
    };
    String path = PathUtils.toPathString(RepoPath.ROOT);
    repository.log(new String[]{path},revision - 1L,0L,false,false,1L,logHandler);

    if(entries.size() > 0)
      return ((Long )entries.get(0)).longValue();

    return -1L;
  }
}
