/*
 * Dialog with four radio options and a table of the projects in ProjectRegistry. The fourth
 * option, deleteButton, belongs to the table: changing the row selection or focusing the table
 * selects it, and getSelectedItems returns rows only while it is selected. OK stays enabled except
 * when that option is chosen with no row selected. resetResult reloads the projects each time the
 * dialog is reset.
 */
package talvatra;

import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class LogFilterPanel extends ButtonPanel2 {
  private final ColumnTableModel model;
  private final RadioButtonField firstButton;
  private final RadioButtonField secondButton;
  private final RadioButtonField thirdButton;
  private final RadioButtonField deleteButton;

  public LogFilterPanel() {
    super.title = WelcomeTexts.getWelcomeTitle();

    ButtonGroup group = new ButtonGroup();
    this.firstButton = new RadioButtonField(WelcomeTexts.getCheckoutLabel(), group);
    this.secondButton = new RadioButtonField(WelcomeTexts.getCreateProjectLabel(), group);
    this.thirdButton = new RadioButtonField(WelcomeTexts.getCreateModuleLabel(), group);
    this.deleteButton = new RadioButtonField(WelcomeTexts.getOpenProjectLabel(), group);

    getButtonPanel().setCloseText(UiStrings.getCloseText());

    this.model = ColumnTableModel.create(Collections.singletonList(WorkingCopyNameColumn.create()));

    // One listener is shared by all four radios and reruns the OK-button check on any change.
    Configurable listener = new Configurable() {
      public void onChange(FormField g) {
        updateButtonState();
      }
    };
    this.firstButton.addListener(listener);
    this.secondButton.addListener(listener);
    this.thirdButton.addListener(listener);
    this.deleteButton.addListener(listener);

    initOnce();
  }

  public JComponent buildContent() {
    final ResourceSet table = ResourceSet.of(this.model);
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        updateButtonState();
      }
    });
    // Row filtering matches against each row's project name; rows must be WorkingCopySettings.
    TableFilters.install(table, new TableRowFilter(table) {
      private String textOf(WorkingCopySettings settings) {
        return settings.getName();
      }

      public String getFilterText(Object value) {
        return textOf((WorkingCopySettings) value);
      }
    });
    table.setShowGrid(false);
    table.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);

    // A double click or the keyboard equivalent on the table triggers the OK button.
    DoubleClickAdapter.addDoubleClickListenerWithKeyboard(table, getOkButton());

    // Changing the row selection switches the radio group to the table's option.
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        deleteButton.select();
      }
    });

    table.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        deleteButton.select();
      }
    });

    TableScrollPane scrollPane;
    scrollPane = TableScrollPane.of(table);
    scrollPane.setPreferredSize(new Dimension(350, 120));

    MnemonicAssigner mnemonics = MnemonicAssigner.createCompact();
    mnemonics.addEditor(this.firstButton);
    mnemonics.addEditor(this.secondButton);
    mnemonics.addEditor(this.thirdButton);
    mnemonics.addEditor(this.deleteButton);
    mnemonics.assignAll();

    LayoutBuilder builder = new LayoutBuilder();
    builder.begin();
    builder.startRow();
    builder.labelColumn();
    builder.gapColumn();
    builder.labelColumn();
    builder.gapColumn();
    builder.labelColumn();
    builder.gapColumn();
    builder.labelColumn();
    builder.gapColumn();
    builder.labelColumn();
    builder.gapColumn();
    builder.fieldColumn();
    builder.add(BorderedLabel.createHeaderLabel(WelcomeTexts.getQuestionPrompt()), 0, 0, 1, 2);
    builder.add(this.firstButton.getInputComponent(), 2, 0, 1, 2, true, true, true, false);
    builder.add(this.secondButton.getInputComponent(), 4, 0, 1, 2, true, true, true, false);
    builder.add(this.thirdButton.getInputComponent(), 6, 0, 1, 2, true, true, true, false);
    builder.add(this.deleteButton.getInputComponent(), 8, 0, 1, 2, true, true, true, false);
    builder.add(scrollPane, 10, 1);

    return builder.panel;
  }

  public void resetResult() {
    super.resetResult();

    final ResourceSet table = this.model.rendererContext;

    this.model.setRows(ProjectRegistry.getInstance().getProjects());

    // With no projects, the first option is preselected, and the table option and the table are
    // disabled.
    if (this.model.getRowCount() == 0) {
      this.firstButton.select();
      this.deleteButton.setEnabledState(false);
      table.setEnabled(false);
    } else {
      this.deleteButton.select();
      this.deleteButton.setEnabledState(true);
      table.setEnabled(true);

      final WorkingCopySettings lastUsed =
          ProjectRegistry.getInstance().lastUsedProject;

      // Selecting and scrolling to the last used project is deferred to a later event-queue task,
      // after setRows and this method have finished.
      if (lastUsed != null)
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            TableRowSelection.selectAndScroll(table, lastUsed);
          }
        });

      table.requestFocusInWindow();
    }

    // Runs last, so the OK state reflects the final radio choice and table selection.
    updateButtonState();
  }

  public List getSelectedItems() {
    if (!this.deleteButton.isSelected2()) {
      // Any other option yields an empty list, even when table rows are selected.
      return Collections.EMPTY_LIST;
    } else {
      return TableRowSelection.selectedItems(this.model.rendererContext);
    }
  }

  public boolean isFirstEnabled() {
    return this.firstButton.isSelected2();
  }

  public boolean isSecondEnabled() {
    return this.secondButton.isSelected2();
  }

  private void updateButtonState() {
    getOkButton().setEnabled(hasSelection());
  }

  private boolean hasSelection() {
    // Example: table option chosen with 0 rows selected gives false. Any other option gives true,
    // whatever the selection.
    if ((this.deleteButton.isSelected2()) && (this.model.rendererContext.getSelectedRowCount() <= 0))
      return false;
    else
      return true;
  }
}
