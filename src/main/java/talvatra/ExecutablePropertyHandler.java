package talvatra;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * View menu "Table Columns...": chooses which of the model's columns the file table shows, in the
 * model's order. The project keeps the choice with its window layout.
 */
public final class ExecutablePropertyHandler extends BaseCommand2 {
  private final List columns = new ArrayList();
  private SelectableTable table;

  public ExecutablePropertyHandler(FlagsModel flags) {
    Assertions2.notNull(flags);
    setName(FileTableTexts.getTableColumnsLabel());
    setDescription(FileTableTexts.getTableColumnsTooltip());
  }

  public final boolean isEnabled(ActionEvent2 context) {
    return ((ActionEvent3) context).getWorkingCopySettings() != null;
  }

  public final void perform(ActionEvent2 context) {
    final ActionEvent3 event = (ActionEvent3) context;
    table = event.getTreePanel().getTable();
    // Every column of the model is offered: a shown one as it stands, a hidden one anew.
    columns.clear();
    for (int i = 0; i < table.getModel().getColumnCount(); i++) {
      final TableColumn shown = table.getTableColumn(i);
      columns.add(shown != null ? shown : table.createColumn(i));
    }
    final ColumnChooser chooser = new ColumnChooser();
    if (event.getSink().accept(chooser)) {
      apply(chooser.boxes);
      // The scans read the file properties while one of their columns is shown; a newly shown
      // one loads them for every folder scanned.
      final FileStatusInfo info = event.getContext().getNavigatorView();
      final boolean read = info.recursive;
      info.recursive = showsPropertyColumn(table);
      if (info.recursive && !read) {
        ExportTask.install(event.getContext(), ProjectLoader.createForReload(event.frame));
      }
    }
  }

  /**
   * Whether the table shows one of the columns that need the file properties read: Type, EOL,
   * Keyw., Needs Lock or Executable.
   */
  public static boolean showsPropertyColumn(JTable table) {
    final List names = Arrays.asList(new String[] {ColumnNames.type(), ColumnNames.eol(), ColumnNames.keywords(), ColumnNames.needsLock(), ColumnNames.executable()});
    for (Enumeration e = table.getColumnModel().getColumns(); e.hasMoreElements();) {
      if (names.contains(((TableColumn) e.nextElement()).getHeaderValue())) {
        return true;
      }
    }
    return false;
  }

  private void apply(JCheckBox[] boxes) {
    final TableColumnModel model = table.getColumnModel();
    for (int i = 0; i < columns.size(); i++) {
      model.removeColumn((TableColumn) columns.get(i));
    }
    for (int i = 0; i < columns.size(); i++) {
      if (boxes[i].isSelected()) {
        model.addColumn((TableColumn) columns.get(i));
      }
    }
  }

  private boolean isShown(TableColumn column) {
    final TableColumnModel model = table.getColumnModel();
    for (int i = 0; i < model.getColumnCount(); i++) {
      if (model.getColumn(i) == column) {
        return true;
      }
    }
    return false;
  }

  private final class ColumnChooser extends AbstractDialogPanel {
    final JCheckBox[] boxes = new JCheckBox[columns.size()];

    ColumnChooser() {
      title = "Table Columns";
    }

    public JComponent createComponent() {
      final JPanel panel = new JPanel(new GridLayout(0, 1));
      panel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
      for (int i = 0; i < boxes.length; i++) {
        final TableColumn column = (TableColumn) columns.get(i);
        boxes[i] = new JCheckBox(String.valueOf(column.getHeaderValue()), isShown(column));
        panel.add(boxes[i]);
      }
      panel.add(new JLabel("<html>" + FileTableTexts.getAdditionalOperationsNote().replace("\n", "<br>") + "</html>"));
      return panel;
    }
  }
}
