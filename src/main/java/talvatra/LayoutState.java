/*
 * Persistable layout settings: the window bounds and a tree width that defaults to 150.
 */
package talvatra;

public final class LayoutState implements Persistable
{
    private WindowState bounds;
    public int treeWidth = 150;

    public final WindowState getBounds()
    {
        // writeTo stores the field as it is, which is null until getBounds creates it or readFrom
        // loads one.
        if (bounds == null)
        {
            bounds = new WindowState();
        }
        return bounds;
    }

    public final void writeTo(PropertySetter2 store) throws AppException
    {
        store.setObject("bounds", bounds, Keys.DEFAULT_FLAGS);
        store.setIntegerValue("treeWidth", treeWidth);
    }

    public final void readFrom(TypedPropertyStore store) throws AppException
    {
        // The current values serve as defaults, so a missing key keeps the existing value.
        bounds = (WindowState)store.readObjectOrDefault("bounds", bounds, Keys.DEFAULT_FLAGS);
        treeWidth = store.readIntOrDefault("treeWidth", treeWidth);
    }
}
