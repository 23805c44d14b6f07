/*
 * File-table filter action on the N key that stores its flag in ViewSettings.viewUnversionedFiles
 * and reports that stored flag back through accepts.
 */
package talvatra;

import java.awt.event.KeyEvent;

public final class LineWrapAction extends FileFilterAction {

    public LineWrapAction() {
        this.setName(FileTableTexts.getUnversionedLabel());
        this.setDescription(FileTableTexts.getUnversionedTooltip());
        this.setIcon(Icons.getSmallViewUnversionedIcon());
        this.setKeyStrokeCodes(KeyEvent.VK_N, defaultDepth);
    }

    public final void applyFilter(ViewSettings viewSettings, TreeTablePanel fileTable, boolean editorPane) {
        // The table argument is not used; only the settings flag changes.
        viewSettings.viewUnversionedFiles = editorPane;
    }

    public final boolean accepts(ViewSettings bookmarkSettings) {
        return bookmarkSettings.viewUnversionedFiles;
    }
}
