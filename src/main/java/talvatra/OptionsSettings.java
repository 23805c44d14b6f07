package talvatra;

import java.util.ArrayList;
import java.util.List;

/**
 * The check-out options that the check-out page remembers: the URLs used recently and the last
 * target directory.
 */
public final class OptionsSettings implements Persistable {
  private final List recentUrls = new ArrayList();
  private String targetPath;

  public final List getRecentUrls() {
    return recentUrls;
  }

  public final void setTargetPath(String targetPath) {
    this.targetPath = targetPath;
  }

  public final void writeTo(PropertySetter2 writer) throws AppException {
    writer.setCollection("recentUrls", recentUrls, Keys.STRING);
    writer.setStringValue("targetPath", targetPath);
  }

  public final void readFrom(TypedPropertyStore reader) throws AppException {
    reader.readCollectionInto("recentUrls", recentUrls, Keys.STRING);
    targetPath = reader.readStringOrDefault("targetPath", targetPath);
  }
}
