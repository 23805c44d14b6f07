/*
 * Converts between persistable objects, in-memory ValueHolder documents and XML. parseDocument
 * writes an object graph into a document, and writeFile and writeDocument serialize that document
 * as tab-indented XML. readFile and readDocument parse XML back into a document, and
 * convertToObject rebuilds objects from it. Writing tracks references in an ObjectReferences map
 * and reading resolves them through a ReferenceResolver; both are built from a CreatorRegistry.
 */
package talvatra;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Utility class for basic IO operations.
 */
public final class DocumentIO {
    public static ValueHolder parseDocument(Persistable object, String nodeName, CreatorRegistry registry) throws AppException {
        ObjectReferences refMap = new ObjectReferences(registry);
        ValueHolder document = parseDocumentWith(object, nodeName, refMap);
        // The reference map filled while writing is checked against the root object only after the
        // whole tree has been written.
        refMap.verifyWritten(object);
        return document;
    }

    private static ValueHolder parseDocumentWith(Persistable object, String nodeName, ObjectReferences refMap) throws AppException {
        ElementWriter writer = new ElementWriter(refMap);
        writer.setObject(nodeName, object, PropertyKindMatcher.FIRST_KIND);
        return writer.document;
    }

    public static void writeFile(ValueHolder document, File file, String encoding) throws IOException {
        // Output goes first to a sibling file with a trailing '~', e.g. data.xml~, and replaces
        // the target only after the stream has been fully written and closed.
        File tempFile = new File(file.getAbsolutePath() + '~');

        OutputStream stream = new FileOutputStream(tempFile);

        try {
            writeDocument(document, stream, encoding);
        } finally {
            stream.close();
        }

        // The target is deleted before the rename. If the rename then fails, an IOException is
        // thrown and the written data stays in the '~' file.
        file.delete();
        if (!tempFile.renameTo(file)) {
            throw new IOException("Could not rename " + tempFile + " to " + file);
        }
    }

    public static void writeDocument(ValueHolder document, OutputStream stream, String encoding) throws IOException {
        String indentation = "\t";
        writeDocumentTo(document, new OutputStreamWriter(stream, encoding), indentation, encoding);
    }

    private static void writeDocumentTo(ValueHolder document, Writer writer, String indentation, String encoding) throws IOException {
        XmlWriter xmlWriter = null;
        try {
            xmlWriter = new XmlWriter(writer, indentation, true, encoding);
            xmlWriter.write(document);
            // On success the reference is cleared before closing, so a close error propagates and
            // the finally block does not close a second time. After a write failure, the finally
            // block closes the writer and ignores close errors so that the write error surfaces.
            XmlWriter openWriter = xmlWriter;
            xmlWriter = null;
            openWriter.close();
        } finally {
            if (xmlWriter != null) {
            		try {
                xmlWriter.close();
            		} catch(IOException e) {
            			// errors on closing are ignored
            		}
            }
        }
    }

    public static ValueHolder readFile(File file) throws FileNotFoundException, SourceException {
        return readDocument(new FileInputStream(file));
    }

    public static ValueHolder readDocument(InputStream stream) throws SourceException {
        ReportParser parser = new ReportParser(stream, false);
        return parser.parse();
    }

    public static Persistable convertToObject(ValueHolder document, CreatorRegistry registry, DescriptorLogger logger) throws AppException {
        ReferenceResolver objectMap = new ReferenceResolver(registry);
        return convertWith(document, objectMap, logger);
    }

    private static Persistable convertWith(ValueHolder document, ReferenceResolver objectMap, DescriptorLogger logger) throws AppException {
        TypedPropertyReader reader = new TypedPropertyReader(objectMap, logger);
        return reader.readElement(document);
    }
}
