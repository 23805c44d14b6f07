/*
 * Keeps an ordered, observable list of file-type filters that choose the external program used to
 * open a file. findProgram returns the first filter whose pattern matches the normalized path, or
 * null if none matches. addDefaults appends one catch-all "*" opener on Windows or macOS and
 * nothing on other platforms.
 */
package talvatra;

import java.util.Iterator;

public final class FileOpenerRegistry {
    public final ObservableList entries;

    private boolean defaultsAdded;

    public FileOpenerRegistry() {
        entries = new ObservableList();
    }

    public final FileTypeFilter findProgram(String filePath) {
        // Runs once per registry, on the first lookup. On Windows, entries that run cmd.exe with
        // "/c start ${filePath}" are rewritten to "/c ${filePath}", the same parameters
        // addDefaults sets.
        if (!defaultsAdded) {
            defaultsAdded = true;

            if (Platform.isWindows()) {
                for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
                    final FileTypeFilter filter = (FileTypeFilter) iterator.next();

                    final ExternalCommand starter;
                    final String command;
                    // Entries without a starter or a command are left unchanged.
                    if ((starter = filter.getFileStarter()) == null || (command = starter.command) == null) {
                        continue;
                    }

                    if (command.equals("cmd.exe") && starter.getParameters().equals("/c start ${filePath}")) {
                        starter.parameters = "/c ${filePath}";
                    }
                }
            }
        }

        final String normalizedFilePath = FileUtil.normalizeFileName(filePath);

        // The first match wins, so the order of entries decides which program is returned.
        for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
            final FileTypeFilter filter;
            if ((filter = (FileTypeFilter) iterator.next()).matchesFile(normalizedFilePath)) {
                return filter;
            }
        }

        return null;
    }

    public final void addDefaults() {
        if (Platform.isWindows()) {
            final FileTypeFilter filter = new FileTypeFilter();

            filter.setFilePattern("*");
            filter.getFileStarter().command = "cmd.exe";
            filter.getFileStarter().parameters = "/c ${filePath}";
            filter.runInFileDirectory = true;

            entries.add(filter);
        } else if (Platform.isMacOs()) {
            final FileTypeFilter filter = new FileTypeFilter();

            filter.setFilePattern("*");
            filter.getFileStarter().command = "/usr/bin/open";
            filter.getFileStarter().parameters = "${filePath}";
            filter.runInFileDirectory = true;

            entries.add(filter);
        }
    }
}
