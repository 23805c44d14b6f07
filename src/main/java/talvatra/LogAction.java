/*
 * Both methods read the same selection from the event's PropertiesModel. perform chooses the left
 * location and revision and keeps the newer entry on the right. It then hands both sides to
 * RevisionCompareTask.compareAndPublish together with the model's settings and the panel's compare
 * options.
 */
package talvatra;

import java.io.IOException;
import java.util.List;

/**
 * "Compare File" of the log window: compares two selected revisions of the file, or one selected
 * revision with the one before it (its copy source when the file was copied in that revision).
 */
public final class LogAction extends BaseCommand2 {
  public LogAction() {
    setName(RevisionActionStrings.compareFileLabel());
    setDescription(RevisionActionStrings.compareFileDescription());
  }

  public final boolean isEnabled(ActionEvent2 event) {
    List items = ((PropertiesModel) event).getItems();
    if (items.size() == 1) {
      StatusEntry entry = (StatusEntry) items.get(0);
      // A single entry needs a copy source or a revision above 0, so that the previous revision,
      // revision - 1, is at least 0.
      return entry.location != null && (entry.revisionInfo != null || entry.revision > 0);
    }
    return items.size() == 2 && ((LogEntry3) items.get(0)).location != null
        && ((LogEntry3) items.get(1)).location != null;
  }

  public final void perform(ActionEvent2 event) {
    PropertiesModel model = (PropertiesModel) event;
    List items = model.getItems();
    StatusEntry newer = (StatusEntry) items.get(0);
    RepositoryLocation2 left;
    long leftRevision;
    if (items.size() == 2) {
      StatusEntry other = (StatusEntry) items.get(1);
      // The swap keeps the higher revision on the right: selecting r30 and then r12 compares r12
      // (left) with r30 (right).
      if (other.revision > newer.revision) {
        StatusEntry swap = newer;
        newer = other;
        other = swap;
      }
      left = other.location;
      leftRevision = other.revision;
    }
    else if (newer.revisionInfo != null) {
      // A copied file is compared with its copy source at the source's revision, not with the same
      // path one revision earlier.
      left = newer.revisionInfo;
      leftRevision = newer.revisionNumber;
    }
    else {
      left = newer.location;
      // When there is no copy source, the left side is the same location one revision back, e.g.
      // r30 against r29.
      leftRevision = newer.revision - 1;
    }
    SettingsOptions settings = model.getPanelSettings();
    try {
      RevisionCompareTask.compareAndPublish(left, leftRevision, newer.location, newer.revision, model.getSettings(),
          model.getRevisionHistory(), model.getNodeContext(), model.getInfo(), settings.getFileCompareSettings(),
          settings.getOptions(), model.getFilter());
    }
    catch (IOException e) {
      // perform declares no checked exceptions, so an IOException from the compare is rethrown
      // unchecked.
      throw new AppRuntimeException(e);
    }
  }
}
