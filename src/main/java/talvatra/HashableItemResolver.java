/*
 * Resolves a text-block line to the hashable item stored as its line context.
 */
package talvatra;

public final class HashableItemResolver implements ItemResolver {

  public final HashableItem resolve(TextBlockLine line) {
    return line.lineContext;
  }
}
