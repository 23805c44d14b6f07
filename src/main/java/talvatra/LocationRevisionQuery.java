package talvatra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * The "Browse Log" dialog of a revision field: lists the log of a location, newest first, and
 * gives the chosen entry as result. The last fetched log is reused from the cache; otherwise it
 * is fetched as background work of the context, and a failed fetch lists its error instead.
 */
public final class LocationRevisionQuery extends ErrorHandlingTask {
  private final LastLookupCache cache;
  private final RepositoryHolder logOptions;
  private final Tagged context;
  private final JList entries = new JList();

  /**
   * The chosen entry once the dialog was confirmed, otherwise null.
   */
  public LogEntry3 result;

  public LocationRevisionQuery(LastLookupCache cache, RepositoryHolder logOptions, Tagged context) {
    super(new ErrorReporter());
    this.cache = cache;
    this.logOptions = logOptions;
    this.context = context;
    this.entries.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }

  /**
   * Shows the log of root; the title names it through the formatter.
   */
  public final void run(final RepositoryLocation2 root, RepositoryLocation2 secondaryRoot, RepositoryLayout layout, UrlFormatter formatter) {
    this.result = null;
    this.title = "Browse Log: " + formatter.format(root);
    List log = cache.lookup(root);
    if (log != null) {
      entries.setListData(log.toArray());
      return;
    }
    entries.setListData(new Object[0]);
    context.visit(new RevisionProcessor() {
      public void process(ProgressListener2 progress, CancelToken cancelToken) {
        final List fetched = fetch(root);
        SwingUtils.runOnEdt(new Runnable() {
          public void run() {
            entries.setListData(fetched.toArray());
          }
        });
      }
    });
  }

  public final JComponent buildContent() {
    return new JScrollPane(entries);
  }

  public final void execute() throws OperationException {
    if (!(entries.getSelectedValue() instanceof LogEntry3)) {
      throw new OperationException(entries, "Please select a revision.");
    }
    result = (LogEntry3) entries.getSelectedValue();
  }

  private List fetch(final RepositoryLocation2 root) {
    final List log = new ArrayList();
    try {
      logOptions.getSource().createLogClient(null).doLog(root.toUrl(), null, SVNRevision.HEAD, SVNRevision.HEAD,
          SVNRevision.create(0), false, false, 0, new ISVNLogEntryHandler() {
            public void handleLogEntry(SVNLogEntry entry) {
              log.add(new LogEntry3(entry.getRevision(), entry.getAuthor(), entry.getDate(), entry.getMessage(), root) {
                public String toString() {
                  return revision + "  " + author + "  " + message;
                }
              });
            }
          });
    } catch (SVNException e) {
      List failed = new ArrayList();
      failed.add(SvnErrorFormatter.formatMessage(e));
      return failed;
    }
    cache.store(root, log);
    return log;
  }
}
