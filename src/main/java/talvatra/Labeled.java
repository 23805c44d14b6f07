package talvatra;

/**
 * An item that shows as a text.
 */
public interface Labeled {
  String getText();
}
