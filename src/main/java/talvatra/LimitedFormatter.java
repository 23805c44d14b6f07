/*
 * Wraps another DirectoryFormat, passing text conversion and display mode through to it. It
 * supplies its own column count, and its documents are limited to a maximum length.
 */
package talvatra;

import java.text.ParseException;

import javax.swing.text.Document;

public final class LimitedFormatter implements DirectoryFormat {
    private final DirectoryFormat delegate;
    private final int limit;
    private final int columns;

    public LimitedFormatter(DirectoryFormat format, int maxLength, int columns) {
        delegate = format;
        limit = maxLength;
        this.columns = columns;
    }

    public final String toText(Object o) {
        return delegate.toText(o);
    }

    public final Object fromText(String s) throws ParseException {
        return delegate.fromText(s);
    }

    public final int getColumns() {
        return columns;
    }

    public final TextAlignment getDisplayMode() {
        return delegate.getDisplayMode();
    }

    public final Document getDocument() {
        // A new LimitedDocument is built on every call, so separate editors never share one
        // document.
        return new LimitedDocument(limit);
    }
}
