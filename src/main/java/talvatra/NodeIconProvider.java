package talvatra;

import javax.swing.Icon;

/**
 * Supplies the text and icon shown for an item of a tree or list.
 */
public interface NodeIconProvider {
  String textFor(ItemSource item);

  Icon iconFor(ItemSource item, boolean selected, boolean focused);
}
