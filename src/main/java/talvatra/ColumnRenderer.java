package talvatra;

/**
 * Holds only the texts of the About TalvaTra entry.
 */
public final class ColumnRenderer {
    public static String getTitle() {
        return "About TalvaTra";
    }

    public static String getDescription() {
        return "Shows information about TalvaTra.";
    }

    public static String getMenuText() {
        return "About TalvaTra";
    }

}
