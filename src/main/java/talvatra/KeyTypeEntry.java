/*
 * Tree node holding a key and a type string, which can be read and written directly or through a
 * generic name-based property interface.
 */
package talvatra;

public abstract class KeyTypeEntry extends TreeNode2 {
    public String key;
    public String type;

    public KeyTypeEntry(String name) {
        super(name);
    }

    /**
     * Both setters intern their value through StringUtils.
     */
    public final void setKey(String key) {
        this.key = StringUtils.intern(key);
    }

    public final void setType(String type) {
        this.type = StringUtils.intern(type);
    }

    public String toString() {
        return this.key + "(" + this.type + ")";
    }

    /**
     * Property names other than "key" and "type" are ignored when set and read back as null.
     */
    public void setProperty(String key, String value) {
        if (key.equals("key")) {
            this.setKey(value);
        } else if (key.equals("type")) {
            this.setType(value);
        }
    }

    public String getProperty(String key) {
        if (key.equals("key")) {
            return this.key;
        }
        if (key.equals("type")) {
            return this.type;
        }
        return null;
    }
}
