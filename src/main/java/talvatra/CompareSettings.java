/*
 * Holds two persisted compare options, a lazily created BuiltInComparator and a flag for showing
 * unchanged files, and writes and reads both under fixed property keys.
 */
package talvatra;

public final class CompareSettings implements Persistable {
    private BuiltInComparator compareSettings;
    private boolean viewUnchangedFiles;

    public final BuiltInComparator getCompareSettings() {
        // Created on first request so callers never get null, including after readFrom has stored
        // null.
        if (compareSettings == null)
            compareSettings = new BuiltInComparator();
        return compareSettings;
    }

    public final boolean getViewUnchangedFiles() {
        return viewUnchangedFiles;
    }

    public final void setViewUnchangedFiles(boolean b) {
        viewUnchangedFiles = b;
    }

    public final void writeTo(PropertySetter2 propertySetter) throws AppException {
        // Writes the field rather than the getter, so a comparator that was never requested is
        // written as null.
        propertySetter.setObject("compareSettings", compareSettings, Keys.OBJECT_TYPE);
        propertySetter.setBooleanValue("viewUnchangedFiles", viewUnchangedFiles);
    }

    public final void readFrom(TypedPropertyStore typedPropertyStore) throws AppException {
        compareSettings = (BuiltInComparator) typedPropertyStore.readObjectOrDefault("compareSettings", null, Keys.OBJECT_TYPE);
        // The current flag is the fallback, so a missing key leaves the value unchanged.
        viewUnchangedFiles = typedPropertyStore.readBooleanOrDefault("viewUnchangedFiles", viewUnchangedFiles);
    }
}
