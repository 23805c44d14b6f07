package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A directory in the tree of the changes of one revision: its change (null when only something
 * below it changed), its location and revision, its copy source, the changed files in it
 * (RevisionRange2) and its subdirectories.
 */
public final class ChangeNode {
  public final ChangeNode parent;
  public final RepoPath path;
  public final ChangeType2 kind;
  public final RepositoryLocation2 location;
  public final long revision;
  public final RepositoryLocation2 copySource;
  public final long copyRevision;
  private final List children = new ArrayList();
  private final List entries = new ArrayList();

  /**
   * The root of the tree.
   */
  public static ChangeNode create(ChangeType2 kind, RepositoryLocation2 location, long revision,
                                  RepositoryLocation2 copySource, long copyRevision) {
    return new ChangeNode(null, RepoPath.ROOT, kind, location, revision, copySource, copyRevision);
  }

  /**
   * A directory changed in this revision.
   */
  public static ChangeNode create(ChangeNode parent, RepoPath path, ChangeType2 kind, RepositoryLocation2 location,
                                  long revision, RepositoryLocation2 copySource, long copyRevision) {
    return new ChangeNode(parent, path, kind, location, revision, copySource, copyRevision);
  }

  /**
   * A directory that holds changes but did not change itself; path is below reference.
   */
  public static ChangeNode create(ChangeNode parent, RepoPath path, RepositoryLocation2 reference, long revision) {
    return new ChangeNode(parent, path, null, reference.withPath(path), revision, null, -1);
  }

  private ChangeNode(ChangeNode parent, RepoPath path, ChangeType2 kind, RepositoryLocation2 location, long revision,
                     RepositoryLocation2 copySource, long copyRevision) {
    Assertions2.notNull(path);
    this.parent = parent;
    this.path = path;
    this.kind = kind;
    this.location = location;
    this.revision = revision;
    this.copySource = copySource;
    this.copyRevision = copyRevision;
  }

  public final void addChild(ChangeNode child) {
    children.add(child);
  }

  public final void addEntry(RevisionRange2 entry) {
    entries.add(entry);
  }

  public final List getChildren() {
    return Collections.unmodifiableList(children);
  }

  public final List getEntries() {
    return Collections.unmodifiableList(entries);
  }

  /**
   * The directory's name, "/" for the root.
   */
  public final String getName() {
    return path.isRoot2() ? "/" : path.getName();
  }

  public final String toString() {
    return getName();
  }
}
