/*
 * Filter action for whether unchanged files are shown. applyFilter writes the flag into
 * viewUnchangedFiles and accepts reads it back. The constructor sets the label, tooltip, icon and
 * the U key.
 */
package talvatra;

import java.awt.event.KeyEvent;

public final class CommitOptionPreference extends FileFilterAction {
  public CommitOptionPreference() {
    setName(FileTableTexts.getUnchangedLabel());
    setDescription(FileTableTexts.getUnchangedTooltip());
    setIcon(Icons.getSmallViewUnchangedIcon());
    setKeyStrokeCodes(KeyEvent.VK_U, defaultDepth);
  }

  public final void applyFilter(ViewSettings options, TreeTablePanel currentSet, boolean flag) {
    options.viewUnchangedFiles = flag;
  }

  public final boolean accepts(ViewSettings options) {
    return options.viewUnchangedFiles;
  }
}
