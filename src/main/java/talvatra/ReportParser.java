package talvatra;

import java.io.InputStream;

/**
 * Reads a settings document, as ElementWriter builds it and XmlWriter writes it, back into its
 * tree: "object", "property", "ref" and "collection" elements. Any other element becomes a plain
 * PropertyList, unless the parser is validating; then it is rejected.
 */
public final class ReportParser extends AbstractConfigReader {
  private final boolean validating;

  public ReportParser(InputStream stream, boolean validating) throws SourceException {
    super(stream);
    this.validating = validating;
  }

  public final ValueHolder parse() throws SourceException {
    return read();
  }

  public final SettingsNode createNode(String name) {
    if (name.equals("object")) {
      return new ObjectElement();
    } else if (name.equals("property")) {
      return new PropertyNode();
    } else if (name.equals("ref")) {
      return new RefElement();
    } else if (name.equals("collection")) {
      return new CollectionEntry();
    } else if (validating) {
      throw new AppRuntimeException("Unknown element '" + name + "'.");
    }
    return new PropertyList(name);
  }
}
