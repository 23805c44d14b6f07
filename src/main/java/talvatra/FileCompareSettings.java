/*
 * Keeps an ordered list of external comparators, returns the first one that matches a file name,
 * and persists the list together with a lazily created built-in comparator. When loading yields an
 * empty list, readFrom falls back to a single externalFileCompare command and its
 * useExternalCompare flag.
 */
package talvatra;

/**
 * Settings that are related to the comparison of files.
 */
public final class FileCompareSettings implements Persistable {
    public final ObservableList comparators = new ObservableList();

    /**
     * Returned when the list is empty or no entry matches. It is not in the list, so it is not
     * persisted.
     */
    private final ExternalCompareSettings defaultComparator = new ExternalCompareSettings();
    private BuiltInComparator builtInComparator;

    public FileCompareSettings() {
        // A new settings object starts with one default comparator in the list.
        comparators.add(new ExternalCompareSettings());
    }

    public final ExternalCompareSettings findComparator(String fileName) {
        if (comparators.isEmpty()) {
            return defaultComparator;
        }

        // The name is normalized once so that every comparator matches against the same form.
        fileName = FileUtil.normalizeFileName(fileName);

        // The first match wins, so the list order sets the priority.
        for (ExternalCompareSettings comparator : (Iterable<ExternalCompareSettings>) comparators) {
            if (comparator.matchesFile(fileName)) {
                return comparator;
            }
        }

        return defaultComparator;
    }

    public final BuiltInComparator getBuiltInComparator() {
        if (builtInComparator == null) {
            builtInComparator = new BuiltInComparator();
        }
        return builtInComparator;
    }

    // Persistable implementation

    public final void writeTo(PropertySetter2 target) throws AppException {
        target.setCollection("fileComparators", comparators, Keys.DEFAULT);
        // The getter ensures a comparator object is written even if none was created yet.
        target.setObject("builtInFileCompare", getBuiltInComparator(), Keys.DEFAULT);
    }

    public final void readFrom(TypedPropertyStore source) throws AppException {
        source.readCollectionInto("fileComparators", comparators, Keys.DEFAULT);

        // A missing entry leaves the field null, and getBuiltInComparator then creates a default
        // on the next call.
        builtInComparator = (BuiltInComparator) source.readObjectOrDefault("builtInFileCompare", null, Keys.DEFAULT);

        if (comparators.isEmpty()) {
            boolean enabled = source.readBooleanOrDefault("useExternalCompare", false);

            ExternalCommand command;
            // If no command is stored, the list stays empty and findComparator returns the default
            // comparator.
            if ((command = (ExternalCommand) source.readObjectOrDefault("externalFileCompare", null,
                Keys.DEFAULT)) != null) {
                comparators.add(ExternalCompareSettings.create(command, enabled));
            }
        }
    }
}
