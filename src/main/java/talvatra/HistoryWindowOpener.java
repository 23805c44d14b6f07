/*
 * Opens a history view for a repository location. With forceShowDiff, the whole request goes to a
 * DiffWindowFactory; otherwise the log entries are turned into StatusEntry rows and shown in an
 * AnnotateView titled after the branch root or the formatted location. buildEntries walks the
 * sorted entries in order and carries the followed path from one entry to the next through a
 * NodeMapper, so each entry's resolved path depends on those before it.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class HistoryWindowOpener implements OperationCallback {
  private final Host listener;
  private final ProjectContext handler;
  private final NodeLocator viewFactory;
  private final UrlFormatter labelProvider;
  private final ViewWindow fileSystem;
  private final ClientFactory config;

  public HistoryWindowOpener(ClientFactory config, ProjectContext handler, NodeLocator viewFactory, ViewWindow fileSystem,
                             Host listener, UrlFormatter labelProvider) {
    this.config = config;
    this.fileSystem = fileSystem;
    this.listener = listener;
    this.handler = handler;
    this.viewFactory = viewFactory;
    this.labelProvider = labelProvider;
  }

  public final void perform(RepositoryLocation2 projectLocation, RepositoryLocation2 changedNode, RepositoryLayout repositoryLayout,
                            List logEntries, boolean forceShowDiff, NodeFilter2 filter) {
    if (forceShowDiff) {
      (new DiffWindowFactory(config, handler, RepoPath.ROOT, fileSystem, listener, labelProvider))
          .perform(projectLocation, changedNode, repositoryLayout, logEntries, forceShowDiff, filter);
    } else {
      // With a layout, labels come from a NodeLabelProvider over it; without one, the injected
      // formatter is used, and the last AnnotateView argument records whether a layout exists.
      UrlFormatter ltlp = (repositoryLayout != null) ? (UrlFormatter)new NodeLabelProvider(repositoryLayout) : labelProvider;

      AnnotateView annt = new AnnotateView(buildEntries(logEntries, projectLocation, repositoryLayout, filter),
                                               config, handler, viewFactory, fileSystem, listener, ltlp, repositoryLayout != null);

      if (repositoryLayout != null) {
        // When the layout can parse the location, the title shows the branch root URL; a null
        // parse result falls back to the formatter.
        BranchLocation node = repositoryLayout.parseLocation(projectLocation);
        annt.setTitle(LogDialogTitles.getLogTitle((node != null) ? PathUtils.toPathString(node.rootUrl)
                                                                     : labelProvider.format(projectLocation)));
      } else {
        annt.setTitle(LogDialogTitles.getLogTitle(labelProvider.format(projectLocation)));
      }

      // Saved log-window bounds are applied before the window is made visible.
      annt.setLayoutHint(AppSettings.getInstance().getWindowBounds().getLogWindowState());
      annt.setVisible(true);
    }
  }

  private static List buildEntries(List entries, RepositoryLocation2 loc, RepositoryLayout layout, NodeFilter2 filter2) {
    // A null location yields the shared empty list without reading entries.
    if (loc == null) {
      return Collections.EMPTY_LIST;
    } else {
      // The list is copied, so sorting and reversing here leave the caller's list in its original
      // order.
      List _entries = new ArrayList(entries);

      Collections.sort(_entries, new FileEntryComparator());
      // After the reverse, entries are walked in the opposite of FileEntryComparator's order.
      Collections.reverse(_entries);

      if (_entries.isEmpty()) {
        return Collections.EMPTY_LIST;
      } else {
        List _ret = new ArrayList();

        // targ holds the path being followed and is updated by setNode after each entry that has a
        // path.
        NodeMapper targ = new NodeMapper(loc, layout);

        for (Iterator it = _entries.iterator(); it.hasNext(); ) {
          ChangeLogEntry entry = (ChangeLogEntry)it.next();

          // The filter result only decides output; the path tracking below runs for rejected
          // entries too, so later entries still resolve against the correct path.
          boolean ok = filter2.accepts(entry);

          List changes = entry.getChanges();
          // When this union is null, node and both paths stay null, originRevision stays -1 and
          // the mapper is left unchanged.
          RepositoryLocation2 path = RevisionRange.unionRevisions(changes, false);

          BranchLocation node = null;
          RepositoryLocation2 resolvedPath = null;
          RepositoryLocation2 originPath = null;
          long originRevision = -1L;

          if (path != null) {
            node = NodeMapper.findEntry(path, layout);
            resolvedPath = targ.resolveNode(path);

            // With no matching PathRevision, originPath is null and originRevision is -1.
            PathRevision ref = (new PathRevisionCache(entry.getChanges())).lookupEntry(resolvedPath);

            originPath = ref != null ? ref.path : null;
            originRevision = ref != null ? ref.revision : -1L;

            // The next entry is resolved against the pair recorded here.
            targ.setNode(resolvedPath, originPath);
          }

          if (ok) {
            _ret.add(new StatusEntry(node, entry.revision, entry.author, entry.date, entry.message, resolvedPath, originPath,
                                     originRevision));
          }
        }

        return _ret;
      }
    }
  }
}
