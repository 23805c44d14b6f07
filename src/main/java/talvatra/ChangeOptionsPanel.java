/*
 * Dialog content with five selectors, labelled author, date, id, revision and URL, each choosing a
 * change mode. setOptions fills them from a StatusFilter, and getRevisionFormatter builds a new
 * StatusFilter from them in the same first-to-fifth order. execute rejects the dialog while all
 * five are UNCHANGED.
 */
package talvatra;

import javax.swing.JComponent;

public final class ChangeOptionsPanel extends ErrorHandlingTask {
  private final ChangeModeSelector firstOption;
  private final ChangeModeSelector secondOption;
  private final ChangeModeSelector thirdOption;
  private final ChangeModeSelector fourthOption;
  private final ChangeModeSelector fifthOption;

  public ChangeOptionsPanel() {
    super(ErrorReporter.getInstance());

    this.title = KeywordTexts.getTitleKey();

    this.firstOption = new ChangeModeSelector(KeywordTexts.getAuthorLabel());
    this.secondOption = new ChangeModeSelector(KeywordTexts.getDateLabel());
    this.thirdOption = new ChangeModeSelector(KeywordTexts.getIdLabel());
    this.fourthOption = new ChangeModeSelector(KeywordTexts.getRevisionLabel());
    this.fifthOption = new ChangeModeSelector(KeywordTexts.getUrlLabel());

    initOnce();
  }

  public void execute() throws ValidationException {
    // For example, all five UNCHANGED throws, so a null passed to setOptions leaves the dialog
    // invalid until one selector changes. The error is attached to the second selector.
    if (firstOption.value == ChangeMode.UNCHANGED && secondOption.value == ChangeMode.UNCHANGED && thirdOption.value == ChangeMode.UNCHANGED && fourthOption.value == ChangeMode.UNCHANGED && fifthOption.value == ChangeMode.UNCHANGED)
      throw new ValidationException(secondOption, "Please select at least one option to change.");
  }

  public JComponent buildContent() {
    GridBuilder builder = new GridBuilder();
    // Three columns (fill, spacing, fill) and five content rows separated by gap rows, which gives
    // content row indices 0, 2, 4, 6 and 8.
    builder.addFillColumn();
    builder.addSpacingColumn();
    builder.addFillColumn();
    builder.addRow();
    builder.addGapRow();
    builder.addRow();
    builder.addGapRow();
    builder.addRow();
    builder.addGapRow();
    builder.addRow();
    builder.addGapRow();
    builder.addRow();

    // All selectors sit in the first column, one per content row, and the third column stays
    // empty.
    builder.add(firstOption, 0, 0);
    builder.add(secondOption, 2, 0);
    builder.add(thirdOption, 4, 0);
    builder.add(fourthOption, 6, 0);
    builder.add(fifthOption, 8, 0);

    return builder.panel;
  }

  public StatusFilter getRevisionFormatter() {
    // The order must mirror setOptions: first to fifth map to the added, modified, deleted, merged
    // and conflicted states.
    return new StatusFilter((ChangeMode) firstOption.value,
                              (ChangeMode) secondOption.value,
                              (ChangeMode) thirdOption.value,
                              (ChangeMode) fourthOption.value,
                              (ChangeMode) fifthOption.value
        );
  }

  public void setOptions(StatusFilter options) {
    Object newValue;

    // A null filter resets every selector to UNCHANGED. The fifth selector is set through newValue
    // after either branch.
    if (options == null) {
      this.firstOption.setValue(ChangeMode.UNCHANGED);
      this.secondOption.setValue(ChangeMode.UNCHANGED);
      this.thirdOption.setValue(ChangeMode.UNCHANGED);
      this.fourthOption.setValue(ChangeMode.UNCHANGED);
      newValue = ChangeMode.UNCHANGED;
    }
    else {
      this.firstOption.setValue(options.addedState);
      this.secondOption.setValue(options.modifiedState);
      this.thirdOption.setValue(options.deletedState);
      this.fourthOption.setValue(options.mergedState);
      newValue = options.conflictedState;
    }
    this.fifthOption.setValue(newValue);
  }

}
