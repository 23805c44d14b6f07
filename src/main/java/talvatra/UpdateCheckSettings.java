/*
 * Persistable settings for update checks: an enabled flag and four dates, written and read under
 * matching property names.
 */
package talvatra;

import java.util.Date;

public final class UpdateCheckSettings implements Persistable {
  /**
   * Enabled by default; the date fields start as null.
   */
  public boolean enabled = true;
  public Date nextCheckTime;
  public Date knownLatestVersion;
  public Date knownLatestVersionNextRemindTime;
  public Date knownLatestInfo;


  public final void writeTo(final PropertySetter2 writer) throws AppException {
    writer.setBooleanValue("enabled", enabled);
    PropertyAccess.setDate(writer, "nextCheckTime", nextCheckTime);
    PropertyAccess.setDate(writer, "knownLatestVersion", knownLatestVersion);
    PropertyAccess.setDate(writer, "knownLatestVersionNextRemindTime", knownLatestVersionNextRemindTime);
    PropertyAccess.setDate(writer, "knownLatestInfo", knownLatestInfo);
  }

  public final void readFrom(final TypedPropertyStore reader) throws AppException {
    // Each read passes the current value as its default, so a missing property keeps what the
    // object already held: enabled stays true for a store with no "enabled" key.
    enabled = reader.readBooleanOrDefault("enabled", enabled);
    nextCheckTime = PropertyAccess.getDate(reader, "nextCheckTime", nextCheckTime);
    knownLatestVersion = PropertyAccess.getDate(reader, "knownLatestVersion", knownLatestVersion);
    knownLatestVersionNextRemindTime = PropertyAccess.getDate(reader, "knownLatestVersionNextRemindTime", knownLatestVersionNextRemindTime);
    knownLatestInfo = PropertyAccess.getDate(reader, "knownLatestInfo", knownLatestInfo);
  }
}
