package talvatra;

/**
 * Textual value for a changed name: the new name of an item, or nothing if it equals the old name.
 */
public final class ChangedValueFormatter extends BaseComparator {

    private static String nameOf(final RepositoryPath fileName) {
        return fileName.getName();
    }

    public ChangedValueFormatter() {
        super(SmartMoveStrings.getToNameHeader());
    }

    /**
     * Returns null when the first and second file names are equal, so unchanged rows stay blank.
     */
    private String changedText(final SelectableItem value) {
        final String newName = nameOf(value.getSecondFile());

        if (Comparisons.equalsNullSafe(nameOf(value.getFirstFile()), newName)) {
            return null;
        }

        return newName; // names differ, display new one
    }

    public final String textOf(final Object value) {
        return changedText((SelectableItem) value);
    }
}
