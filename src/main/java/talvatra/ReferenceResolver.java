/*
 * First pass over a parsed persistence document. It walks the tree from the root object, creates
 * one empty Persistable per object element through the CreatorRegistry, and indexes each one under
 * the number in its "_ID_" id. resolveRoot must run before resolveId or resolveRef, which only
 * look up that index. Null entries and "ref" entries are skipped during the walk.
 */
package talvatra;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ReferenceResolver {

    /**
     * Maps Long ids to created instances; a second element with the same id stops the walk with an
     * exception.
     */
    private final Map elementsById = new HashMap();
    private final CreatorRegistry factory;

    public ReferenceResolver(CreatorRegistry factory) {
        Assertions2.notNull(factory);
        this.factory = factory;
    }

    /**
     * The id must start with "_ID_"; an id with no registered element yields null.
     */
    public final Persistable resolveId(String key, String id, KeyTypeEntry element) throws AppException {
        return this.lookupElement(parseId(id, "_ID_", element));
    }

    /**
     * Looks up the same index, so "_REF_7" finds the element registered as "_ID_7".
     */
    public final Persistable resolveRef(String key, String id, KeyTypeEntry element) throws AppException {
        return this.lookupElement(parseId(id, "_REF_", element));
    }

    /**
     * The root must be an ObjectElement, or a ConfigurationException is thrown.
     */
    public final void resolveRoot(ValueHolder document) throws AppException {
        KeyTypeEntry root;
        if (!((root = (KeyTypeEntry)document.value) instanceof ObjectElement)) {
            throw new ConfigurationException("rootElement isn't an object!");
        } else {
            this.visitObject((ObjectElement)root);
        }
    }

    private Persistable lookupElement(Long id) throws AppException {
        Persistable element;
        // Unregistered ids give null rather than an exception.
        if ((element = (Persistable)this.elementsById.get(id)) == null) {
            return null;
        } else {
            return element;
        }
    }

    private static String stripPrefix(String type) {
        if (type.startsWith("@")) {
            return type.substring("@".length());
        } else {
            return null;
        }
    }

    private Persistable resolveAt(String type, KeyTypeEntry element) throws AppException {
        String typeName;
        // A type without "@" is reported as a format error naming the element.
        if ((typeName = stripPrefix(type)) == null) {
            throw new ConfigurationException(
                new StringBuffer().append("In element '").append(element).append("' type '").append(type).append(
                    "' not understood!").toString());
        } else {
            // factory.create receives the type name with the "@" removed.
            return this.factory.create(typeName);
        }
    }

    private void visitObject(ObjectElement entry) throws AppException {
        // Null or "_NULL_" elements create nothing, and their children are not visited.
        if (entry.type == null || entry.type.equals("_NULL_")) {
            return;
        }

        try {
            this.registerId(entry, entry.type, entry.id);
        } catch (ConfigException ex) {
            return;
        }

        this.visitChildren((KeyTypeEntry)entry);
    }

    private void registerId(KeyTypeEntry element, String type, String id) throws AppException {
        // The prefix is checked here first so that a wrong prefix gets its own message before
        // parseId runs.
        if (!id.startsWith("_ID_")) {
            throw new ConfigurationException(
                new StringBuffer().append("Unknown id '").append(id).append("' in element '").append(element).append(
                    "'!").toString());
        }

        Long parsedId = parseId(id, "_ID_", element);
        // Two elements may not share an id; the second one fails the walk.
        if (this.elementsById.get(parsedId) != null) {
            throw new ConfigurationException(
                new StringBuffer().append("In element '").append(element).append("' object '")
                          .append(this.elementsById.get(parsedId)).append("' with same id '").append(parsedId).append("' already exists!")
                          .toString());
        }

        this.elementsById.put(parsedId, this.resolveAt(type, element));
    }

    private void visitReference(CollectionEntry entry) throws AppException {
        // "_NULL_" and "ref" collection entries are not descended into; the children of any other
        // collection entry are walked.
        if (entry.type.equals("_NULL_")) {
            return;
        }

        if (entry.type.equals("ref")) {
            return;
        }

        this.visitChildren((KeyTypeEntry)entry);
    }

    /**
     * Children that are neither ObjectElement nor CollectionEntry are ignored.
     */
    private void visitChildren(KeyTypeEntry element) throws AppException {
        Iterator iterator = element.iterator();

        while (iterator.hasNext()) {
            KeyTypeEntry child;
            if ((child = (KeyTypeEntry)iterator.next()) instanceof ObjectElement) {
                this.visitObject((ObjectElement)child);
            } else if (child instanceof CollectionEntry) {
                this.visitReference((CollectionEntry)child);
            }
        }
    }

    private static Long parseId(String id, String prefix, KeyTypeEntry element) throws ConfigurationException {
        // "_ID_42" with prefix "_ID_" gives 42. A wrong prefix, or a non-numeric rest such as
        // "_ID_x", falls through to the exception.
        if (id.startsWith(prefix)) {
            try {
                String number;
                return Long.valueOf(number = id.substring(prefix.length()));
            } catch (NumberFormatException nf) {
                // Swallowed so that a bad number and a bad prefix produce the same message.
                ;
            }
        }

        throw new ConfigurationException(
            new StringBuffer().append("Invalid id '").append(id).append("' in element '").append(element).append("'!").toString());
    }
}
