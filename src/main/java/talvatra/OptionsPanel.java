/*
 * Wizard page that shows a read-only summary of the chosen local directory, profile, repository
 * location and project name. The panel is built once during field initialization from the four
 * label fields, and the setters afterwards only change the text of those labels.
 */
package talvatra;

import java.io.File;

import javax.swing.JComponent;

public final class OptionsPanel extends AbstractPage {
  private final LabelField workingCopyField = LabelField.createNarrow(CreateModuleTexts.getLocalDirectoryTitle());
  private final LabelField accountField = LabelField.createNarrow(CreateModuleTexts.getProfileLabel());
  private final LabelField repositoryField = LabelField.createNarrow(CreateModuleTexts.getLocationTitle());
  private final LabelField projectField = LabelField.createNarrow(CreateModuleTexts.getProjectNameHeader());

  /**
   * This must stay below the four field declarations. buildPanel adds those fields, and
   * initializers run top to bottom, so placing it earlier would add null components.
   */
  private final JComponent panel = buildPanel();

  public OptionsPanel() {
    super(CreateModuleTexts.getConfirmationTitle());
  }

  public final JComponent getPanel() {
    return panel;
  }

  public final void setWorkingCopy(final File checkoutLocation) {
    // The absolute path is shown, so a relative checkout location is displayed resolved against
    // the current directory.
    workingCopyField.setLabelText(checkoutLocation.getAbsolutePath());
  }

  public final void setAccount(final Editable2 account) {
    accountField.setLabelText(account.getName());
  }

  public final void setRepository(final RepoPath repositoryPath) {
    // The cast means that any RepoPath other than a RepositoryPath raises ClassCastException.
    repositoryField.setLabelText(((RepositoryPath) repositoryPath).path);
  }

  public final void setProject(final String project) {
    // A null project is shown as '<No Project>' rather than as an empty label.
    projectField.setLabelText((project != null) ? project : "<No Project>");
  }

  private JComponent buildPanel() {
    LayoutBuilder q = new LayoutBuilder();
    q.reset();
    q.setDefaults();
    q.begin();
    q.nextRow();
    q.setRowGap(10);
    q.nextRow();
    q.addRowSpacing();
    q.nextRow();
    q.addRowSpacing();
    q.nextRow();
    q.addRowSpacing();
    q.nextRow();
    // The review text is placed first, and the four fields follow at 2, 4, 6 and 8, in the rows
    // created by the nextRow calls above.
    q.add(new LabelTextArea(CreateModuleTexts.getReviewMessage()), 0, 0, 1, 3);
    q.add(workingCopyField, 2, 0);
    q.add(accountField, 4, 0);
    q.add(repositoryField, 6, 0);
    q.add(projectField, 8, 0);

    return q.panel;
  }
}
