package talvatra;

import java.util.List;

/**
 * A source for item list with respect to provided source selection.
 */
public interface ListSource {
    /**
     * The result is a raw List whose element type is up to the implementation.
     */
    List listItems(ItemSource listItem);
}
