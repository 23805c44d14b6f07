package talvatra;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * The file chooser dialog of the file fields: Select takes the chosen file, and is enabled only
 * while a file is chosen. One instance serves all fields, so it opens where it was last left.
 */
public final class LicenseWizard extends BasePanel {
  private static LicenseWizard instance;

  public static LicenseWizard getInstance() {
    if (instance == null) {
      instance = new LicenseWizard();
    }
    return instance;
  }

  /**
   * Closes the dialog with the given result; 2 takes the chosen file.
   */
  public static void setStep(LicenseWizard wizard, int result) {
    wizard.setResult(result);
  }

  private final JFileChooser chooser = new JFileChooser();
  private final ActionEvent2 selection = new ActionEvent2() {
  };
  private final BaseAction selectAction;
  private File file;

  private LicenseWizard() {
    title = UiStrings.getSelectText();
    chooser.setControlButtonsAreShown(false);
    chooser.addPropertyChangeListener(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY, new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
        selection.update();
      }
    });
    selectAction = (BaseAction) ActionEvent2.create(selection, new LicenseWizard$1(this, null));
  }

  /**
   * The chosen file, or null.
   */
  public final File getSelection() {
    return chooser.getSelectedFile();
  }

  public final void setFile(File file) {
    this.file = file;
    chooser.setSelectedFile(file);
  }

  /**
   * The file taken by Select, else the one that was set.
   */
  public final File getFile() {
    return file;
  }

  public final void setResult(int result) {
    if (result == 2) {
      file = getSelection();
    }
    super.setResult(result);
  }

  public final JComponent buildContent() {
    return chooser;
  }

  public final void setButtonPanel(ToolbarBuilder buttons) {
    buttons.addButton(selectAction, DialogAnswer.affirmation);
    buttons.addButton(new BaseAction(UiStrings.getCancelText()) {
      public void perform2() {
        setResult(1);
      }
    }, DialogAnswer.cancel);
  }
}
