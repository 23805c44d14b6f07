package talvatra;

import java.io.IOException;

/**
 * "Compare File" of the changes window: compares the selected changed file with the revision
 * before (or with its copy source). Files that were added without a source or deleted have
 * nothing to compare.
 */
public final class LogCommand extends BaseCommand2 {
  public LogCommand() {
    setName(RevisionActionStrings.compareFileLabel());
    setDescription(RevisionActionStrings.compareFileDescription());
  }

  public final boolean isEnabled(ActionEvent2 event) {
    RevisionRange2 file = ((SelectionContext3) event).getStatusModel();
    return file != null && file.kind != ChangeType2.DELETED && (file.kind != ChangeType2.ADDED || file.endValue != null)
        && file.startNumber > 0;
  }

  public final void perform(ActionEvent2 event) {
    SelectionContext3 context = (SelectionContext3) event;
    RevisionRange2 file = context.getStatusModel();
    RepositoryLocation2 left = file.endValue != null ? file.endValue : file.startValue;
    long leftRevision = file.endValue != null ? file.endNumber : file.startNumber - 1;
    SettingsOptions settings = context.getIconSet();
    try {
      RevisionCompareTask.compareAndPublish(left, leftRevision, file.startValue, file.startNumber,
          context.getBrowserModel(), context.getDisplayModel(), context.getClient(), context.getGroupModel(),
          settings.getFileCompareSettings(), settings.getOptions(), context.getFilterModel());
    }
    catch (IOException e) {
      throw new AppRuntimeException(e);
    }
  }
}
