/*
 * Accepts paths containing ADMIN_DIR_NAME, except those ending in ENTRIES_PATH once backslashes
 * are turned into forward slashes.
 */
package talvatra;

public final class PathFilter {
    public final boolean accepts(String relativePath) {
        if (!StringUtils.containsText(relativePath, SvnStatusUtil.ADMIN_DIR_NAME)) {
            return false;
        }

        if (!relativePath.replace('\\', '/').endsWith(SvnStatusUtil.ENTRIES_PATH)) {
            return true;
        }

        return false;
    }
}
