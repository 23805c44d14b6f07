/*
 * Persistable password entry identified by an integer id. Other settings refer to it by id only:
 * saveCredential writes the id and marks the entry saved, and loadCredential looks the id up among
 * a PasswordStore's entries. writeTo and readFrom persist the id, the password encoded through the
 * shared PasswordCodec, and the storeOnDisk flag.
 */
package talvatra;

import java.util.Collection;
import java.util.Iterator;

public final class StoredCredential implements Persistable, Named {
    private static final PasswordCodec codec = PasswordCodec.instance();

    public static void saveCredential(PropertySetter2 writer, String key, StoredCredential credential) throws AppException {
        // A null credential writes a null id and marks nothing.
        writer.setIntegerObject(key, credential != null ? new Integer(credential.id) : null);
        if (credential != null) {
            credential.saved = true;
        }
    }

    public static StoredCredential loadCredential(TypedPropertyStore reader, String key, PasswordStore store) throws AppException {
        final Integer credentialId = reader.readIntegerOrNull(key, null);
        // A missing key gives null, and so does an id not found in the store.
        if (credentialId == null) return null;

        final Collection entries = store.getEntries();
        for (final Iterator iterator = entries.iterator(); iterator.hasNext();) {
            final StoredCredential entry = (StoredCredential) iterator.next();
            if (entry.id == credentialId.intValue()) {
                return entry;
            }
        }

        return null;
    }

    private int id;
    public String password;
    public boolean storeOnDisk;
    /**
     * Set when saveCredential writes this id and cleared by setId.
     */
    public boolean saved;

    public StoredCredential() {
    }

    public StoredCredential(int id) {
        this.id = id;
    }

    public final String getName() {
        // "Unknown" without a password, "Stored" when storeOnDisk is set, otherwise "Known".
        if (!hasPassword()) {
            return "Unknown";
        }
        else return !storeOnDisk ? "Known" : "Stored";
    }

    public final boolean hasPassword() {
        return password != null;
    }

    public final void setId(int id) {
        this.id = id;
        this.saved = false;
    }

    public final void writeTo(PropertySetter2 writer) throws AppException {
        writer.setIntegerValue("id", id);
        writer.setStringValue("password", codec.encode(password));
        writer.setBooleanValue("storeOnDisk", storeOnDisk);
    }

    public final void readFrom(TypedPropertyStore reader) throws AppException {
        // Each read falls back to the current field value, so missing keys leave fields unchanged;
        // the stored password goes through codec.decode.
        id = reader.readIntOrDefault("id", id);
        password = codec.decode(reader.readStringOrDefault("password", password));
        storeOnDisk = reader.readBooleanOrDefault("storeOnDisk", storeOnDisk);
    }

}
