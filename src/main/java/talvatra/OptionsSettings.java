package talvatra;

import java.util.ArrayList;
import java.util.List;

/**
 * The check-out options that the check-out page remembers: the URLs used recently, the last
 * target directory and where below it the check-out goes.
 */
public final class OptionsSettings implements Persistable {
  private final List recentUrls = new ArrayList();
  private String targetPath;
  public ProjectOption projectOption = ProjectOption.NONE;

  public final List getRecentUrls() {
    return recentUrls;
  }

  public final ProjectOption getProjectOption() {
    return projectOption;
  }

  /**
   * The target also becomes the first of the recent ones that the target field offers.
   */
  public final void setTargetPath(String targetPath) {
    this.targetPath = targetPath;
    recentUrls.remove(targetPath);
    recentUrls.add(0, targetPath);
  }

  public final void writeTo(PropertySetter2 writer) throws AppException {
    writer.setCollection("recentUrls", recentUrls, Keys.STRING);
    writer.setStringValue("targetPath", targetPath);
    writer.setStringValue("projectOption", projectOption.value);
  }

  public final void readFrom(TypedPropertyStore reader) throws AppException {
    reader.readCollectionInto("recentUrls", recentUrls, Keys.STRING);
    targetPath = reader.readStringOrDefault("targetPath", targetPath);
    projectOption = ProjectOption.fromValue(reader.readStringOrDefault("projectOption", projectOption.value));
  }
}
