package talvatra;

import java.util.Date;

/**
 * Update-check state stored as named properties. The keys in writeTo and readFrom must stay
 * identical.
 */
public final class UpdateCheckSettings implements Persistable {
  public boolean enabled = true;
  public Date nextCheckTime;
  public Date knownLatestVersion;
  public Date knownLatestVersionNextRemindTime;
  public Date knownLatestInfo;


  public final void writeTo(final PropertySetter2 po) throws AppException {
    po.setBooleanValue("enabled", enabled);
    PropertyAccess.setDate(po, "nextCheckTime", nextCheckTime);
    PropertyAccess.setDate(po, "knownLatestVersion", knownLatestVersion);
    PropertyAccess.setDate(po, "knownLatestVersionNextRemindTime", knownLatestVersionNextRemindTime);
    PropertyAccess.setDate(po, "knownLatestInfo", knownLatestInfo);
  }

  /**
   * Each key that is absent keeps the current field value. The defaults, enabled = true and null
   * dates, therefore survive a store that lacks them.
   */
  public final void readFrom(final TypedPropertyStore ru) throws AppException {
    enabled = ru.readBooleanOrDefault("enabled", enabled);
    nextCheckTime = PropertyAccess.getDate(ru, "nextCheckTime", nextCheckTime);
    knownLatestVersion = PropertyAccess.getDate(ru, "knownLatestVersion", knownLatestVersion);
    knownLatestVersionNextRemindTime = PropertyAccess.getDate(ru, "knownLatestVersionNextRemindTime", knownLatestVersionNextRemindTime);
    knownLatestInfo = PropertyAccess.getDate(ru, "knownLatestInfo", knownLatestInfo);
  }
}
