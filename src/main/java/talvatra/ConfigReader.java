/*
 * Reads configuration from a stream through the inherited reader and makes each named node a
 * PropertyList.
 */
package talvatra;

import java.io.InputStream;

/**
 * Configuration file reader.
 */
public final class ConfigReader extends AbstractConfigReader {
  public ConfigReader(InputStream is) throws SourceException {
    super(is);
  }

  public final SettingsNode createNode(String name) {
    return new PropertyList(name);
  }
}
