/*
 * Compare action for one change entry at a fixed revision. The constructor asserts that the
 * license has dates and that the entry is not null, then sets the label and description. perform2
 * builds a compare task from the context's current settings and installs it on the context's file
 * system.
 */
package talvatra;

public final class ProjectTask extends BaseAction {

  private final CommandContext2 context;
  private final ChangeEntry2 entry;
  private final long revision;

  public ProjectTask(CommandContext2 context, ChangeEntry2 entry, long revision) {
    Assertions2.isTrue(License.getCurrent().hasLicenseDates());
    Assertions2.notNull(entry);
    this.context = context;
    this.entry = entry;
    this.revision = revision;
    setName(CommandLabels2.getCompareLabel());
    setDescription(CommandLabels2.getCompareName());
  }

  /**
   * Settings are read each time the action runs, so changes made after construction still apply.
   */
  public final void perform2() {
    FileCompareSettings compareSettings = context.settings.getFileCompareSettings();
    EncodingSetting encodingSettings = context.settings.getOptions();
    // The revision is boxed here because the compare task takes a Long.
    CompareTask task = new CompareTask(entry, false, Long.valueOf(revision), context.context, compareSettings, encodingSettings, null);
    ExportTask.install(context.getFileSystem(), task);
  }
}
