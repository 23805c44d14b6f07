/*
 * Lets a user drop a single file onto a text component and puts the file's absolute path into it.
 * Drags are rejected as soon as they enter or change action unless they carry a Java file list. On
 * drop the data is accepted and the list is read, and only a lone entry of an accepted kind is
 * used; anything else completes the drop as failed and leaves the text unchanged.
 */
package talvatra;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public final class FileDropHandler implements DropTargetListener {

    private final JTextComponent target;
    private final boolean acceptFiles;
    private final boolean acceptDirectories;

    // Constructors ---------------------------------------------------

    public static void install(final JTextField aField) {
        // The DropTarget constructor registers itself on the field; only regular files are
        // accepted, not directories.
        new DropTarget(aField, new FileDropHandler(aField, true, false));
    }

    private FileDropHandler(final JTextComponent target, final boolean acceptFiles, final boolean acceptDirectories) {
        Assertions2.notNull(target);
        // At least one kind of entry must be accepted, or no drop could ever succeed.
        Assertions2.isTrue(acceptFiles || acceptDirectories);

        this.target = target;
        this.acceptFiles = acceptFiles;
        this.acceptDirectories = acceptDirectories;
    }

    // Implementation of DropTargetListener ---------------------------

    public final void dragEnter(final DropTargetDragEvent e) {
        if (!isFileDrag(e))
            e.rejectDrag();
    }

    public final void dragOver(final DropTargetDragEvent e) {
        // nothing to do
    }

    public final void dragExit(final DropTargetEvent e) {
        // nothing to do
    }

    public final void dropActionChanged(final DropTargetDragEvent e) {
        if (!isFileDrag(e))
            e.rejectDrag();
    }

    public final void drop(final DropTargetDropEvent aDropTargetDropEvent) {
        if (!isFileDrop(aDropTargetDropEvent)) {
            aDropTargetDropEvent.rejectDrop();
            return;
        }

        // The drop must be accepted before the transferable's data is read.
        aDropTargetDropEvent.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
        final File file = extractFile(aDropTargetDropEvent.getTransferable());
        if (file == null) {
            aDropTargetDropEvent.dropComplete(false);
            return;
        }

        aDropTargetDropEvent.dropComplete(true);
        target.setText(file.getAbsolutePath());
    }

    // Helper ---------------------------------------------------------

    private static boolean isFileDrag(final DropTargetDragEvent e) {
        return e.isDataFlavorSupported(DataFlavor.javaFileListFlavor);
    }

    private static boolean isFileDrop(final DropTargetDropEvent aDropTargetDropEvent) {
        return aDropTargetDropEvent.isDataFlavorSupported(DataFlavor.javaFileListFlavor);
    }

    /**
     * Returns the dropped file only if the first file-list flavor holds exactly one entry that is
     * an existing regular file, or a directory when allowed; an empty list, several files or a
     * wrong kind yields null, as do read failures, which are logged.
     */
    private File extractFile(final Transferable aTransferable) {
        try {
            final DataFlavor[] flavors = aTransferable.getTransferDataFlavors();

            for (int i = 0; i < flavors.length; i++) {
                final DataFlavor flavor = flavors[i];
                if (flavor.equals(DataFlavor.javaFileListFlavor)) {
                    final List fileList = (List) aTransferable.getTransferData(flavor);

                    // Example: dropping two files gives a list of size 2, so null is returned even
                    // if both are regular files.
                    if (fileList.size() == 1) {
                        final File file = (File) fileList.get(0);
                        if (acceptFiles && file.isFile())
                            return file;
                        if (acceptDirectories && file.isDirectory())
                            return file;
                    }

                    return null;
                }
            }

            return null;
        }
        catch (final UnsupportedFlavorException uex) {
            Assertions2.logException(uex);
            return null;
        }
        catch (final IOException ioex) {
            Assertions2.logException(ioex);
            return null;
        }
    }
}
