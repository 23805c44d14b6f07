package talvatra;

import org.tmatesoft.svn.core.SVNProperty;

/**
 * The kind of content that svn:mime-type gives a file. Shared instances, so results of fromValue
 * can be compared by identity.
 */
public final class MimeProperty {
    public static final MimeProperty TEXT = new MimeProperty("Text");
    public static final MimeProperty BINARY = new MimeProperty("Binary");

    /**
     * Null when the property is not set.
     */
    public static MimeProperty fromValue(String mimeType) {
        if (mimeType == null) {
            return null;
        }
        return SVNProperty.isBinaryMimeType(mimeType) ? BINARY : TEXT;
    }

    public final String label;

    private MimeProperty(String label) {
        this.label = label;
    }

    public final String toString() {
        return label;
    }
}
