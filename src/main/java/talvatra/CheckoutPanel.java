/*
 * A wizard page for choosing where a checkout goes on disk. A base directory, a project option
 * and, for the MANAGED option, a project name together decide the final directory, which
 * getTargetDirectory computes. The page registers itself as the listener of its fields, so each
 * change reruns onChange, which refreshes the label showing the final path. prepare validates the
 * page. addListener passes the choice on and asks for confirmation over an existing working copy
 * before it closes the dialog. reload and saveSettings copy values from and to the stored options.
 */
package talvatra;

import java.io.File;

import javax.swing.JComponent;

public final class CheckoutPanel extends AbstractPage implements Configurable {
  private final OptionsProvider settings;
  private final EditableComboBox repoBrowser;
  private final FileChooserSetting targetField;
  private final RadioGroupPanel typeChooser;
  private final TextInputField nameField;
  private final LabelField pathLabel;
  private final CheckBoxOption checkBox;
  private final FileActionHandler context;
  private final StatusSink dialogs;
  private final JComponent panel;
  /**
   * The repository path chosen through setSelectedRepository. Only the UNMANAGED option uses it,
   * to place the checkout in a subdirectory.
   */
  private RepositoryPath selectedTarget;

  public CheckoutPanel(OptionsProvider settings, FileActionHandler context, StatusSink dialogs) {
    super(CheckoutStrings.getTargetDirectoryLabel());
    this.context = context;
    this.dialogs = dialogs;
    Assertions2.notNull(settings);
    this.settings = settings;
    this.repoBrowser = new EditableComboBox(CheckoutStrings.getLocalDirectoryLabel());
    this.targetField = new FileChooserSetting(this.repoBrowser, true);
    this.typeChooser = RadioGroupPanel.create("Check Out", new ColumnGroup());
    this.nameField = new TextInputField("");
    this.pathLabel = LabelField.create(CheckoutStrings.getCheckoutDirectoryLabel());
    this.checkBox = new CheckBoxOption(CheckoutStrings.getNonRecursiveDescription());
    this.repoBrowser.attachTextListener();
    this.repoBrowser.addListener(this);
    this.typeChooser.add(ProjectOption.NONE);
    this.typeChooser.add(ProjectOption.MANAGED);
    this.typeChooser.add(ProjectOption.UNMANAGED);
    this.typeChooser.addListener(this);
    // The NONE option is selected before updateNameEnabled runs, so the name field starts out
    // disabled.
    this.typeChooser.select(ProjectOption.NONE);
    this.nameField.addChangeListener();
    this.nameField.addListener(this);
    this.updateNameEnabled();
    this.panel = this.buildPanel();
  }

  public final JComponent getPanel() {
    return this.panel;
  }

  public final void onChange(FormField source) {
    // Only a change of option changes whether the name field is enabled. Choosing MANAGED also
    // moves focus to the name field, because a name is then required.
    if (source == this.typeChooser) {
      this.updateNameEnabled();
      if (this.typeChooser.value == ProjectOption.MANAGED) {
        this.nameField.requestFocus();
      }
    }
    File file = this.getTargetDirectory();
    // The label is cleared when there is no base directory yet.
    this.pathLabel.setLabelText(file != null ? file.getAbsolutePath() : null);
  }

  public final void prepare() throws OperationException {
    // The base directory must be set and must have some existing ancestor directory. The MANAGED
    // option also needs getText to return a value. Finally, the computed target must exist and
    // must not be a regular file.
    this.ensureExistingParent();
    String name;
    if (this.typeChooser.value == ProjectOption.MANAGED && (name = this.nameField.getText()) == null) {
      throw new OperationException(this.nameField, CheckoutStrings.getInvalidDirectoryMessage());
    }
    File file;
    // A target that does not exist yet passes, because isFile is false for it.
    if ((file = this.getTargetDirectory()) != null && !file.isFile()) {
      return;
    }
    throw new OperationException(this.targetField, CheckoutStrings.getInvalidDirectoryMessage());
  }

  public final void addListener(DialogContext dialogContext) {
    // The checkbox's text describes a non-recursive checkout, so its state is inverted to give the
    // recursive flag.
    context.handleFile(this.getTargetDirectory(), !this.checkBox.isChecked());
    File file;
    boolean confirmed;
    // A directory that exists and is already versioned needs confirmation. If the user declines,
    // the method returns and the dialog stays open.
    if ((file = this.getTargetDirectory()).exists() && !SvnStatusUtil.isUnversioned(new WorkingCopyRoot(file), RepoPath.ROOT)) {
      confirmed = dialogs.matchRecord("The selected directory is already under SVN control.\nDo you want to continue?", super.title, "Continue", true);
      if (!confirmed) {
        return;
      }
    }
    dialogContext.close();
  }

  public final void setSelectedRepository(RepoPath repository) {
    this.selectedTarget = repository;
    // A path ending in "trunk" takes its project name from the parent. For example, the name of
    // .../myproj/trunk becomes "myproj".
    if (repository.getName().equals("trunk")) {
      repository = repository.getParent();
    }
    this.nameField.setText(repository.getName());
  }

  public final void reload() {
    OptionsSettings options = this.settings.getOptions2();
    this.repoBrowser.clearItems();
    this.repoBrowser.addItems(options.getRecentUrls());
    this.typeChooser.select(options.getProjectOption());
    // The non-recursive box is reset to unchecked on each reload and is not saved in saveSettings.
    this.checkBox.setChecked(false);
    // Called here as well, to match the project option loaded from the options.
    this.updateNameEnabled();
  }

  public final void saveSettings() {
    this.settings.getOptions2().setTargetPath(this.targetField.getFile().getAbsolutePath());
    this.settings.getOptions2().projectOption = (ProjectOption)this.typeChooser.value;
  }

  private void ensureExistingParent() throws OperationException {
    File file = this.targetField.getFile();
    // Walks up from the chosen file until it finds an existing directory. If it runs out of
    // parents, the field has no usable location and an error is raised on the target field.
    while (true) {
      File current = file;
      if (file == null) {
        throw new OperationException(this.targetField, CheckoutStrings.getInvalidDirectoryMessage());
      }
      if (current.isDirectory()) {
        return;
      }
      file = current.getParentFile();
    }
  }

  private void updateNameEnabled() {
    this.nameField.setEnabledState(this.typeChooser.value == ProjectOption.MANAGED);
  }

  private JComponent buildPanel() {
    MnemonicAssigner assigner = MnemonicAssigner.createCompact();
    // Mnemonics are assigned before the components are added to the layout.
    assigner.addItem(this.targetField);
    this.typeChooser.addTo(assigner);
    assigner.assignAll();
    LayoutBuilder groupContent1 = new LayoutBuilder();
    groupContent1.begin();
    groupContent1.addRowSpacing();
    groupContent1.begin();
    groupContent1.addRowSpacing();
    groupContent1.nextLine();
    groupContent1.addSeparator();
    groupContent1.addColumnGap();
    groupContent1.addSeparator();
    groupContent1.addColumnGap();
    groupContent1.addSeparator();
    groupContent1.addRowGap();
    groupContent1.addSeparator();
    groupContent1.addRowGap();
    groupContent1.addSeparator();
    groupContent1.addColumnGap();
    groupContent1.addSeparator();
    groupContent1.addRowGap();
    groupContent1.addSeparator();
    groupContent1.addRowGap();
    groupContent1.addSeparator();
    groupContent1.add(new LabelTextArea(CheckoutStrings.getTargetDirectoryDescription()), 0, 0, 1, 5);
    groupContent1.add(this.targetField, 2, 0, 1, 3);
    groupContent1.add(this.typeChooser.getLabel(), 4, 0);
    groupContent1.add(this.typeChooser.getComponent(ProjectOption.NONE), 4, 2, 1, 3, true, true, true, false);
    groupContent1.add(this.typeChooser.getComponent(ProjectOption.MANAGED), 6, 2);
    groupContent1.add(this.nameField.getInputComponent(), 6, 4);
    groupContent1.add(this.typeChooser.getComponent(ProjectOption.UNMANAGED), 8, 2, 1, 3, true, true, true, false);
    groupContent1.add(new LabelTextArea(CheckoutStrings.getFinalDirectoryDescription()), 10, 0, 1, 5);
    groupContent1.add(this.pathLabel, 12, 0, 1, 3);
    groupContent1.add(this.checkBox, 14, 2);
    return groupContent1.panel;
  }

  private File getTargetDirectory() {
    File file;
    // There is no target without a base directory, and onChange and prepare both rely on this null
    // result.
    if ((file = this.targetField.getFile()) == null) {
      return null;
    }
    ProjectOption option;
    File target;
    if ((option = (ProjectOption)this.typeChooser.value) == ProjectOption.MANAGED) {
      // For example, a base of /work and the name "proj" give /work/proj, using the trimmed text.
      target = new File(file, this.nameField.getTrimmedText());
    }
    else if (option == ProjectOption.UNMANAGED) {
      // When no repository path has been selected, the base directory itself is used.
      return this.selectedTarget != null ? new File(file, this.selectedTarget.path) : file;
    }
    else {
      target = file;
    }
    return target;
  }
}
