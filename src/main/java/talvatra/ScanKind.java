/*
 * Two fixed instances, DIRECTORY and UNKNOWN. The constructor is private and equals is not
 * overridden, so equality is identity; toString gives the label.
 */
package talvatra;

public final class ScanKind {

    public static final ScanKind DIRECTORY = new ScanKind("directory");
    public static final ScanKind UNKNOWN = new ScanKind("unknown");

    private final String kind;

    private ScanKind(String kind) {
        this.kind = kind;
    }

    public String toString() {
        return kind;
    }
}
