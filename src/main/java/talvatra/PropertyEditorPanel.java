/*
 * Edits name/value properties held as TextHolder items, using a table of items plus a name field,
 * an editable value area and a read-only base value area. The items live in the item list's
 * ObservableList selection, which getModel, getItems and setItems all share. The panel is the
 * table binder's ViewerListener. Its Object-typed methods at the end cast to TextHolder and
 * delegate to applyValues, collectValues and validateNewName.
 */
package talvatra;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;

public final class PropertyEditorPanel implements ViewerListener {
  private final FileTableAdapter itemList;
  private final TableBinder tableBinder;
  private final StringField nameEditor;
  private final TextAreaField valueEditor;
  private final TextAreaField commentEditor;

  public PropertyEditorPanel() {
    List plugins = new ArrayList();
    plugins.add(new StatusColorModel());
    plugins.add(new PropertyPlugin2());
    plugins.add(new ItemLabelRenderer());

    this.itemList = FileTableAdapter.createSelected(plugins);
    this.tableBinder = new DeletableTableModel(SelectableTable.create(this.itemList.model), this, new ErrorReporter(), true);

    this.nameEditor = ViewFactory.createSimpleView(EditPropertiesStrings.getNameLabel());
    this.valueEditor = new TextAreaField(EditPropertiesStrings.getCurrentValueLabel());
    this.commentEditor = new TextAreaField(EditPropertiesStrings.getBaseValueLabel());

    // Both text areas wrap neither lines nor words and ask for 400x120 pixels.
    this.valueEditor.setLineWrapping(false);
    this.valueEditor.setWordWrap(false);
    this.valueEditor.getComponent().setPreferredSize(new Dimension(400, 120));

    this.commentEditor.setLineWrapping(false);
    this.commentEditor.setWordWrap(false);
    this.commentEditor.getComponent().setPreferredSize(new Dimension(400, 120));

    // The base value is display only: the area is neither editable nor enabled, and collectValues
    // never reads it back.
    this.commentEditor.setEditable(false);
    this.commentEditor.setEnabled(false);

    this.itemList.setSelection(new ObservableList());
  }

  /**
   * Only moves keyboard focus to the name field's component; no values are read or stored.
   */
  public final void commit()
  {
    ((NodeBinder)this.nameEditor).source.requestFocus();
  }

  private void applyValues(TextHolder bean) {
    this.nameEditor.parseValue(bean.name);
    this.valueEditor.setText(bean.value);
    this.commentEditor.setText(bean.text);
  }

  /**
   * Rejects names for which SvnProperty.isSvnPropertyName is true and points the error at the name
   * field. A null bean means a new item, so a fresh TextHolder is made; otherwise the given one is
   * updated in place. bean.text is left as it was.
   */
  private TextHolder collectValues(TextHolder bean) throws OperationException {
    String name = this.nameEditor.commitText();

    if (SvnProperty.isSvnPropertyName(name)) {
      throw new OperationException(this.nameEditor, "Subversion-internal properties can't be editted directly.");
    }

    if (bean == null) {
      bean = new TextHolder();
    }

    bean.name = name;
    bean.value = this.valueEditor.getText();

    return bean;
  }

  public final void clearFields() {
    this.nameEditor.setValue(null);
    this.valueEditor.setText(null);
    this.commentEditor.setText(null);
  }

  public final ObservableList getModel() {
    return this.itemList.selection;
  }

  /**
   * A null field text passes; otherwise the check fails when the text equals bean.name, which must
   * be non-null.
   */
  private void validateNewName(TextHolder bean) throws OperationException {
    String newName = this.nameEditor.getText2();

    if (newName == null) {
      return;
    }

    if (bean.name.equals(newName))
      throw new OperationException(((NodeBinder)this.nameEditor).source, "There already exists a property with name '" + newName + "'.");
  }

  /**
   * Read-only view backed by the live list, so later changes show through it.
   */
  public final Collection getItems()
  {
    return Collections.unmodifiableList(this.itemList.selection);
  }

  public final void setItems(Collection items) {
    this.itemList.selection.clear();
    this.itemList.selection.addAll(items);
  }

  public final JComponent buildPanel() {
    MnemonicAssigner builder = MnemonicAssigner.createCompact();

    // Mnemonics go to the table controls, the name field and the value area before layout; the
    // disabled base value area gets none.
    this.tableBinder.registerComponents(builder);
    builder.addEditor(((NodeBinder)this.nameEditor).source);
    builder.addEditor(this.valueEditor);

    builder.assignAll();

    ColumnGroup rightSide = new ColumnGroup();

    LayoutBuilder form = new LayoutBuilder();

    form.useDefaults();
    form.useVerticalGaps();
    form.useHorizontalGaps();

    form.startGroup();
    form.startColumns();
    form.addColumnGroup(0, rightSide);
    form.nextRow();
    form.addColumnGroup(0, rightSide);
    form.endGroup();
    form.nextRow();
    form.addColumnGroup(0, rightSide);
    form.endGroup();

    form.add(new LabelTextArea("* SVN properties can't be changed."), 0, 0, 1, 3);
    form.add(((NodeBinder)this.nameEditor).source, 2, 0);
    form.add(this.valueEditor, 4, 0, 2, 1);
    form.add(this.commentEditor, 7, 0, 2, 1);

    TableScrollPane scrollTable = TableScrollPane.createPlain(this.tableBinder.table);
    ComponentUtils.setFixedSize(scrollTable, new Dimension(150, 100));

    LabeledPanel tablePanel = new LabeledPanel(scrollTable, form.gridLayout, this.tableBinder);
    return tablePanel.build();
  }

  /**
   * Each listener entry point casts its argument to TextHolder; any other type raises
   * ClassCastException.
   */
  public final Object collectValues(Object source) throws OperationException {
    return collectValues(((TextHolder)source));
  }

  public final void applyValues(Object source) {
    applyValues(((TextHolder)source));
  }

  public final void handle(Object source) throws OperationException {
    validateNewName(((TextHolder)source));
  }
}
