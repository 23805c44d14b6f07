/*
 * Joins the reader factory, writer factory and content writer contracts into one type that adds no
 * members.
 */
package talvatra;

public interface ItemHandler extends ReaderFactory, WriterFactory2, ContentWriter {
}
