package talvatra;

/**
 * Gives the item that lines replacing the given line are tied to.
 */
public interface ItemResolver {

  HashableItem resolve(TextBlockLine line);
}
