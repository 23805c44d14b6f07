/*
 * Serializes a tree of SettingsNode objects held in a ValueHolder to a Writer. write puts out the
 * optional declaration, walks the tree through the recursive writeNode, then flushes. It does not
 * close the writer; that is left to close. Each nested level is indented by one more copy of the
 * indentation string, and escape is applied to both attribute values and text.
 */
package talvatra;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;

/**
 * Writes a tree of settings nodes as XML: a node's attributes are the names its getChildren lists,
 * with the values its getProperty gives, then its child nodes, then its text.
 */
public final class XmlWriter {
  private final Writer out;
  private final String indentation;
  private final boolean declaration;
  private final String encoding;

  /**
   * @param declaration whether the XML declaration (with the encoding) comes first
   */
  public XmlWriter(Writer out, String indentation, boolean declaration, String encoding) {
    this.out = out;
    this.indentation = indentation;
    this.declaration = declaration;
    this.encoding = encoding;
  }

  public final void write(ValueHolder document) throws IOException {
    if (declaration) {
      out.write("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>\n");
    }
    // An empty holder writes nothing but the declaration, if one was asked for.
    if (document.value != null) {
      writeNode(document.value, "");
    }
    out.flush();
  }

  public final void close() throws IOException {
    out.close();
  }

  private void writeNode(SettingsNode node, String indent) throws IOException {
    out.write(indent + "<" + node.getName());
    // Attribute names come from getChildren and their values from getProperty; a name whose value
    // is null is left out.
    for (Iterator iterator = node.getChildren().iterator(); iterator.hasNext(); ) {
      String name = (String) iterator.next();
      String value = node.getProperty(name);
      if (value != null) {
        out.write(" " + name + "=\"" + escape(value) + "\"");
      }
    }
    String text = node.getValue();
    // A node with neither child nodes nor text becomes an empty element, e.g. <a x="1"/>.
    if (!node.hasChildren() && text == null) {
      out.write("/>\n");
      return;
    }
    out.write(">");
    // Each child starts on its own line, and the closing tag is indented to line up with the
    // opening tag.
    if (node.hasChildren()) {
      out.write("\n");
      for (Iterator iterator = node.iterator(); iterator.hasNext(); ) {
        writeNode((SettingsNode) iterator.next(), indent + indentation);
      }
      out.write(indent);
    }
    // Text comes after any child nodes, so a node that has both gives mixed content.
    if (text != null) {
      out.write(escape(text));
    }
    out.write("</" + node.getName() + ">\n");
  }

  private static String escape(String text) {
    StringBuffer buf = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (c == '<') {
        buf.append("&lt;");
      } else if (c == '>') {
        buf.append("&gt;");
      } else if (c == '&') {
        buf.append("&amp;");
      } else if (c == '"') {
        buf.append("&quot;");
      } else if (c < ' ') {
        buf.append("&#").append((int) c).append(';');
      } else {
        buf.append(c);
      }
    }
    return buf.toString();
  }
}
