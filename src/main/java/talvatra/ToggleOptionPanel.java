/*
 * Panel with a single recurse checkbox that starts checked and is checked again whenever the
 * selection changes. Callers read its state through isOptionChecked, and execute does nothing.
 */
package talvatra;

import javax.swing.JComponent;

public final class ToggleOptionPanel extends SelectedFileHandler {
  private final CheckBoxOption option;

  public ToggleOptionPanel(ProjectContext context) {
    super(context);

    this.title = AddActionTexts.getLabel();

    // The option is created before initOnce runs, so buildContent can wrap it.
    this.option = new CheckBoxOption(AddActionTexts.getRecurseLabel());
    this.option.setChecked(true);

    this.initOnce();
  }

  public final void execute() { // nothing to do
  }

  public final JComponent buildContent() {
    return LayoutBuilder.wrap(this.option);
  }

  public final void onSelectionChanged(boolean isFolderSelected) {
    // the option is checked again whatever is selected
    this.option.setChecked(true);
  }

  public final boolean isOptionChecked() {
    return this.option.isChecked();
  }
}
