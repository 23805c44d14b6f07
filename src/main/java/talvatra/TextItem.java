package talvatra;

/**
 * A tree node that shows a plain text instead of data, such as a message in place of revisions.
 */
public final class TextItem extends TypedNodeListBase {
  private final String text;

  public TextItem(String text) {
    this.text = text;
  }

  public final String getName() {
    return text;
  }
}
