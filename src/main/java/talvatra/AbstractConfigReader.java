package talvatra;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads an XML stream into a tree of settings nodes. Each element becomes the node that createNode
 * gives for its name, with its attributes as properties, its elements as children and its text
 * appended.
 */
public abstract class AbstractConfigReader {
  private final InputStream stream;
  private final SAXParser parser;

  public AbstractConfigReader(InputStream stream) throws SourceException {
    this.stream = stream;
    try {
      this.parser = SAXParserFactory.newInstance().newSAXParser();
    } catch (ParserConfigurationException e) {
      throw new SourceException(e);
    } catch (SAXException e) {
      throw new SourceException(e);
    }
  }

  public abstract SettingsNode createNode(String name);

  /**
   * The root element is the holder's value.
   */
  public final ValueHolder read() throws SourceException {
    final ValueHolder holder = new ValueHolder();
    final LinkedList open = new LinkedList();
    try {
      parser.parse(stream, new DefaultHandler() {
        public void startElement(String uri, String localName, String qName, Attributes attributes) {
          SettingsNode node = createNode(qName);
          for (int i = 0; i < attributes.getLength(); i++) {
            node.setProperty(attributes.getQName(i), attributes.getValue(i));
          }
          if (open.isEmpty()) {
            holder.value = node;
          } else {
            ((SettingsNode) open.getLast()).addChild(node);
          }
          open.addLast(node);
        }

        public void endElement(String uri, String localName, String qName) {
          open.removeLast();
        }

        public void characters(char[] ch, int start, int length) {
          if (!open.isEmpty()) {
            // SettingsNode names its text-appending method removeChild.
            ((SettingsNode) open.getLast()).removeChild(new String(ch, start, length));
          }
        }
      });
    } catch (SAXException e) {
      throw new SourceException(e);
    } catch (IOException e) {
      throw new SourceException(e);
    }
    return holder;
  }
}
