/*
 * Defines a single Subversion error code for cache failures; the private constructor keeps other
 * instances from being made outside the class.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNErrorCode;

public final class CacheErrorCode extends SVNErrorCode {

  public static final SVNErrorCode CACHE_ERROR = new CacheErrorCode(130000, 0, "Cache error");

  private CacheErrorCode(int category, int index, String message) {
    super(category, index, message);
  }
}
