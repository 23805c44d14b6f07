/*
 * A column titled with the externals URL label. Each PathRevisionHolder row shows its label field.
 */
package talvatra;

public final class IpNameConverter extends BaseComparator {
    public IpNameConverter() {
        super(ExternalsStrings.getUrlLabel());
    }

    private static String nameOf(PathRevisionHolder path) {
        return path.label;
    }

    public String textOf(Object rawEntry) {
        return nameOf((PathRevisionHolder) rawEntry);
    }
}
