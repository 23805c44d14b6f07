/*
 * Builds a task panel where the user picks a repository profile from a selector beside a button.
 * execute validates the pick, resetResult reloads the profile list, and getValue and setValue read
 * and set the selection. The panel, the button's ConfirmedAction and these accessors all share one
 * selector instance, so they all see the same choice.
 */
package talvatra;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Panel for choosing a repository profile.
 */
public final class ButtonPanel extends ErrorHandlingTask {
  private final RepositoryProfileSelector profileSelector = new RepositoryProfileSelector(RepositoryLabels.getProfileName());
  private final BaseAction action;

  public ButtonPanel(final Tagged aInterface, final StatusSink aListener) {
    super(new ErrorReporter());

    // The action gets the selector the panel shows, so it acts on the current pick.
    action = new ConfirmedAction(profileSelector, aInterface, aListener);
    title = RepositoryLabels.getBrowseTitle();
  }

  public final void execute() throws OperationException {
    profileSelector.validateSelection();
  }

  public final JComponent buildContent() {
  	final JButton button = ButtonFactory.createButton(action);

    final ButtonGroupLayout buttonGroupLayout = ButtonGroupLayout.createCompact();
    buttonGroupLayout.addEditor(profileSelector);
    buttonGroupLayout.addButton(button);
    buttonGroupLayout.assignAll();

    final GridBuilder builder = new GridBuilder();
    builder.startRow();
    builder.fillRow();
    builder.insets();

    builder.nextCell();
    builder.skipCell();

    builder.nextCell();
    builder.nextRow();
    builder.nextCell();
    builder.skipCell();

    builder.nextCell();
    // Rows 0, 2, 4 and 6 hold the prompt, selector, button and hint. The two text areas span three
    // columns, and the button sits in column 2 of its row.
    builder.add(new LabelTextArea(RepositoryBrowserText.getRepositoryPrompt()), 0, 0, 1, 3);
    builder.add(profileSelector, 2, 0);
    builder.add(button, 4, 2, 1, 1, false, false, false, true);
    builder.add(new LabelTextArea(RepositoryProfileStrings.getManageHintText()), 6, 0, 1, 3);

    return builder.panel;
  }
  
  public final void resetResult() {
		super.resetResult();
		// Runs on each reset, so profiles added or removed since the last showing appear in the
		// selector.
		profileSelector.setProfiles(RepositoryProfiles.getInstance().getProfiles());
	}

  public final Editable2 getValue() {
    return profileSelector.getSelectedProfile();
  }

  public final void setValue(final Editable2 profile) {
    profileSelector.selectProfile(profile);
  }
}
