package talvatra;

/**
 * Action for getting the keyword substitution of the selected items.
 */
public final class KeywordSubstitutionAction extends SelectionHandler {
  /**
   * The status sink this action reports to.
   */
  private final StatusSink session;

  /**
   * Shared option states.
   */
  private ChangeOptionsPanel keywordState;

  // construction

  /**
   * Creates a new Get Keyword Substitution action.
   *
   * @param session the status sink for this action. Must not be <code>null</code>.
   */
  public KeywordSubstitutionAction(StatusSink session) {
    Assertions2.notNull(session);
    this.session = session;

    setName(KeywordTexts.getTitle());
    setIcon(Icons.getAddIcon());
    setDescription(KeywordTexts.getDescription());
  }

  /**
   * Returns whether the selection qualifies for this action.
   */
  public boolean matchItem(SelectionState2 selection2, SelectionState selection) {
    // Enabled only when selection2 reports isAllMode3; the second selection is not consulted.
    return selection2.isAllMode3();
  }

  /**
   * Does not do anything.
   */
  public void dispatchValue(ActionContext context, SelectionState selection) {
  }

  /**
   * Starts the passed selection to process.
   *
   * @param context the action context to provide the selected items.
   * @param state the selection state describing the selected items and their properties.
   */
  public void dispatchItem(ActionContext context, SelectionState2 state) {
    // The options panel is created on first dispatch and reused for every later run of this
    // action.
    if (keywordState == null) {
      keywordState = new ChangeOptionsPanel();
    }

    // The task runs against context.target and reports under the fixed name "Get Keyword
    // Substitution".
    OperationTask.start(
      context.target,
      new KeywordPropertyApplier(this.session, this.keywordState, state, context.target),
      ChangeNotifier.createDefault("Get Keyword Substitution"));
  }
}
