package talvatra;

/**
 * The overview of one cached revision: its number and the common path of all paths it changed
 * (null when it changed none).
 */
public final class EntryMeta {
    public final long revision;
    public final String text;

    public EntryMeta(long revision, String text) {
        this.revision = revision;
        this.text = text;
    }
}
