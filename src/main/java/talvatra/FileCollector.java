/*
 * Flattens a status tree into a list of files. For each node it adds the node's own file, then its
 * children filtered by FileListFilter, then the results of recursing into its child items. Ignored
 * items are skipped unless ignored entries are requested, in which case collectFiles gathers from
 * their files. rootNode must be set before listEntries is called.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class FileCollector extends FileCollector2 {
  public StatusTreeNode rootNode;
  private final WorkingCopyRoot fileResolver;

  public FileCollector(WorkingCopyRoot fileResolver) {
    this.fileResolver = fileResolver;
  }

  public final List listEntries(boolean ignoreFilteredPaths, boolean includeIgnoredEntries) {
    // One ArrayList is created here and filled in place by every recursive call.
    return collectFilesRecursive(rootNode, ignoreFilteredPaths, includeIgnoredEntries, fileResolver, new ArrayList());
  }

  private static List collectFilesRecursive(StatusTreeNode files, boolean ignoreFilteredPaths, boolean includeIgnoredEntries, WorkingCopyRoot resolver, List result) {
    StatusTreeNode file;
    // The node's own file goes in first, so a parent always precedes its descendants in the
    // result.
    result.add(resolver.toFile(files.path2));
    result.addAll(FileListFilter.filterExisting(files.getChildren(), ignoreFilteredPaths, resolver));
    for (StatusTreeNode child : (List<StatusTreeNode>) files.getItems()) {
      if ((file = child).status == FileStatus.ignored) {
        File file2;
        // An ignored item whose file does not resolve is skipped as well. Ignored items are never
        // descended into as tree nodes.
        if (!includeIgnoredEntries || (file2 = resolver.toFile(file.path2)) == null) continue;
        collectFiles(file2, result);
        continue;
      }
      collectFilesRecursive(file, ignoreFilteredPaths, includeIgnoredEntries, resolver, result);
    }
    return result;
  }
}
