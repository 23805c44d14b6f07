/*
 * Shows a find dialog for the active conflict side and keeps its text and case option, so Find
 * Next (F3) and Find Previous (Shift+F3) can repeat the search without the dialog. The search
 * treats the whole document text as one string, lower-cases both texts when case does not matter,
 * and moves the selection to the hit. The dialog's direction and origin apply only to its own
 * search; the repeat actions always start at the caret and never use the entire scope.
 */
package talvatra;

import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;

import javax.swing.text.BadLocationException;

/**
 * Finds a text in the focused side. Find Next and Find Previous repeat the last search forward
 * or backward from the caret.
 */
public final class FindTextAction extends BaseAction {
  public final BaseAction findNextAction;
  public final BaseAction findPreviousAction;

  private final ViewProvider view;
  private final ErrorReporter errorReporter;
  private final StatusSink sink;
  private final FindPanel panel = new FindPanel();
  /**
   * These hold the last accepted dialog values. text stays null until the dialog is first
   * confirmed, and while it is null the repeat actions do nothing.
   */
  private String text;
  private boolean caseSensitive;

  public FindTextAction(ViewProvider view, ErrorReporter errorReporter, StatusSink sink) {
    super(UiStrings.appendEllipsis(DiffResources.getFindLabel()));
    Assertions2.notNull(view);
    Assertions2.notNull(sink);
    this.view = view;
    this.errorReporter = errorReporter;
    this.sink = sink;
    setKeyStrokeCodes(KeyEvent.VK_F, Accelerators.acceleratorModifier);

    this.findNextAction = new BaseAction(DiffResources.getFindNextLabel()) {
      public void perform2() {
        find(true, false);
      }
    };
    this.findNextAction.setKeyStrokeCodes(KeyEvent.VK_F3, 0);
    this.findPreviousAction = new BaseAction(DiffResources.getFindPreviousLabel()) {
      public void perform2() {
        find(false, false);
      }
    };
    this.findPreviousAction.setKeyStrokeCodes(KeyEvent.VK_F3, KeyEvent.SHIFT_MASK);
  }

  public final void perform2() {
    // When accept returns false nothing is stored, so the previous search stays in effect.
    if (view.getGroup().getActiveSide() == null || !sink.accept(panel)) {
      return;
    }
    text = panel.textField.getText();
    caseSensitive = panel.caseSensitive.isChecked();
    find(panel.forward.isSelected2(), panel.entireScope.isSelected2());
  }

  /**
   * Selects the next occurrence from the caret, or from the start (end) of the text for the
   * entire scope. Without one, the user is told so.
   */
  private void find(boolean forward, boolean entireScope) {
    ConflictSide side = view.getGroup().getActiveSide();
    if (side == null || text == null || text.length() == 0) {
      return;
    }
    String content;
    try {
      TextDocument document = side.getDocument();
      content = document.getText(0, document.getLength());
    } catch (BadLocationException e) {
      return;
    }
    String pattern = text;
    if (!caseSensitive) {
      content = content.toLowerCase();
      pattern = pattern.toLowerCase();
    }
    int index;
    if (forward) {
      // A forward search starts at the selection end so the current hit is not found again; with a
      // hit selected at 4..6, the search starts at 6.
      index = content.indexOf(pattern, entireScope ? 0 : side.getSelectionEnd());
    } else {
      // A backward search looks for a match beginning at or before one less than the selection
      // start; with the selection at 4 that is 3, and at 0 it is -1, which finds nothing.
      // content.length() allows a match at any position.
      index = content.lastIndexOf(pattern, entireScope ? content.length() : side.getSelectionStart() - 1);
    }
    if (index < 0) {
      sink.reportMessage(DiffResources.getNoMoreOccurrencesMessage(), DiffResources.getFindTextTitle());
      return;
    }
    side.select(index, index + pattern.length());
    // Focus goes back to the side so the new selection shows once the dialog is gone.
    side.requestFocusInWindow();
  }

  /**
   * Direction and origin are separate button groups, each with one button selected at the start,
   * so each pair always has a choice.
   */
  private final class FindPanel extends ButtonPanel2 {
    final TextInputField textField = new TextInputField(DiffResources.getTextToFindLabel());
    final CheckBoxOption caseSensitive = new CheckBoxOption(DiffResources.getCaseSensitiveLabel());
    final RadioButtonField forward;
    final RadioButtonField backward;
    final RadioButtonField fromCursor;
    final RadioButtonField entireScope;

    FindPanel() {
      ButtonGroup direction = new ButtonGroup();
      forward = new RadioButtonField(DiffResources.getForwardLabel(), direction);
      backward = new RadioButtonField(DiffResources.getBackwardLabel(), direction);
      ButtonGroup origin = new ButtonGroup();
      fromCursor = new RadioButtonField(DiffResources.getFromCursorLabel(), origin);
      entireScope = new RadioButtonField(DiffResources.getEntireScopeLabel(), origin);
      forward.select();
      fromCursor.select();
      title = DiffResources.getFindTextTitle();
      getOkButton().setName(DiffResources.getFindLabel());
    }

    public final JComponent buildContent() {
      MnemonicAssigner mnemonics = MnemonicAssigner.createCompact();
      mnemonics.addEditor(textField);
      mnemonics.addEditor(caseSensitive);
      mnemonics.addEditor(forward);
      mnemonics.addEditor(backward);
      mnemonics.addEditor(fromCursor);
      mnemonics.addEditor(entireScope);
      mnemonics.assignAll();

      // There are five columns: labels go in 0, inputs in 2 and 4, and columns 1 and 3 are
      // spacing. The text field and the case box span the three columns from 2.
      LayoutBuilder builder = new LayoutBuilder();
      builder.addColumn();
      builder.addColumnSpacing();
      builder.addColumn();
      builder.addColumnSpacing();
      builder.addColumn();
      int row = builder.addRow();
      builder.add(new JLabel(DiffResources.getTextToFindLabel() + ":"), row, 0);
      builder.add(textField.getInputComponent(), row, 2, 1, 3);
      builder.addRowSpacing();
      row = builder.addRow();
      builder.add(caseSensitive.getInputComponent(), row, 2, 1, 3);
      builder.addRowSpacing();
      row = builder.addRow();
      builder.add(new JLabel(DiffResources.getDirectionLabel() + ":"), row, 0);
      builder.add(forward.getInputComponent(), row, 2);
      builder.add(backward.getInputComponent(), row, 4);
      builder.addRowSpacing();
      row = builder.addRow();
      builder.add(new JLabel(DiffResources.getOriginMessage() + ":"), row, 0);
      builder.add(fromCursor.getInputComponent(), row, 2);
      builder.add(entireScope.getInputComponent(), row, 4);
      return builder.panel;
    }

    /**
     * An empty text keeps the dialog open.
     */
    public final void refresh() {
      // Only a blank or whitespace-only text is rejected. The stored search text is the untrimmed
      // input, so leading and trailing spaces are part of the search.
      if (textField.getTrimmedTextOrNull() == null) {
        errorReporter.report(new OperationException(textField, DiffResources.getFindPromptMessage()));
        return;
      }
      super.refresh();
    }
  }
}
