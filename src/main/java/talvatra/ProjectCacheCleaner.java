/*
 * Manages numeric project ids and the cache directories named after them in the temporary
 * directory. getProjectId gives a project without an id (-1) a new one and stores it in the
 * project's history settings. removeObsoleteProjectCaches collects the ids in use, deletes the
 * whole "tmate" temporary directory, and deletes each numerically named subdirectory of
 * "tmate-cache" whose id no registered project holds.
 */
package talvatra;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ProjectCacheCleaner {
    private static final MessageLog log = LogProvider.getLogger("talvatra.tmate");

    /**
     * Removes obsolete temporary directories.
     */
    public static void removeObsoleteProjectCaches() {
        final Set usedIndices;

        usedIndices = new HashSet();
        for (Iterator iterator = ProjectRegistry.getInstance().getProjects().iterator(); iterator.hasNext();) {
            final WorkingCopySettings project;
            final int index;

            // Projects still at -1 have no id yet, so no cache directory is protected for them.
            if ((index = (project = (WorkingCopySettings) iterator.next()).settings.getHistorySettings().id) != -1) {
                usedIndices.add(new Integer(index));
            }
        }

        // Remove the "tmate" temporary directory:
        FileUtil.deleteRecursively(TempDirectory.resolve("tmate"));
        
        final List children;
        for (Iterator iterator = (children = FileUtil.listMatchingFiles(TempDirectory.resolve("tmate-cache"), "*")).iterator(); iterator.hasNext(); ) {
            final File file;
            final File child;

            // Plain files in the cache directory are never deleted.
            if (! (child = (File) iterator.next()).isDirectory()) continue;
            
            try {
                final int index;

                // Subdirectories whose names are not integers throw NumberFormatException, are
                // skipped by the empty catch and so are kept.
                index = Integer.parseInt((file = child).getName());
                if (! usedIndices.contains(new Integer(index))) {
                    log.info("Removing obsolete project " + file);

                    FileUtil.deleteRecursively(file);
                }
            }
            catch (final NumberFormatException e) {
            }
        }
    }

    /**
     * Returns the project index as string.
     * If the project has no index yet, a new one greater than all existing indices is assigned.
     */
    public static String getProjectId(final WorkingCopySettings project) {
        /*
         * Calculate a stable project index. 
         */
        int projectIndex;
        if ((projectIndex = project.settings.getHistorySettings().id) == -1) {
            int newIndex = 0;
            for (Iterator iterator = ProjectRegistry.getInstance().getProjects().iterator(); iterator.hasNext();) {
                final WorkingCopySettings other;
                final int index;

                // New id is one above the highest existing id. With ids -1, 0 and 3 the maximum of
                // 0, 0, 1 and 4 gives 4; if every project is at -1 the result is 0.
                newIndex = Math.max(newIndex, (index = (other = (WorkingCopySettings) iterator.next()).settings.getHistorySettings().id) + 1);
            }
            // Stored back into the settings, so later calls return the same id without
            // recomputing.
            project.settings.getHistorySettings().id = newIndex;
            projectIndex = newIndex;
        }
        
        return String.valueOf(projectIndex);
    }
}
