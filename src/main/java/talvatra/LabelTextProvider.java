/*
 * Supplies a RepositoryPath's name as text under the path label; textOf casts, so any other
 * element type throws ClassCastException.
 */
package talvatra;

public final class LabelTextProvider extends BaseComparator {
    public LabelTextProvider() {
        super(UpdateStrings.getPathLabel());
    }

    private static String nameOf(RepositoryPath repositoryPath) {
        return repositoryPath.getName();
    }

    public final String textOf(Object element) {
        return nameOf((RepositoryPath) element);
    }
}
