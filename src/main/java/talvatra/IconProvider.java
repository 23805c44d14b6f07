package talvatra;

import javax.swing.Icon;

/**
 * Supplies the icons of the folders and files of a repository tree. getIcon gives the icon of the
 * whitespace toggle of the compare windows.
 */
public abstract class IconProvider {
  private static final Icon toggleIcon = Icons.loadImage("ignore-whitespace.png");

  public abstract Icon getStateIcon(FolderNode folder);

  public abstract Icon getKindIcon(RevisionEntry file);

  public static Icon getIcon() {
    return toggleIcon;
  }
}
