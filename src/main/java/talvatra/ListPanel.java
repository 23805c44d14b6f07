package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;

/**
 * The Edit Properties dialog of one item: the property editor over the item's properties, each
 * with its current and base value. Its result is the list of changes against the current values.
 */
public final class ListPanel extends ErrorHandlingTask {
  final PropertyEditorPanel editor = new PropertyEditorPanel();
  private final Map currentValues = new HashMap();

  public ListPanel() {
    super(ErrorReporter.getInstance());
    ((DialogPane) this).title = EditPropertiesStrings.getTitle();
    initOnce();
  }

  public final void execute() throws OperationException {
  }

  public final JComponent buildContent() {
    return editor.buildPanel();
  }

  /**
   * Shows the properties (TextHolder) of the item and remembers their current values.
   */
  public final void update(CommandTarget item, Collection properties) {
    ((DialogPane) this).title = EditPropertiesStrings.getTitleFor(item.getName());
    currentValues.clear();
    for (Iterator i = properties.iterator(); i.hasNext();) {
      TextHolder holder = (TextHolder) i.next();
      currentValues.put(holder.name, holder.value);
    }
    editor.setItems(properties);
  }

  /**
   * The properties to set (SvnProperty), those whose value was changed or added, and those to
   * delete, with a null value.
   */
  public final Collection getRevisionFormatter() {
    List changes = new ArrayList();
    Set names = new HashSet();
    for (Iterator i = editor.getItems().iterator(); i.hasNext();) {
      TextHolder holder = (TextHolder) i.next();
      names.add(holder.name);
      if (!Comparisons.equalsNullSafe(currentValues.get(holder.name), holder.value)) {
        changes.add(new SvnProperty(holder.name, holder.value));
      }
    }
    for (Iterator i = currentValues.keySet().iterator(); i.hasNext();) {
      String name = (String) i.next();
      if (!names.contains(name) && currentValues.get(name) != null) {
        changes.add(new SvnProperty(name, null));
      }
    }
    return changes;
  }
}
