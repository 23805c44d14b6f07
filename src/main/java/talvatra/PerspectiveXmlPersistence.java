/*
 * Converts a flexdock docking layout tree to and from XML text through a DOM document. Writing
 * picks the serializer registered for the layout node's runtime class, appends the element it
 * builds as the document root and transforms the document to the writer. Reading parses the reader
 * into a DOM and deserializes the root element as a docking port node. The static initializer must
 * run before either method, because both look up serializers that only it causes flexdock to
 * register. Parser and transformer configuration errors, and parse errors on reading, are rethrown
 * as PersistenceException with the original message and cause.
 */
package talvatra;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.flexdock.docking.state.LayoutNode;
import org.flexdock.docking.state.PersistenceException;
import org.flexdock.docking.state.tree.DockingPortNode;
import org.flexdock.perspective.persist.xml.SerializerRegistry;
import org.flexdock.perspective.persist.xml.XMLPersister;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Writes a docking layout as XML and reads it back, through flexdock's layout serializers.
 */
public final class PerspectiveXmlPersistence {
  static {
    // Making flexdock's persister registers its serializers of the layout nodes.
    XMLPersister.newDefaultInstance();
  }

  public static PerspectiveXmlPersistence create() {
    return new PerspectiveXmlPersistence();
  }

  private PerspectiveXmlPersistence() {
  }

  public final void writeLayout(Writer writer, LayoutNode layout) throws IOException, PersistenceException {
    try {
      final Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      document.appendChild(SerializerRegistry.getSerializer(layout.getClass()).serialize(document, layout));
      // A transformer made without a stylesheet copies the DOM unchanged into the writer.
      TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(writer));
    } catch (ParserConfigurationException e) {
      throw new PersistenceException(e.getMessage(), e);
    } catch (TransformerException e) {
      throw new PersistenceException(e.getMessage(), e);
    }
  }

  /**
   * An empty document gives null.
   */
  public final LayoutNode readLayout(Reader reader) throws IOException, PersistenceException {
    try {
      final Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(reader));
      if (document.getDocumentElement() == null) {
        return null;
      }
      // The root element is read with the DockingPortNode serializer, so a layout written with a
      // docking port node at its top reads back into the same type.
      return (LayoutNode) SerializerRegistry.getSerializer(DockingPortNode.class).deserialize(document.getDocumentElement());
    } catch (ParserConfigurationException e) {
      throw new PersistenceException(e.getMessage(), e);
    } catch (SAXException e) {
      throw new PersistenceException(e.getMessage(), e);
    }
  }
}
