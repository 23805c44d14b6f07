/*
 * Combo of name patterns backed by an ObservableList registered with this combo as its listener.
 * onChange rebuilds the items from the list while holding changeNotifier and keeps the earlier
 * selection; an empty list gets a wildcard "*" pattern with the all-files label, and getPattern
 * falls back to that wildcard when nothing is selected.
 */
package talvatra;

public final class PatternList extends ComboBoxField implements ObservableList.ChangeListener2 {
    private final ObservableList patterns;
    private static final NamePatternFilter wildcardPattern;

    static {
        wildcardPattern = new NamePatternFilter(UiStrings.getAllFilesText(), "*");
    }

    public PatternList(String label) {
        super(label);

        this.patterns = new ObservableList(this);

        ensureDefault();
    }

    public final void onChange() {
        // Released in finally so the notifier is not left held if the rebuild throws.
        changeNotifier.acquire();
        try {
            // Read before clearItems, which would drop the selection.
            final NamePatternFilter selectedPattern = (NamePatternFilter) getSelectedItemValue();
            clearItems();

            ensureDefault();
            setItems(patterns);
            selectItem(selectedPattern);
        }
        finally {
            changeNotifier.release();
        }
    }

    public final void clearPatterns() {
        patterns.clear();
    }

    public final NamePatternFilter getPattern() {
        final NamePatternFilter pattern;

        if ((pattern = (NamePatternFilter) getSelectedItemValue()) == null)
            return wildcardPattern;

        return pattern;
    }

    public final void addPattern(NamePatternFilter pattern) {
        if (pattern == null) return;
        patterns.add(pattern);
    }

    public final void removePattern(NamePatternFilter pattern) {
        if (pattern == null) return;
        patterns.remove(pattern);
    }

    /**
     * Selects the pattern when the list contains it and reports whether it does; the list itself
     * is not changed.
     */
    public final boolean removePatternIfPresent(NamePatternFilter pattern) {
        if (pattern == null) return false;

        final int position;
        if ((position = patterns.indexOf(pattern)) < 0) return false;

        selectItem(pattern);
        return true;
    }

    private void ensureDefault() {
        // Adds the wildcard and then selects it.
        if (patterns.size() == 0) {
            addPattern(wildcardPattern);
            removePatternIfPresent(wildcardPattern);
        }
    }

}
