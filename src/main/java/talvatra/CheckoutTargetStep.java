/*
 * Dialog step that lets the user pick a repository target through an ActionPanel2 and checks the
 * pick when the dialog is confirmed. An active flag, set by resetResult and cleared by setResult,
 * decides whether updateSelection rebinds the chooser at once or only stores the values for the
 * next resetResult. setValidity must supply the current valid and directoryValid flags before
 * execute runs, since execute rejects the target by them and then copies the target and revision
 * into the public fields.
 */
package talvatra;

import javax.swing.JComponent;

public final class CheckoutTargetStep extends ErrorHandlingTask {
  public CheckoutTargetStep(CommandContext targetSelectionController) {
    super(new ErrorReporter());

    Assertions2.notNull(targetSelectionController);

    targetChooser = new ActionPanel2(this, targetSelectionController);

    ((DialogPane) this).title = RepositoryBrowserText.getTitle();
    getConfirmButton().setName(RepositoryBrowserText.getSelectLabel());
    getCancelButton().setName(UiStrings.getCloseText());
  }

  public void setResult(int result) {
    super.setResult(result);
    active = false;
  }

  public void updateSelection(Editable2 profile, RepositoryPath path, Long revision) {
    selectedRepository = profile;
    selectedResource = path;
    selectedRevision = revision;

    if (active) {
      targetChooser.bind(profile, path, revision);
    }
  }

  public void execute() throws OperationException {
    RepositoryPath selectedTarget = targetChooser.getTarget();

    // Rejects a missing target, a non-root target while directoryValid is false, or a root target
    // while valid is false. Example: a null target with both flags true falls through to the last
    // branch and gets the file-or-directory warning.
    if (selectedTarget == null || (!directoryValid && !selectedTarget.isRoot()) || (!valid && selectedTarget.isRoot())) {
      if (!directoryValid) {
        throw new OperationException(targetChooser.panel, RepositoryBrowserText.getSelectDirectoryWarning());
      } else if (!valid) {
        throw new OperationException(targetChooser.panel, RepositoryBrowserText.getSelectFileWarning());
      } else {
        throw new OperationException(targetChooser.panel, RepositoryBrowserText.getSelectFileOrDirectoryWarning());
      }
    }

    selectedResource = selectedTarget;
    selectedRevision = targetChooser.getRevision();
  }

  public JComponent buildContent() {
    return targetChooser.panel;
  }

  /**
   * The parameter means disabled, so passing true turns the confirm button off.
   */
  public void setControlsEnabled(boolean disabled) {
    getConfirmButton().setEnabled(!disabled);
  }

  public void setValidity(boolean valid, boolean directoryValid) {
    this.valid = valid;
    this.directoryValid = directoryValid;
  }

  public void resetResult() {
    super.resetResult();

    active = true;

    if (selectedRepository != null) {
      targetChooser.bind(selectedRepository, selectedResource, selectedRevision);
    }
  }

  // --- Implementation fields. ---

  private final ActionPanel2 targetChooser;

  private boolean valid;
  private boolean directoryValid;
  private boolean active;

  private Editable2 selectedRepository;
  public RepositoryPath selectedResource;
  public Long selectedRevision;
}
