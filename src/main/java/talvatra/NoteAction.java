/*
 * An action that compares a single selected change entry with a revision. It applies when the
 * selection holds exactly one entry and its kinds fall within CompareTask.ignoredKinds. It shows a
 * ReviewOptionsPanel for that entry's location. If the user accepts, it runs an ExportTask through
 * the frame's log context, wrapping a CompareTask built from the panel's choices and the frame's
 * compare settings.
 */
package talvatra;

import java.awt.event.KeyEvent;

public final class NoteAction extends SelectionHandler {

  private final HostFrame frame;
  private final SettingsOptions settings;
  private ReviewOptionsPanel optionsPanel;

  public NoteAction(HostFrame frame, SettingsOptions settings) {
    Assertions2.notNull(frame);
    Assertions2.notNull(settings);
    this.frame = frame;
    this.settings = settings;
    this.setName(CompareStrings.compareWithRevisionLabel());
    this.setIcon(Icons.getCompareIcon());
    this.setDescription(CompareStrings.compareWithRevisionDescription());
    // The accelerator is M with the platform accelerator modifier ORed with ActionProperties'
    // extra mask.
    this.setKeyStrokeCodes(KeyEvent.VK_M, Accelerators.acceleratorModifier |
                                                   ActionProperties.getModifierMask());
  }

  public final boolean matchItem(SelectionState2 state, SelectionState select) {
    return state.isSubsetOf(CompareTask.ignoredKinds) && state.isSingle();
  }

  /**
   * Value dispatch does nothing.
   */
  public final void dispatchValue(ActionContext ctx, SelectionState select) {
  }

  public final void dispatchItem(ActionContext ctx, SelectionState2 state) {
    ChangeEntry2 source = state.first();
    if (source == null) {
      return;
    }

    // The options panel is built once, with the first call's ctx.target, and then reused, so its
    // choices carry over between calls; only the target is set again each time.
    if (this.optionsPanel == null) {
      this.optionsPanel = new ReviewOptionsPanel(ctx.target);
    }

    this.optionsPanel.setTarget(source.getLocation());

    ProjectContext projectContext = ctx.target;
    // If the panel is not accepted, no task is started.
    if (!projectContext.getSettings().accept(this.optionsPanel)) {
      return;
    }

    {
      CompareTask compareTask = new CompareTask(source, this.optionsPanel.isSecondSelected(), this.optionsPanel.getValue(), this.frame, this.settings.getFileCompareSettings(), this.settings.getOptions(), null);
      // The export uses the frame's document and its log context rather than ctx.target.
      ProjectContext projectContext2 = this.frame.getDocument();
      Tagged repositoryAccess = projectContext2.getLogContext();
      ExportTask downloadTask = ExportTask.create(this.frame.getDocument(), compareTask);
      repositoryAccess.visit(downloadTask);
    }
  }
}
