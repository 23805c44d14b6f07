/*
 * Panel with one combo box listing the collector's revisions in reverse of the source order, kept
 * in step with the model's selected revision. Choosing an entry pushes it to the model, and
 * refresh rebuilds the list and reselects the model's current revision.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

public final class NewerOrEqualPanel implements Configurable {
  private final CommitAction model;
  private final LogEntryCollector5 source;
  private final ComboBoxField combo;

  private final LayoutBuilder panel;

  public NewerOrEqualPanel(final CommitAction model, final LogEntryCollector5 source) {
    Assertions2.notNull(model);
    Assertions2.notNull(source);

    this.model = model;
    this.source = source;

    combo = new ComboBoxField("Newer Or Equal");
    // The list is filled before the panel registers as listener, so the initial fill does not
    // reach onChange.
    reload(model);
    combo.addListener(this);

    panel = new LayoutBuilder();
    panel.reset();
    panel.addColumn();
    panel.begin();
    panel.add(combo, panel.nextRow(), 0);
  }

  public final void onChange(final FormField component) {
    if (component == combo) {
      final Revision selectedRevision = (Revision) combo.getSelectedItemValue();
      model.selectRevision(selectedRevision);
    }
  }

  public final JComponent getComponent() {
    return panel.panel;
  }

  public final void refresh() {
    reload(model);
  }

  private void reload(final CommitAction ja) {
    final List revisions = new ArrayList(source.getPaths());

    // A copy is reversed, so the source's own list is left unchanged.
    Collections.reverse(revisions);

    for (final Iterator it = revisions.iterator(); it.hasNext();) {
      final Revision revision = (Revision) it.next();
      // Revisions whose text is empty are removed and never offered.
      if (revision.asText().length() == 0) {
        it.remove();
      }
    }

    combo.replaceItems(Collections.unmodifiableList(revisions));
    // Reselects the model's revision after the items are replaced; refresh goes through here too,
    // so the combo keeps matching the model.
    combo.selectItem(ja.selectedRevision);
  }
}
