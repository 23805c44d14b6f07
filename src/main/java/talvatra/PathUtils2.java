package talvatra;

import org.tmatesoft.svn.core.internal.util.SVNEncodingUtil;

/**
 * Helpers for the slash-separated path strings of RepositoryPath.
 */
public final class PathUtils2 {

  private PathUtils2() {
  }

  /**
   * Makes a path well-formed for RepositoryPath: the platform's separators become slashes, it
   * starts with one slash, has no empty components and ends without a slash, unless it is the
   * root. For example, "a//b/" gives "/a/b".
   */
  public static String normalizePath(String path) {
    final StringBuffer result = new StringBuffer("/");
    final String[] names = path.replace(java.io.File.separatorChar, '/').split("/");
    for (int i = 0; i < names.length; i++) {
      if (names[i].length() > 0) {
        if (result.length() > 1) {
          result.append('/');
        }
        result.append(names[i]);
      }
    }
    return result.toString();
  }

  public static String withTrailingSlash(String path) {
    return path.endsWith("/") ? path : path + "/";
  }

  public static String stripLeadingSlash(String path) {
    while (path.startsWith("/")) {
      path = path.substring(1);
    }
    return path;
  }

  /**
   * The path with the characters that are not allowed in a URL escaped.
   */
  public static String escape(RepositoryPath path) {
    return SVNEncodingUtil.uriEncode(path.path);
  }
}
