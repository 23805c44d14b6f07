/*
 * Accepts or rejects a file chosen for saving, using dialogs to ask the user. A directory is
 * refused with an error. An existing file needs confirmation before it is overwritten. A missing
 * parent folder is created only if the user agrees.
 */
package talvatra;

import java.io.File;
import java.io.IOException;

public final class FileCreateCheck implements FileAcceptor
{
    private final String path;

    public static FileAcceptor create(String path)
    {
        return new FileCreateCheck(path);
    }

    private FileCreateCheck(String path)
    {
        // The path is required because every dialog shown by accept receives it.
        Assertions2.notNull(path);
        this.path = path;
    }

    public final boolean accept(File file)
    {
        if (file.isDirectory()) {
            DialogUtils.showError(Message.getSaveDirectorySpecifiedMessage(), this.path, null);
            return false;
        }

        File dir = file.getParentFile();
        if (dir.exists()) {
            if (file.exists()) {
                return ConfirmDialog.confirm(this.path, Message.getOverwriteConfirmMessage(file), Message.getOverwriteButtonText(), false, false, null);
            }
            // A new file in an existing folder is accepted with no prompt.
            return true;
        }

        // Returns false when the user declines, or when creating the folder fails, after an error
        // has been shown.
        if (ConfirmDialog.confirm(this.path, Message.getCreateDirectoryMessage(dir), Message.getCreateButtonText(), true, false, null)) {
            try {
                FileUtil.ensureDirectory(dir);
                return true;
            } catch (IOException e) {
                DialogUtils.showError(Message.getCouldNotCreateDirectoryMessage(dir), this.path, null);
            }
        }
        return false;
    }
}
