package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Receives svn:externals of a directory, shows its definitions (PathRevisionHolder) in the
 * externals dialog and, if confirmed, writes the edited definitions back. One definition a line:
 * "local-path [-rREVISION] URL".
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
   * Lines that have no URL are skipped.
   */
  public static List parse(String value) {
    List mappings = new ArrayList();
    for (Iterator i = new TextLines(value).getLines().iterator(); i.hasNext();) {
      List tokens = StringUtils.split((String) i.next(), " \t", false);
      if (tokens.size() < 2) {
        continue;
      }
      PathRevisionHolder mapping = new PathRevisionHolder();
      mapping.path = RepoPath.resolvePath(RepoPath.ROOT, (String) tokens.get(0));
      mapping.label = (String) tokens.get(tokens.size() - 1);
      String revision = tokens.size() > 2 ? (String) tokens.get(1) : null;
      if (revision != null && revision.startsWith("-r")) {
        revision = revision.length() > 2 ? revision.substring(2) : (String) tokens.get(2);
        mapping.revision = Long.valueOf(revision);
      }
      mappings.add(mapping);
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
      lines.addLine(mapping.path.path.substring(1) + (mapping.revision != null ? " -r" + mapping.revision : "") + " " + mapping.label);
    }
    return lines.toText();
  }
}
