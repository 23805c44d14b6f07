package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * A field for a path inside the repository that the profile selector beside it chooses, such as
 * "/trunk/src", with a "..." button that opens the repository browser there. The revision panel
 * linked to it is enabled together with it.
 */
public final class PathField extends TextInputField {
  /**
   * The revision panel that reads the same location; set by RevisionResolver.
   */
  public NumericOptionPanel numericPanel;

  private final CommandContext context;
  private final RepositoryProfileSelector profiles;
  private final JButton button = new JButton("...");
  private CheckoutTargetStep step;

  /**
   * The context runs the commands of the repository browser and the selector holds the repository
   * of the path.
   */
  public PathField(String label, CommandContext context, RepositoryProfileSelector profiles) {
    super(label);
    this.context = context;
    this.profiles = profiles;
    button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        browse();
      }
    });
  }

  /**
   * Opens the repository browser on the selected profile at the entered path and revision; the
   * picked path and revision replace them.
   */
  public void browse() {
    try {
      profiles.validateSelection();
    } catch (ValidationException e) {
      ErrorReporter.getInstance().report(e);
      return;
    }
    if (step == null) {
      step = new CheckoutTargetStep(context);
      step.setValidity(true, true);
    }
    RepoPath path = getPath();
    step.updateSelection(profiles.getSelectedProfile(), path != null ? path : RepoPath.ROOT,
        numericPanel != null ? numericPanel.getValueOrNull() : null);
    if (TextMatcher.forComponent(getInputComponent()).accept(step) && step.selectedResource != null) {
      setPath(step.selectedResource);
      if (numericPanel != null) {
        numericPanel.setValue(step.selectedRevision);
      }
    }
  }

  /**
   * The text field fills the row; the button keeps its preferred size after a gap.
   */
  public JComponent createComponent() {
    final LayoutBuilder builder = new LayoutBuilder();
    builder.addColumn();
    builder.addColumnSpacing();
    builder.addColumnStart();
    builder.addRow();
    builder.add(getTextField(), 0, 0);
    builder.add(button, 0, 2, false, true, false, true);
    return builder.container;
  }

  public void applyEnabled(boolean enabled) {
    super.applyEnabled(enabled);
    getTextField().setEnabled(enabled);
    button.setEnabled(enabled);
  }

  /**
   * The entered path below the repository root, or null while none or no valid one is entered.
   */
  public RepoPath getPath() {
    final String text = getTrimmedTextOrNull();
    return text == null || !RepositoryPath.isValidPath(text) ? null : RepoPath.fromPath(text);
  }

  public RepoPath getValue() {
    return getPath();
  }

  public RepoPath toNode() {
    return getPath();
  }

  public void setColumns(int columns) {
    setColumnCount(columns);
  }

  /**
   * Null empties the field.
   */
  public void setPath(RepositoryPath path) {
    setText2(path == null ? null : path.toString());
  }

  /**
   * The path can be typed only while pathEditable holds; the linked revision panel follows
   * revisionEditable.
   */
  public void setEditable(boolean pathEditable, boolean revisionEditable) {
    setEditable2(pathEditable);
    button.setEnabled(pathEditable);
    if (numericPanel != null) {
      numericPanel.setEnabledState(revisionEditable);
    }
  }

  public void validate() throws ValidationException {
    final String text = getTrimmedTextOrNull();
    if (text == null) {
      throw new ValidationException(this, "Please enter a path.");
    }
    if (!RepositoryPath.isValidPath(text)) {
      throw new ValidationException(this, "Please enter a valid path.");
    }
  }
}
