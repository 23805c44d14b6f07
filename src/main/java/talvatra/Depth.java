/*
 * Fixed set of three directory-depth choices, each pairing a stored key with a readable
 * description. store writes a choice's key under a property name, and load maps a stored key back
 * to the same shared instance, so choices can be compared with ==.
 */
package talvatra;

public final class Depth implements Named {
    public static final Depth ROOT = new Depth("root", "Always root directory");
    public static final Depth RECURSIVE = new Depth("selected-recursive", "Selected directory recursively");
    public static final Depth VIEW_DEPTH = new Depth("selected-view", "Selected directory (recursively if set for view)");
    private final String key;
    private final String description;

    /**
     * A null depth stores a null value, which load later treats as unset and answers with its
     * fallback.
     */
    public static void store(PropertySetter2 setter, String key, Depth depth) throws AppException {
        setter.setStringValue(key, depth != null ? depth.key : null);
    }

    /**
     * Returns fallback only when the property is unset. A stored string that matches none of the
     * three keys throws AppRuntimeException carrying that string instead of falling back.
     */
    public static Depth load(TypedPropertyStore store, String key, Depth fallback) throws AppException {
        String value;
        if ((value = store.readStringOrDefault(key, null)) == null) {
            return fallback;
        }
        if (ROOT.key.equals(value)) {
            return ROOT;
        }
        if (RECURSIVE.key.equals(value)) {
            return RECURSIVE;
        }
        if (VIEW_DEPTH.key.equals(value)) {
            return VIEW_DEPTH;
        }
        throw new AppRuntimeException(value);
    }

    private Depth(String key, String description) {
        this.key = key;
        this.description = description;
    }

    /**
     * Returns the stored key, for example "selected-recursive", while getName returns the
     * description.
     */
    public final String toString() {
        return key;
    }

    public final String getName() {
        return description;
    }
}
