package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * The repository layout settings of a working copy: the project root URL and the trunk,
 * branches and tags folders below it.
 */
public final class RepositoryLayout2 implements Persistable {
  public RepositoryLocation2 root;
  public String trunk = "trunk";
  public String branches = "branches";
  public String tags = "tags";

  /**
   * True when the root and all three folders are known.
   */
  public final boolean isComplete() {
    return root != null && trunk != null && branches != null && tags != null;
  }

  public final RepositoryLocation2 getTrunkUrl() {
    return root.withPath(RepoPath.fromPath(trunk));
  }

  public final RepositoryLocation2 getBranchesUrl() {
    return root.withPath(RepoPath.fromPath(branches));
  }

  public final RepositoryLocation2 getTagsUrl() {
    return root.withPath(RepoPath.fromPath(tags));
  }

  /**
   * Fills in a missing root from the working copy: the repository folder that holds trunk,
   * branches and tags, when the working copy is one of them (the parent of trunk, or the
   * grandparent of a branch or tag). A working copy whose URL can't be read is reported to sink.
   */
  public static void loadRoot(RepositoryLayout2 layout, FileStatusInfo workingCopy, StatusSink sink) {
    if (layout == null || layout.root != null) {
      return;
    }
    final RepositoryLocation2 url;
    try {
      url = workingCopy.getRoot().findUrl(RepoPath.ROOT);
    } catch (SVNException e) {
      sink.reportMessage(e.getMessage(), "Repository Layout");
      return;
    }
    final RepositoryLocation2 parent = url != null ? url.getParent() : null;
    if (parent == null) {
      return;
    }
    if (url.path.getName().equals(layout.trunk)) {
      layout.root = parent;
      return;
    }
    final String parentName = parent.path.getName();
    if (parentName.equals(layout.branches) || parentName.equals(layout.tags)) {
      layout.root = parent.getParent();
    }
  }

  public final void writeTo(PropertySetter2 writer) throws AppException {
    writer.setStringValue("root", root != null ? root.toEncodedString() : null);
    writer.setStringValue("trunk", trunk);
    writer.setStringValue("branches", branches);
    writer.setStringValue("tags", tags);
  }

  public final void readFrom(TypedPropertyStore reader) throws AppException {
    String url = reader.readStringOrDefault("root", null);
    try {
      root = url != null ? RepositoryLocation2.fromEncodedUrl(url) : root;
    } catch (SVNException e) {
      throw new AppException(e);
    }
    trunk = reader.readStringOrDefault("trunk", trunk);
    branches = reader.readStringOrDefault("branches", branches);
    tags = reader.readStringOrDefault("tags", tags);
  }
}
