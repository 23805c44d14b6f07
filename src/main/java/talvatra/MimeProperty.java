package talvatra;

import org.tmatesoft.svn.core.SVNProperty;

/**
 * The kind of content that svn:mime-type gives a file. Shared instances, so results of fromValue
 * can be compared by identity.
 */
public final class MimeProperty {
    /** Text: no svn:mime-type. */
    public static final MimeProperty TEXT = new MimeProperty("Text", null);
    public static final MimeProperty BINARY = new MimeProperty("Binary", "application/octet-stream");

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
    /** The svn:mime-type value that gives this kind. */
    public final String mimeType;

    private MimeProperty(String label, String mimeType) {
        this.label = label;
        this.mimeType = mimeType;
    }

    public final String toString() {
        return label;
    }
}
