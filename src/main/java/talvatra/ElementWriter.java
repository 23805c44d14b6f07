/*
 * Builds an in-memory element tree from objects that write their own properties through the
 * PropertySetter2 callbacks. Each written value becomes an element that addElement attaches under
 * the element on top of elementStack or, when the stack is empty, stores as the single root in
 * document. Node and collection writers push their own element while their contents are written,
 * so nested calls land inside them, and pop it in a finally block. Null values, null node or
 * reference objects and null collections still produce an element, marked with the type _NULL_.
 */
package talvatra;

import java.util.Collection;

/**
 * Persists a tree of elements from a given object tree.
 * Objects requested using {@link PropertyKindMatcher#FIRST_KIND} are written as nested node elements,
 * those requested using {@link PropertyKindMatcher#SECOND_KIND} as reference elements.
 */
public final class ElementWriter implements PropertySetter2 {

    /**
     * Supplies the type name, reference and id strings written for persisted objects.
     */
    private final ObjectReferences valueConverter;

    /**
     * The top of the stack is the element currently receiving children; an empty stack means the
     * next element becomes the root.
     */
    private final ElementStack elementStack = new ElementStack();

    /**
     * The result - the root element being written.
     */
    public final ValueHolder document = new ValueHolder();

    public ElementWriter(ObjectReferences valueConverter) {
        this.valueConverter = valueConverter;
    }

    public final void setCollection(
            final String name,
            final Collection items,
            final ObjectFilter kind) throws AppException {
        // Translates the two kind constants into the element keys that writeValue uses for each
        // item; any other kind is passed through unchanged.
        writeCollectionBody(name, items,
                kind == PropertyKindMatcher.FIRST_KIND ? Keys.NODE :
                        kind == PropertyKindMatcher.SECOND_KIND ? Keys.REFERENCE :
                                kind);
    }

    public final void setObject(final String name, final Persistable reference, final CloneFilter kind)
            throws AppException {
        // FIRST_KIND writes the object with its properties nested here, while SECOND_KIND writes
        // only a reference element; any other kind goes to FatalError.fail.
        if (kind == PropertyKindMatcher.FIRST_KIND) {
            writeNodeBody(name, reference);
        } else if (kind == PropertyKindMatcher.SECOND_KIND) {
            writeReference(name, reference);
        } else {
            FatalError.fail("Don't know '" + kind + "'.");
        }
    }

    public final void setBooleanObject(final String name, final Boolean b) {
        writeElement(name, b, "boolean");
    }

    /**
     * Primitive setters convert to text first, so they never take the null branch of writeElement,
     * while the boxed setters may write _NULL_.
     */
    public final void setBooleanValue(final String name, final boolean b) {
        writeElement(name, String.valueOf(b), "boolean");
    }

    private void writeByte(final String name, final Byte b) {
        writeElement(name, b, "byte");
    }

    private void writeChar(final String name, final Character c) {
        writeElement(name, c, "char");
    }

    private void writeDouble(final String name, final Double d) {
        writeElement(name, d, "double");
    }

    private void writeFloat(final String name, final Float f) {
        writeElement(name, f, "float");
    }

    public final void setIntegerObject(final String name, final Integer integer) {
        writeElement(name, integer, "int");
    }

    public final void setIntegerValue(final String name, final int value) {
        writeElement(name, Integer.toString(value), "int");
    }

    public final void setLongObject(final String name, final Long l) {
        writeElement(name, l, "long");
    }

    public final void setLongValue(final String name, final long value) {
        writeElement(name, Long.toString(value), "long");
    }

    private void writeShort(final String name, final Short s) {
        writeElement(name, s, "short");
    }

    public final void setStringValue(final String name, String value) {
        // Only non-null strings are escaped; null stays null, so writeElement marks it _NULL_.
        if (value != null) {
            value = JavaEscapes.escape(value, false);
        }
        writeElement(name, value, "String");
    }

    private void writeValue(final Object object, final ObjectFilter kind)
            throws AppException {
        // Collection items are written with an empty name and dispatched by the identity of kind.
        // An item whose class does not match the kind fails with ClassCastException, and an
        // unknown kind fails with IllegalArgumentException.
        if (kind == Keys.BOOLEAN) {
            setBooleanObject("", (Boolean) object);
        } else if (kind == Keys.BYTE) {
            writeByte("", (Byte) object);
        } else if (kind == Keys.CHAR) {
            writeChar("", (Character) object);
        } else if (kind == Keys.DOUBLE) {
            writeDouble("", (Double) object);
        } else if (kind == Keys.FLOAT) {
            writeFloat("", (Float) object);
        } else if (kind == Keys.INTEGER) {
            setIntegerObject("", (Integer) object);
        } else if (kind == Keys.LONG) {
            setLongObject("", (Long) object);
        } else if (kind == Keys.REFERENCE) {
            setObject("", (Persistable) object, Keys.REFERENCE);
        } else if (kind == Keys.NODE) {
            setObject("", (Persistable) object, Keys.NODE);
        } else if (kind == Keys.SHORT) {
            writeShort("", (Short) object);
        } else if (kind == Keys.STRING) {
            setStringValue("", (String) object);
        } else {
            throw new IllegalArgumentException("Don't know how to handle " + kind + "!");
        }
    }

    /**
     * A null value is written as an empty string with type _NULL_, which keeps it distinct from an
     * empty string value of type String.
     */
    private void writeElement(String key, final Object value, final String typeName) {
        String tempValue;
        String typeName_;
        if (value != null) {
            tempValue = value.toString();
            typeName_ = typeName;
        } else {
            tempValue = "";
            typeName_ = "_NULL_";
        }
        final PropertyNode node = new PropertyNode();
        node.setKey(key);
        node.value = tempValue;
        node.setType(typeName_);
        addElement(node);
    }

    /**
     * A second top-level element throws IllegalStateException, and document is never cleared, so
     * one writer yields at most one root.
     */
    private void addElement(final KeyTypeEntry element) {
        final KeyTypeEntry token;
        if ((token = elementStack.peek()) != null) {
            token.addChild(element);
        } else if (document.value != null) {
            throw new IllegalStateException("rootElement already set");
        } else {
            document.value = element;
        }
    }

    /**
     * Gives the converter's name for the object as the element type, or _NULL_ for a null object.
     */
    private String serializeReference(final Persistable object) throws AppException {
        return object == null ? "_NULL_" :
                valueConverter.nameOf(object);
    }

    /**
     * A null object gets an empty value, since its type already says _NULL_; a non-null object
     * without a reference gets _NULL_ as its value.
     */
    private String serializeNullableRef(final Persistable object) throws AppException {
        if (object == null) {
            return "";
        }
        final String reference = valueConverter.referenceOf(object);
        return reference == null ? "_NULL_" : reference;
    }

    /**
     * Follows the same pattern with the object's id: empty for a null object, _NULL_ for a missing
     * id.
     */
    private String serializeRefName(final Persistable object) throws AppException {
        if (object == null) {
            return "";
        }
        final String id = valueConverter.idOf(object);
        return id == null ? "_NULL_" : id;
    }

    private void writeCollectionBody(String key, final Collection collection, final ObjectFilter keyObject
    ) throws AppException {
        // A null collection still adds a childless element typed _NULL_; a non-null collection,
        // even an empty one, is typed with the kind instead.
        final String typeName = collection == null
                ? "_NULL_"
                : keyObject.toString();
        final CollectionEntry collectionElement = new CollectionEntry();
        collectionElement.setKey(key);
        collectionElement.setType(typeName);
        addElement(collectionElement);
        if (collection == null)
            return;
        // The element is pushed only after addElement, so it is attached to its parent rather than
        // to itself.
        elementStack.push(collectionElement);
        try {
            for (final Object element : collection) {
                writeValue(element, keyObject);
            }
        } finally {
            elementStack.pop();
        }
    }

    private void writeReference(final String key, final Persistable reference) throws AppException {
        final String type = serializeReference(reference);
        final String value = serializeNullableRef(reference);
        final RefElement refElement = new RefElement();
        refElement.setKey(key);
        refElement.setType(type);
        refElement.refId = value;
        addElement(refElement);
    }

    /**
     * The node element is attached before recursing. object.writeTo calls back into this writer,
     * and every element it writes becomes a child of this node until the pop in finally.
     */
    private void writeNodeBody(String key, final Persistable object) throws AppException {
        final String type = serializeReference(object);
        final String id = serializeRefName(object);
        final ObjectElement propertyNodeElement = new ObjectElement();
        propertyNodeElement.setKey(key);
        propertyNodeElement.setType(type);
        propertyNodeElement.id = id;
        addElement(propertyNodeElement);
        if (object == null)
            return;
        elementStack.push(propertyNodeElement);
        try {
            object.writeTo(this);
        } finally {
            elementStack.pop();
        }
    }


}
