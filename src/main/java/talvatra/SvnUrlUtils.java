/*
 * Helpers for SVNKit URLs and slash-separated repository paths.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.util.SVNPathUtil;

public final class SvnUrlUtils {
  public static boolean isSameRepository(SVNURL url1, SVNURL url2) {
    // Not symmetric: url1 must match protocol, host and port, and its path must be an ancestor of
    // url2's, so "/repo" against "/repo/trunk" is true but the reverse is false.
    return url1.getProtocol().equals(url2.getProtocol()) &&
           url1.getHost().equals(url2.getHost()) &&
           url1.hasPort() == url2.hasPort() &&
           url1.getPort() == url2.getPort() &&
           isAncestorPath(url1.getPath(), url2.getPath());
  }

  public static SVNURL appendPath(SVNURL url, String path) throws SVNException {
    // Port is -1 when none is set; the last argument marks the joined path as not URI-encoded.
    return SVNURL.create(url.getProtocol(), url.getUserInfo(), url.getHost(), (url.hasPort() ? url.getPort() : -1), SVNPathUtil.append(url.getPath(), path), false);
  }

  /**
   * Compares directly instead of subtracting, which could overflow for far-apart longs.
   */
  public static int compareLong(long val1, long val2) {
    if (val1 < val2) {
      return -1;
    }

    if (val1 > val2) {
      return 1;
    }

    return 0;
  }

  public static boolean isAncestorPath(String ancestorPath, String path) {
    Preconditions.checkNotNull(ancestorPath);
    Preconditions.checkNotNull(path);

    // "/a" is an ancestor of "/a" and "/a/b" but not of "/ab"; an ancestor ending in "/" matches
    // any path it prefixes.
    if (!path.startsWith(ancestorPath)) {
      return false;
    }

    if (path.equals(ancestorPath)) {
      return true;
    }

    if (ancestorPath.length() > 0 && ancestorPath.charAt(ancestorPath.length() - 1) == '/') {
      return true;
    }

    return path.startsWith(ancestorPath + '/');
  }

  public static String getRelativePath(String ancestorPath, String path) {
    Preconditions.checkNotNull(ancestorPath);
    Preconditions.checkNotNull(path);

    if (!isAncestorPath(ancestorPath, path)) {
      return null;
    }

    // The result keeps the separator: "/a" with "/a/b" gives "/b", "/a/" gives "b", and equal
    // paths give an empty string.
    return path.substring(ancestorPath.length());
  }
}
