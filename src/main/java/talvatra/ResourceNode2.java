package talvatra;

/**
 * A file of a directory in the repository browser's cache; its timestamp is the revision of its
 * last change. It is a row of the browser's file table.
 */
public final class ResourceNode2 extends EntryBase implements EditorMarker {

  /**
   * Creates the file at path and adds it to parent.
   */
  public static ResourceNode2 create(PathNode parent, NodeLocator path) {
    ResourceNode2 file = new ResourceNode2(parent, path);
    parent.addFile(file);
    return file;
  }

  private ResourceNode2(PathNode parent, NodeLocator path) {
    super(parent, path);
  }

  public final String getName() {
    return source.getName();
  }
}
