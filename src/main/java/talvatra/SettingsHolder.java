/*
 * Wraps a replaceable LogRow and names itself by that row's path turned into a string; setSettings
 * asserts the new row is non-null.
 */
package talvatra;

public final class SettingsHolder extends TypedNodeListBase
{
  public LogRow settings;

  public SettingsHolder(LogRow settings)
  {
    this.settings = settings;
  }

  public String getName()
  {
    return PathUtils.toPathString(settings.path);
  }

  public void setSettings(LogRow settings)
  {
    Assertions2.notNull(settings);
    this.settings = settings;
  }
}
