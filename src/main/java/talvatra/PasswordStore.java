/*
 * Holds the stored credentials as a single instance that is loaded from and saved to
 * passwords.xml. load must run before getInstance, which asserts that the instance exists, and
 * load falls back to an empty store when reading fails. New entries draw their ids from maximumId,
 * and renumberIds makes them consecutive again. writeTo persists only entries flagged both
 * storeOnDisk and saved.
 */
package talvatra;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class PasswordStore implements Persistable {

    private static final File passwordsFile = TempDirectory.resolve("passwords.xml");
    private static final MessageLog log = LogProvider.getLogger("talvatra.passwords");
    /**
     * Set by load and null until then.
     */
    private static PasswordStore instance;

    public static PasswordStore getInstance() {
        Assertions2.notNull(instance);
        return instance;
    }

    public static void load() {
        try {
            ValueHolder document;
            // instance is replaced only when reading and conversion both succeed.
            instance = (PasswordStore)DocumentIO.convertToObject(
                document = DocumentIO.readFile(passwordsFile), PasswordTypes.getInstance(), DescriptorLogger.getInstance());
        } catch (AppException ex) {
            // Corrupt or missing files are reported through ErrorReporter2, not rethrown.
            ErrorReporter2.reportCorruptFile(ex, passwordsFile, log);
        } catch (SourceException ex) {
            ErrorReporter2.reportCorruptFile(ex, passwordsFile, log);
        } catch (FileNotFoundException ex) {
            ErrorReporter2.reportNotFound(ex, passwordsFile, log);
        } finally {
            // Guarantees a store after any failure; a store kept from an earlier successful load
            // is not replaced.
            if (instance == null) {
                instance = new PasswordStore();
            }

        }

    }

    /**
     * Gives entries ids 1 to n in list order and sets maximumId to n. With three entries they
     * become 1, 2 and 3, and the next addEntry gets 4. With no entries, maximumId becomes 0.
     */
    public static void renumberIds() {
        int i = 0;
        Iterator iterator = getInstance().entries.iterator();

        while (iterator.hasNext()) {
            StoredCredential credential;
            (credential = (StoredCredential)iterator.next()).setId(++i);
        }

        getInstance().maximumId = i;
    }

    /**
     * Entries not marked storeOnDisk, or not saved, are left out of the file but stay in the live
     * list, where their owners keep them. Write failures are only logged.
     */
    public static void save() {
        try {
            ValueHolder document;
            DocumentIO.writeFile(
                document = DocumentIO.parseDocument(
                    getInstance(), "TalvaTra-Passwords", PasswordTypes.getInstance()), passwordsFile, "UTF-8");
        } catch (IOException ioe) {
            Assertions2.logException(ioe);
        } catch (AppException ex) {
            Assertions2.logException(ex);
        }

    }

    private final List entries = new ArrayList();
    /**
     * Highest id handed out so far; it is persisted even when the entries that used it are not.
     */
    private int maximumId;

    public final StoredCredential addEntry() {
        // Incremented before use, so in a fresh store the first entry gets id 1.
        ++this.maximumId;
        StoredCredential credential = new StoredCredential(this.maximumId);
        this.entries.add(credential);
        return credential;
    }

    public final Collection getEntries() {
        return Collections.unmodifiableList(this.entries);
    }

    public final void writeTo(PropertySetter2 writer) throws AppException {
        List stored = new ArrayList();
        for (Iterator iterator = this.entries.iterator(); iterator.hasNext();) {
            StoredCredential credential = (StoredCredential)iterator.next();
            if (credential.storeOnDisk && credential.saved) {
                stored.add(credential);
            }
        }
        writer.setCollection("passwords", stored, Keys.PERSISTENCE_CONTEXT);
        // maximumId is saved as is, so after a reload it can exceed the number of entries read
        // back.
        writer.setIntegerValue("maximumId", this.maximumId);
    }

    public final void readFrom(TypedPropertyStore reader) throws AppException {
        // Entries are read into the existing list, and the current maximumId is passed as the
        // default.
        reader.readCollectionInto("passwords", this.entries, Keys.PERSISTENCE_CONTEXT);
        this.maximumId = reader.readIntOrDefault("maximumId", this.maximumId);
    }
}
