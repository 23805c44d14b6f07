package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.internal.wc.SVNExternal;

/**
 * Receives svn:externals of a directory, shows its definitions (PathRevisionHolder) in the
 * externals dialog and, if confirmed, writes the edited definitions back. One definition a line,
 * "local-path [-rREVISION] URL" or, as Subversion 1.5 and later write, "[-rREVISION] URL[@PEG]
 * local-path"; each is written back in the form it was read in.
 */
public final class ValueCallback implements PropertyConsumer {
  private final ItemPanel panel;
  private final ActionContext context;
  private final StatusSink sink;

  public ValueCallback(ItemPanel panel, ActionContext context, StatusSink sink) {
    Assertions2.notNull(panel);
    Assertions2.notNull(context);
    Assertions2.notNull(sink);
    this.panel = panel;
    this.context = context;
    this.sink = sink;
  }

  /**
   * The dialog runs on the event dispatch thread.
   */
  public final void onSelected(final CommandTarget item, List properties) {
    final List mappings = parse(((SvnProperty) properties.get(0)).value);
    SwingUtilities.invokeLater(new Runnable() {
      public final void run() {
        edit(item, mappings);
      }
    });
  }

  private void edit(CommandTarget item, List mappings) {
    panel.setItems(mappings);
    if (!sink.accept(panel)) {
      return;
    }
    ExclusionFilter task = new ExclusionFilter(Collections.singleton(item), "svn:externals", format(panel.getRevisionFormatter()), false);
    OperationTask.start(context.target, task, ChangeNotifier.createDefault("Set Property"));
  }

  /**
   * Reads both forms as SVNKit does; lines that do not parse, such as those without a URL, are
   * skipped. A peg revision stays on the URL.
   */
  public static List parse(String value) {
    List mappings = new ArrayList();
    for (Iterator i = new TextLines(value).getLines().iterator(); i.hasNext();) {
      SVNExternal[] externals;
      try {
        externals = SVNExternal.parseExternals("svn:externals", (String) i.next());
      } catch (SVNException e) {
        continue;
      }
      for (int j = 0; j < externals.length; j++) {
        PathRevisionHolder mapping = new PathRevisionHolder();
        mapping.path = RepoPath.resolvePath(RepoPath.ROOT, externals[j].getPath());
        mapping.label = externals[j].getUnresolvedUrl() + (externals[j].isPegRevisionExplicit() ? "@" + externals[j].getPegRevision() : "");
        mapping.revision = externals[j].isRevisionExplicit() ? Long.valueOf(externals[j].getRevision().getNumber()) : null;
        mapping.urlFirst = externals[j].isNewFormat();
        mappings.add(mapping);
      }
    }
    return mappings;
  }

  /**
   * Null when there is no definition, so the property is removed.
   */
  public static String format(java.util.Collection mappings) {
    TextLines lines = new TextLines(new ArrayList());
    for (Iterator i = mappings.iterator(); i.hasNext();) {
      PathRevisionHolder mapping = (PathRevisionHolder) i.next();
      String revision = mapping.revision != null ? "-r" + mapping.revision + " " : "";
      lines.addLine(mapping.urlFirst ? revision + mapping.label + " " + mapping.path.path.substring(1)
          : mapping.path.path.substring(1) + " " + revision + mapping.label);
    }
    return lines.toText();
  }
}
