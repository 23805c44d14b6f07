/*
 * A repository path paired with a selection flag that can be changed after construction.
 */
package talvatra;

public final class SelectableItem3 {
    public final RepoPath target;
    public boolean selected;

    public SelectableItem3(RepoPath target, boolean selected) {
        Assertions2.notNull(target);
        this.target = target;
        this.selected = selected;
    }

    public final String toString() {
        // The text shown is the path string of the target.
        return ((RepositoryPath) target).path;
    }

    public final boolean equals(Object o) {
        SelectableItem3 that = (SelectableItem3) o;
        return this.target.equals(that.target) && this.selected == that.selected;
    }

    public final int hashCode() {
        // Hashes only the target, so items that differ only in their flag share a hash, which fits
        // equals.
        return target.hashCode();
    }
}
