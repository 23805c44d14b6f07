package talvatra;

import javax.swing.Icon;

/**
 * Name column of the change report's file list: the file name, with the icon of its change
 * (added, modified, moved, ...). Sorts by file name.
 */
public final class IconRenderer extends LabelColumn {

  public IconRenderer(ChangeRenderer labeler) {
    super(ColumnTitles2.nameTitle());
    Assertions2.notNull(labeler);
  }

  public final String textOf(Object value) {
    return ((ItemWrapper) value).getName();
  }

  public final Icon iconOf(Object value) {
    FileStatus2 status = ((ItemWrapper) value).info.pair.status;
    return status != null ? status.icon : null;
  }

  public final int compare(Object first, Object second, boolean reverse) {
    return FileUtil.compareFileNames(textOf(first), textOf(second)) * (reverse ? -1 : 1);
  }
}
