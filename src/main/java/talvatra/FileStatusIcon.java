/*
 * Each constant wraps one toolbar icon. smallIcon is that same icon. iconWithBorder draws it inset
 * by one pixel inside a gray one-pixel frame.
 */
package talvatra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * The icons of one kind of change: plain (directories), framed (files) and small (lists).
 */
public final class FileStatusIcon {
  public static final FileStatusIcon ADDED = new FileStatusIcon(ToolbarIcons.getAddedIcon());
  public static final FileStatusIcon COPIED = new FileStatusIcon(ToolbarIcons.getCopiedIcon());
  public static final FileStatusIcon REMOVED = new FileStatusIcon(ToolbarIcons.getRemovedIcon());
  public static final FileStatusIcon MODIFIED = new FileStatusIcon(ToolbarIcons.getModifiedIcon());
  public static final FileStatusIcon REPLACED = new FileStatusIcon(ToolbarIcons.getReplacedIcon());
  public static final FileStatusIcon CONFLICTED = new FileStatusIcon(ToolbarIcons.getConflictIcon());

  public final Icon icon;
  public final Icon iconWithBorder;
  public final Icon smallIcon;

  private FileStatusIcon(final Icon icon) {
    this.icon = icon;
    this.smallIcon = icon;
    // The bordered icon is two pixels larger each way. A 16x16 icon reports 18x18 and is painted
    // at (x+1, y+1), with the frame running from (x, y) to (x+17, y+17).
    this.iconWithBorder = new Icon() {
      public int getIconWidth() {
        return icon.getIconWidth() + 2;
      }

      public int getIconHeight() {
        return icon.getIconHeight() + 2;
      }

      public void paintIcon(Component c, Graphics g, int x, int y) {
        icon.paintIcon(c, g, x + 1, y + 1);
        g.setColor(Color.GRAY);
        // drawRect covers width plus one pixels, hence the minus one, which keeps the frame within
        // the reported size.
        g.drawRect(x, y, getIconWidth() - 1, getIconHeight() - 1);
      }
    };
  }
}
