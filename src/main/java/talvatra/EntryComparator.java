package talvatra;

import java.util.Comparator;

/**
 * Orders repository paths component by component, so that a directory's contents follow it
 * directly. Names are compared as file names (FileUtil). With directories first, among the
 * entries of one directory the subdirectories (RepoPath) come before the files.
 */
public final class EntryComparator implements Comparator {
  private static final EntryComparator withDirsFirst = new EntryComparator(true);
  private static final EntryComparator withoutDirsFirst = new EntryComparator(false);

  public static EntryComparator withDirsFirst() {
    return withDirsFirst;
  }

  public static EntryComparator withoutDirsFirst() {
    return withoutDirsFirst;
  }

  private final boolean dirsFirst;

  private EntryComparator(boolean dirsFirst) {
    this.dirsFirst = dirsFirst;
  }

  public final int compareEntries(RepositoryPath path1, RepositoryPath path2) {
    final String[] names1 = split(path1.path);
    final String[] names2 = split(path2.path);
    final int count = Math.min(names1.length, names2.length);
    for (int i = 0; i < count; i++) {
      final String name1 = names1[i];
      final String name2 = names2[i];
      if (name1.equals(name2)) {
        continue;
      }
      if (dirsFirst) {
        final boolean dir1 = i < names1.length - 1 || path1 instanceof RepoPath;
        final boolean dir2 = i < names2.length - 1 || path2 instanceof RepoPath;
        if (dir1 != dir2) {
          return dir1 ? -1 : 1;
        }
      }
      final int result = FileUtil.compareFileNames(name1, name2);
      return result != 0 ? result : name1.compareTo(name2);
    }
    if (names1.length != names2.length) {
      return names1.length - names2.length;
    }
    // The same path as a directory and as a file: the directory first.
    return (path1 instanceof RepoPath ? 0 : 1) - (path2 instanceof RepoPath ? 0 : 1);
  }

  public final int compare(Object o1, Object o2) {
    return compareEntries((RepositoryPath) o1, (RepositoryPath) o2);
  }

  private static String[] split(String path) {
    return path.length() == 1 ? new String[0] : path.substring(1).split("/");
  }
}
