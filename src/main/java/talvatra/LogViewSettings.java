/*
 * Holds the log view's options and persists them as named integer and boolean properties. readFrom
 * passes each field's current value as the default, so any key missing from the store keeps the
 * value already in the field; a fresh instance reading an empty store therefore keeps the
 * constructor defaults.
 */
package talvatra;

public final class LogViewSettings implements Persistable {
    public int relativeTimeDays;
    public boolean stopOnCopy;
    public boolean logAllBranches;
    public boolean displayCompleteRevisions;

    public int revisionLimit;

    public boolean reportOnlyActuallyChangedRevisions;

    public boolean logHead;

    public LogViewSettings() {
        // These values apply until readFrom overrides them: 14 for relativeTimeDays, 0 for
        // revisionLimit, and only reportOnlyActuallyChangedRevisions and logHead switched on.
        relativeTimeDays = 14;
        stopOnCopy = false;
        logAllBranches = false;
        displayCompleteRevisions = false;
        revisionLimit = 0;
        reportOnlyActuallyChangedRevisions = true;
        logHead = true;
    }

    public void writeTo(final PropertySetter2 setter) throws AppException {
        // The key strings here must match those in readFrom exactly; a key that differs between
        // the two is silently left at the field's current value on load.
        setter.setIntegerValue("relativeTimeDays", relativeTimeDays);
        setter.setBooleanValue("stopOnCopy", stopOnCopy);
        setter.setBooleanValue("logAllBranches", logAllBranches);
        setter.setBooleanValue("displayCompleteRevisions", displayCompleteRevisions);
        setter.setIntegerValue("revisionLimit", revisionLimit);
        setter.setBooleanValue("reportOnlyActuallyChangedRevisions", reportOnlyActuallyChangedRevisions);
        setter.setBooleanValue("logHead", logHead);
    }

    public void readFrom(final TypedPropertyStore store) throws AppException {
        relativeTimeDays = store.readIntOrDefault("relativeTimeDays", relativeTimeDays);
        stopOnCopy = store.readBooleanOrDefault("stopOnCopy", stopOnCopy);
        logAllBranches = store.readBooleanOrDefault("logAllBranches", logAllBranches);
        displayCompleteRevisions = store.readBooleanOrDefault("displayCompleteRevisions", displayCompleteRevisions);
        revisionLimit = store.readIntOrDefault("revisionLimit", revisionLimit);
        reportOnlyActuallyChangedRevisions = store.readBooleanOrDefault("reportOnlyActuallyChangedRevisions", reportOnlyActuallyChangedRevisions);
        logHead = store.readBooleanOrDefault("logHead", logHead);
    }
}
