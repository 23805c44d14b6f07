/*
 * Holds the options of a commit: recursion, smart commit and move, parent-directory removal, an
 * optional custom message and a bounded list of recent log messages. writeTo and readFrom persist
 * the list and five of the flags under fixed keys, while ignoreEmptyChanges and customMessage live
 * only in memory. The two Default methods read the global AppSettings update-check values rather
 * than this object's fields.
 */
package talvatra;

import java.util.List;

public final class CommitSettings implements Persistable {
  public boolean getRecurseDirectories() {
    return recurseDirectories;
  }

  public void setRecurseDirectories(boolean value) {
    recurseDirectories = value;
  }

  public boolean getIgnoreEmptyChanges() {
    return ignoreEmptyChanges;
  }

  public void setIgnoreEmptyChanges(boolean value) {
    ignoreEmptyChanges = value;
  }

  public boolean isSmartCommit() {
    return smartCommit;
  }

  public void setSmartCommit(boolean value) {
    this.smartCommit = value;
  }

  public boolean isSmartMove() {
    return smartMove;
  }

  public void setSmartMove(boolean value) {
    this.smartMove = value;
  }

  public boolean isRemoveRemovedParentDirectoriesDefault() {
    return AppSettings.getInstance().getAction().getUpdateCheck().removeRemovedParentDirectories;
  }

  public boolean isRemoveEmptyParentDirectoriesDefault() {
    return AppSettings.getInstance().getAction().getUpdateCheck().removeEmptyParentDirectories;
  }

  public void addPreviousLogMessage(String message) {
    // The size limit for the list is looked up in AppSettings on every call rather than stored
    // here.
    previousLogMessages.push(message, AppSettings.getInstance().getAction().getUpdateCheck().maxLogMessageCount);
  }

  public List getPreviousLogMessages() {
    return previousLogMessages.snapshot();
  }

  public String getCustomMessage() {
    return customMessage;
  }

  public void setCustomMessage(String value) {
    customMessage = value;
  }

  public boolean getRemoveRemovedParentDirectories() {
    return removeRemovedParentDirectories;
  }

  public boolean getRemoveEmptyParentDirectories() {
    return removeEmptyParentDirectories;
  }

  /**
   * Both removal flags are set together; there are no separate setters for them.
   */
  public void setRemoveParentDirectories(boolean removeRemoved, boolean removeEmpty) {
    removeRemovedParentDirectories = removeRemoved;
    removeEmptyParentDirectories = removeEmpty;
  }

  // Implementation of Persistable.

  public void writeTo(PropertySetter2 setter) throws AppException {
    // The keys written here must match the keys read in readFrom, or saved values are lost on
    // load.
    previousLogMessages.save("previousLogMessages", setter);

    setter.setBooleanValue("recurseDirectories", recurseDirectories);
    setter.setBooleanValue("smartCommit", smartCommit);
    setter.setBooleanValue("smartMove", smartMove);
    setter.setBooleanValue("removeRemovedParentDirectories", removeRemovedParentDirectories);
    setter.setBooleanValue("removeEmptyParentDirectories", removeEmptyParentDirectories);
  }

  public void readFrom(TypedPropertyStore store) throws AppException {
    previousLogMessages.load("previousLogMessages", store);

    // Each read falls back to the field's current value, so a key absent from the store keeps the
    // default; for example, a missing smartMove stays true.
    recurseDirectories = store.readBooleanOrDefault("recurseDirectories", recurseDirectories);
    smartCommit = store.readBooleanOrDefault("smartCommit", smartCommit);
    smartMove = store.readBooleanOrDefault("smartMove", smartMove);

    removeRemovedParentDirectories = store.readBooleanOrDefault("removeRemovedParentDirectories", removeRemovedParentDirectories);
    removeEmptyParentDirectories = store.readBooleanOrDefault("removeEmptyParentDirectories", removeEmptyParentDirectories);
  }

  // --- Non-public fields. ---

  private final RecentItemList2 previousLogMessages = new RecentItemList2();

  private boolean recurseDirectories = true;
  private boolean ignoreEmptyChanges = false;
  private boolean smartCommit = true;
  private boolean smartMove = true;
  private String customMessage;
  /**
   * Both removal flags start as false until set or loaded; the AppSettings defaults are not copied
   * into them here.
   */
  private boolean removeRemovedParentDirectories;
  private boolean removeEmptyParentDirectories;
}
