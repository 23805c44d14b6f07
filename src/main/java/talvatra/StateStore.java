package talvatra;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The one-byte state file of a log cache storage: set while a write is in progress, so that an
 * interrupted write is noticed on the next read.
 */
public final class StateStore {
    private final File file;

    public StateStore(File file) {
        this.file = file;
    }

    public boolean readFlag() throws IOException {
        if (!file.isFile()) {
            return false;
        }
        FileInputStream in = new FileInputStream(file);
        try {
            return in.read() == 1;
        } finally {
            in.close();
        }
    }

    public void writeFlag(boolean flag) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(flag ? 1 : 0);
            out.getFD().sync();
        } finally {
            out.close();
        }
    }

    public void deleteFile() throws IOException {
        if (file.exists() && !file.delete()) {
            throw new IOException("Could not delete file '" + file.getAbsolutePath() + "'.");
        }
    }
}
