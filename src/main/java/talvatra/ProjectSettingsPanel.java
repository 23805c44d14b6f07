/*
 * Settings panel for one working copy: shows the copy's root path above the inherited settings
 * content and moves values between a PreferenceStores model and a SettingsHolder2.
 * onProjectSelected sets the path label and starts editing the copy's settings. The inherited flow
 * then calls onBegin, which passes the holder to model.store, and process, which passes it to
 * model.load. reload repeats the store step with the model's extraStore.
 */
package talvatra;

import javax.swing.JComponent;

public final class ProjectSettingsPanel extends ManagedOperation {
  private final PreferenceStores model;
  private final LabelField pathChooser = LabelField.create(SettingsLabels.getRootPathLabel());

  public ProjectSettingsPanel() {
    super(SettingsLabels.getProjectSettingsTitle(), new ErrorReporter(), SettingsRegistry.INSTANCE);

    this.model = new PreferenceStores(License.getCurrent().hasLicenseDates());
    this.model.accept(this);
  }

  /**
   * Called from onBegin and reload; forwards the holder to model.store.
   */
  private void loadModel(SettingsHolder2 opts) {
    PreferenceStores m;
    m = this.model;
    m.store(opts);
  }

  /**
   * Called from process; model.load may throw ValidationException, which propagates unchanged.
   */
  private void saveModel(SettingsHolder2 opts) throws ValidationException {
    this.model.load(opts);
  }

  public final JComponent createComponent() {
    JComponent content = super.createComponent();
    LayoutBuilder builder;
    builder = new LayoutBuilder();
    builder.begin();
    builder.startColumns();
    builder.startRows();
    builder.addSpacer();
    builder.addVerticalGap();
    builder.addHorizontalGap();
    builder.add(this.pathChooser, 0, 0);
    builder.add(content, 2, 0, 1, 3);
    return builder.panel;
  }

  public final void onProjectSelected(WorkingCopySettings workingCopy) {
    // workingCopy and its root must be non-null; the label shows the absolute path.
    this.pathChooser.setLabelText(workingCopy.root.getAbsolutePath());
    this.start(workingCopy.settings);
  }

  public final void reload() {
    this.loadModel(this.model.extraStore);
  }

  public final void process(Persistable settings) throws ValidationException {
    // settings must be a SettingsHolder2; any other Persistable throws ClassCastException.
    this.saveModel((SettingsHolder2) settings);
  }

  public final void onBegin(Persistable settings) {
    this.loadModel((SettingsHolder2) settings);
  }
}
