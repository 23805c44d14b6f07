package talvatra;

import java.net.MalformedURLException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * The name, version and build date of this program, and the update checker that compares them
 * with the published releases. The releases are read from versions.xml in the temp directory.
 */
public final class AppInfo {
  private static final String APP_NAME = "TalvaTra";
  private static final String VERSION = "1.0";
  private static final String UPDATE_CHANNEL = "talvatra";
  private static AppInfo instance;

  public static synchronized AppInfo getInstance() {
    if (instance == null) {
      instance = new AppInfo();
    }
    return instance;
  }

  public final UpdateChecker2 updateChecker;
  private final Date buildDate;

  private AppInfo() {
    GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
    calendar.clear();
    calendar.set(2026, 7, 1);
    buildDate = calendar.getTime();
    try {
      updateChecker = new UpdateChecker2(TempDirectory.resolve("versions.xml").toURI().toURL(), this);
    } catch (MalformedURLException e) {
      throw new FatalError(e);
    }
  }

  public final String getAppName() {
    return APP_NAME;
  }

  public final String getVersion() {
    return VERSION;
  }

  public final Date getBuildDate() {
    return buildDate;
  }

  /**
   * The product id of this program among the published releases.
   */
  public final String getUpdateChannel() {
    return UPDATE_CHANNEL;
  }

  /**
   * Whether the date lies before the build date of this program.
   */
  public final boolean isBefore(Date date) {
    return date.before(buildDate);
  }
}
