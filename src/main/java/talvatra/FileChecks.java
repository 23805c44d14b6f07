package talvatra;

import java.io.File;
import java.io.IOException;

/**
 * Checks on cache files before they are opened.
 */
public final class FileChecks {
    /**
     * The parent directory is created if missing; an existing path must be a plain file.
     */
    public static void checkFile(File file) throws IOException {
        FileUtil.ensureDirectory(file.getAbsoluteFile().getParentFile());
        if (file.exists() && !file.isFile()) {
            throw new IOException("'" + file.getAbsolutePath() + "' is not a file.");
        }
    }
}
