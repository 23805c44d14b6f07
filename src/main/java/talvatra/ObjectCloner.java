package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Utility class to deep-clone a graph of persistable objects.
 */
public class ObjectCloner extends PropertyMap {
    /**
     * The clone graph starts from this object; the constructor registers it with the tracker.
     */
    public final Persistable root;
    public final IdentityMap cache;
    public final PropertyKindMatcher strategy;
    public final UniqueWriteTracker mapper;
    public final CreatorRegistry factory;
    private boolean initialized;
    /**
     * Class objects are cached in static fields on first use. A concurrent first call only
     * computes the same value again.
     */
    public static Class objectClass;
    public static Class collectionClass;

    /**
     * Generates a deep copy of an object graph.
     *
     * @param rootObject the top-level object of the graph
     * @param factory    creates the objects that should go in the clone graph
     * @return the cloned object or null, if rootObject is null
     * @throws FatalError if cloning fails
     */
    public static Persistable cloneGraph(Persistable rootObject, CreatorRegistry factory) {
        // The factory is checked before the null-root shortcut, so a null factory fails even when
        // rootObject is null.
        Assertions2.notNull(factory);
        if (rootObject == null) return null;
        try {
            ObjectCloner cloner = new ObjectCloner(rootObject, factory);
            // init must come before cloneRoot: init makes the root write its properties into this
            // map, and cloneRoot reads them back as clones.
            cloner.init();
            return cloner.cloneRoot();
        }
        catch (AppException ex) {
            throw new FatalError(ex);
        }
    }

    /**
     * Handler for cloning an object graph.
     *
     * @param root    the root object of the graph
     * @param factory the factory used to create the clones
     */
    public ObjectCloner(Persistable root, CreatorRegistry factory) {
        this(root, PropertyKindMatcher.getInstance(), factory);
    }

    /**
     * Handler for cloning an object graph.
     *
     * @param root     the root object of the graph
     * @param strategy the strategy that defines whether an object should be cloned
     * @param factory  the factory used to create the clones
     */
    public ObjectCloner(Persistable root, PropertyKindMatcher strategy, CreatorRegistry factory) {
        // A null cache makes the full constructor create a fresh identity map. The tracker is also
        // new, so this starts an independent clone run.
        this(root, strategy, null, new UniqueWriteTracker(strategy), factory);
    }

    /**
     * Handler for cloning an object graph.
     *
     * @param root     the root object of the graph
     * @param strategy the strategy that defines whether an object should be cloned
     * @param cache    the known pairs of original objects and clones
     * @param mapper   the tracker for the written objects
     * @param factory  the factory used to create the clones
     */
    public ObjectCloner(Persistable root, PropertyKindMatcher strategy, IdentityMap cache, UniqueWriteTracker mapper, CreatorRegistry factory) {
        Assertions2.notNull(root);
        Assertions2.notNull(strategy);
        Assertions2.notNull(factory);

        this.root = root;
        this.strategy = strategy;
        this.mapper = mapper;
        this.factory = factory;
        // The root is recorded as written at construction, so every nested cloner sharing this
        // tracker records its own root too.
        mapper.markWritten(root);
        // Only top-level cloners create a map. Nested cloners receive the parent's map, so all of
        // them share one set of original-to-clone pairs.
        if (cache == null) {
            cache = new IdentityMap(new HashMap());
        }
        this.cache = cache;
    }

    /**
     * Makes one cloner ready for usage. Needs to be called before any other call!
     *
     * @throws AppException if an error occurs
     */
    public final void init() throws AppException {
        // A second call logs and returns without writing again, so the root's properties are never
        // collected twice.
        if (initialized) {
            Assertions2.logError("Cloner should be inited only once.");
            return;
        }
        initialized = true;
        // The root writes its properties through setObject and setCollection, which store nested
        // cloners in place of children that need cloning.
        root.writeTo(this);
    }


    /**
     * Reads a cloned object stored under the given name.
     *
     * @param s           the name used to identify the object
     * @param clonefilter the type description of the object to read
     * @return the cloned object
     * @throws AppException if the object cannot be created
     */
    public final Persistable readObject(String s, CloneFilter clonefilter) throws AppException {
        Class elementClass;
        if ((elementClass = ObjectCloner.objectClass) == null) {
            // The component type of Object[] is Object.class.
            elementClass = ObjectCloner.objectClass = new Object[0].getClass().getComponentType();
        }
        // The stored value may be null, a Persistable, or a nested ObjectCloner; cloneElement
        // turns each into what the clone should reference.
        return cloneElement(getValue(s, elementClass));
    }

    /**
     * Reads a collection stored under the given name.
     *
     * @param s            the name used to identify the collection
     * @param objectfilter the description of the collection elements
     * @return the new collection
     * @throws AppException if collection contents cannot be created
     */
    public final Collection readCollection(String s, ObjectFilter objectfilter) throws AppException {
        Class elementClass;
        if ((elementClass = ObjectCloner.collectionClass) == null) {
            elementClass = ObjectCloner.collectionClass =
                     new Collection[0].getClass().getComponentType();
        }
        Collection collection;
        // A collection stored as null reads back as null, not as an empty list.
        if ((collection = (Collection) getValue(s, elementClass)) == null) {
            return null;
        }
        // The result is always a new ArrayList, so the reader never receives the list held in this
        // map.
        List list = new ArrayList(collection.size());
        if (objectfilter instanceof CloneFilter)
        {
            for (Iterator iterator = collection.iterator(); iterator.hasNext(); list.add(cloneElement(iterator.next())))
            {
            }
        } else {
            for (Iterator iterator1 = collection.iterator(); iterator1.hasNext();) {
                Object obj;
                // All elements are checked before any is added; the first incompatible one throws,
                // and nothing is returned.
                if (!objectfilter.accepts(obj = iterator1.next())) {
                    throw new AppException(
                            (new StringBuffer())
                            .append("Object '")
                            .append(obj)
                            .append("' is not compatible to ")
                            .append(objectfilter.toString()).toString()
                    );
                }
            }
            list.addAll(collection);
        }

        return list;
    }

    /**
     * Stores a collection under the given name.
     *
     * @param s            the name of the collection
     * @param collection   the collection of values to be stored
     * @param objectfilter a description of the values to write
     * @throws AppException if values cannot be cloned
     */
    public final void setCollection(String s, Collection collection, ObjectFilter objectfilter) throws AppException {
        // The tracker sees the collection before the null check, so null collections are checked
        // too.
        mapper.checkAll(collection, objectfilter);
        if (collection == null) {
            putValue(s, null);
            return;
        }
        Collection clonedCollection = new ArrayList();
        if (objectfilter instanceof CloneFilter) {
            CloneFilter clonefilter = (CloneFilter) objectfilter;
            // Under a CloneFilter every element is cast to Persistable, and each one is cloned or
            // kept according to the strategy.
            for (Iterator iterator = collection.iterator(); iterator.hasNext(); clonedCollection.add(cloneIfNeeded((Persistable) iterator.next(), clonefilter))) {
            }
        } else
        {
            // Without a CloneFilter the elements are shared by reference with the original graph.
            clonedCollection.addAll(collection);
        }
        putValue(s, clonedCollection);
    }

    /**
     * Stores an object under the given name.
     *
     * @param s           the name of the object
     * @param child       the object to be stored
     * @param clonefilter a description of the object to write
     * @throws AppException if the object cannot be cloned
     */
    public final void setObject(String s, Persistable child, CloneFilter clonefilter) throws AppException {
        mapper.checkOne(child, clonefilter);
        putValue(s, cloneIfNeeded(child, clonefilter));
    }

    /**
     * Main clone driver.
     *
     * @return the cloned object
     * @throws AppException it the clone cannot be created
     */
    public final Persistable cloneRoot()
            throws AppException {
        // The shared cache is cleared first so that pairs from an earlier run cannot resolve
        // references in this one.
        cache.clear();
        copyReferences();
        return cloneRootObject();
    }

    /**
     * Clones the root object that serves as starting point of this cloner's clone graph.
     *
     * @return the clone
     * @throws AppException if the clone cannot be created
     */
    public Persistable cloneRootObject() throws AppException {
        Persistable clone;
        // lookupCached returns root itself when no clone is cached. copyReferences always caches
        // the root first, so getting root back means phase 1 did not run.
        if ((clone = (Persistable) lookupCached(root)) == root)
            throw new AppException("Internal error.");
        try {
            // readFrom pulls values back through readObject and readCollection, which replace
            // originals with their cached clones.
            clone.readFrom(this);
            return clone;
        }
        catch (AppException ex) {
            // AppException is rethrown unchanged so it is not wrapped twice; only runtime
            // exceptions get wrapped.
            throw ex;
        }
        catch (RuntimeException e) {
            throw new AppException(e);
        }
    }

    /**
     * Creates a fresh instance for the root object through the factory.
     *
     * @return the new instance
     * @throws AppException if the instance cannot be created
     */
    public Persistable resolveRootKey() throws AppException {
        // The clone's type comes from the factory via the root's identifier, not from the root's
        // class.
        String s = factory.getIdentifier(root);
        return factory.create(s);
    }

    /**
     * This returns the nested cloner itself, already initialized. It stays in the map as a
     * placeholder, and cloneElement later replaces it with its root's clone.
     */
    public Object cloneNested(Persistable child) throws AppException {
        ObjectCloner cloner;
        (cloner = new ObjectCloner(child, strategy, cache, mapper, factory)).init();
        return cloner;
    }

    private static Persistable cloneRootOf(ObjectCloner cloner) throws AppException {
        return cloner.cloneRootObject();
    }

    /**
     * Returns cached clone object or original, if not in cache.
     *
     * @param obj the object to resolve
     * @return the clone or original, if no clone was generated
     */
    private Object lookupCached(Object obj) {
        Object cached;
        if ((cached = cache.get(obj)) != null) return cached;
        return obj;
    }

    /**
     * Phase 1 of copying - all references stored in this bean are collected, cloned and put into cache.
     *
     * @throws AppException if any problem occurs while cloning
     */
    private void copyReferences() throws AppException {
        // The root's fresh instance is cached before children are walked, so references to it
        // anywhere in the graph resolve to the clone.
        cache.put(root, resolveRootKey());
        List list;
        (list = new LinkedList())
                .addAll(values());
        // Nested cloners recurse and collections are flattened into the work list, so nested
        // collections are reached too. All other values are ignored.
        for (; list.size() > 0; ) {
            Object obj;
            if ((obj = list.remove(0)) instanceof ObjectCloner) {
                ((ObjectCloner) obj).copyReferences();
                continue;
            }
            if (obj instanceof Collection)
                list.addAll((Collection) obj);
        }
    }

    /**
     * Clones an element of a (possibly nested) collection.
     *
     * @param obj the element to clone
     * @return the clone
     * @throws AppException if the clone cannot be generated
     */
    private Persistable cloneElement(Object obj)
            throws AppException {
        if (obj == null) return null;
        // A nested cloner stands for a child cloned in phase 1; its root clone is filled in and
        // returned.
        if (obj instanceof ObjectCloner) return cloneRootOf((ObjectCloner) obj);
        // The cached clone is returned if this object was cloned elsewhere in the graph; otherwise
        // the original is shared.
        if (obj instanceof Persistable) return (Persistable) lookupCached(obj);
        throw new AppException(
                (new StringBuffer())
                .append("Invalid element type '")
                .append(obj.getClass())
                .append("' encountered.").toString()
        );
    }

    private Object cloneIfNeeded(Persistable child, CloneFilter clonefilter)
            throws AppException {
        if (child == null) return null;
        // Only default-kind filters start a nested clone; any other kind keeps the original
        // reference.
        if (strategy.isDefaultKind(clonefilter)) return cloneNested(child);
        return child;
    }
}
