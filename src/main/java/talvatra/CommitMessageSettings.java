/*
 * Holds commit-message options and saves and loads them under fixed keys. On both set and read,
 * the count of remembered messages passes through Ranges.clamp with the bounds 10 and 50.
 */
package talvatra;

/**
 * Settings regarding commit messages.
 */
public final class CommitMessageSettings implements Persistable {
  public boolean remindToEnterCommitMessage = true;
  public boolean trimWhitespacesFromCommitMessage = true;
  /**
   * The initial value of 10 is assigned directly and does not pass through the clamp.
   */
  public int maxCommitMessagesToRemember = 10;

  public final void setMaxCommitMessagesToRemember(final int maxCommitMessagesToRemember) {
    this.maxCommitMessagesToRemember = Ranges.clamp(10, maxCommitMessagesToRemember, 50);
  }

  public final void writeTo(final PropertySetter2 element) throws AppException {
    // These key names must match the ones in readFrom, or stored values are not found and the
    // current values are kept.
    element.setBooleanValue("remindToEnterCommitMessage", remindToEnterCommitMessage);
    element.setBooleanValue("trimWhitespacesFromCommitMessage", trimWhitespacesFromCommitMessage);
    element.setIntegerValue("maxCommitMessagesToRemember", maxCommitMessagesToRemember);
  }

  public final void readFrom(final TypedPropertyStore element) throws AppException {
    // The current field values serve as defaults, so a missing key leaves that setting unchanged.
    remindToEnterCommitMessage = element.readBooleanOrDefault("remindToEnterCommitMessage", remindToEnterCommitMessage);
    trimWhitespacesFromCommitMessage = element.readBooleanOrDefault("trimWhitespacesFromCommitMessage", trimWhitespacesFromCommitMessage);

    maxCommitMessagesToRemember = Ranges.clamp(10, element.readIntOrDefault("maxCommitMessagesToRemember", maxCommitMessagesToRemember), 50);
  }
}
