/*
 * Holds four groups of application settings and persists them as named objects. Each getter
 * creates its group on first call, so callers never receive null even when nothing was loaded.
 * writeTo goes through those getters and so always writes all four groups. readFrom assigns
 * whatever the store returns, null included, and leaves re-creation to the next getter call.
 */
package talvatra;

public final class ApplicationSettings2 implements Persistable {
    private CommitSettings commitSettings;
    private LogViewSettings logSettings;
    private ScanOptions refreshSettings;
    private ClientConfig workingCopySettings;

    public CommitSettings getCommitSettings() {
        if (commitSettings == null) {
            commitSettings = new CommitSettings();
        }
        return commitSettings;
    }

    public LogViewSettings getLogSettings() {
        if (logSettings == null) {
            logSettings = new LogViewSettings();
        }
        return logSettings;
    }

    public ScanOptions getRefreshSettings() {
        if (refreshSettings == null) {
            refreshSettings = new ScanOptions();
        }
        return refreshSettings;
    }

    public ClientConfig getWorkingCopySettings() {
        if (workingCopySettings == null) {
            workingCopySettings = new ClientConfig();
        }
        return workingCopySettings;
    }

    public void writeTo(PropertySetter2 writer) throws AppException {
        // The key strings here must match the ones readFrom asks for, or a saved group is not
        // found on reload.
        writer.setObject("commitSettings", getCommitSettings(), Keys.DEFAULT);
        writer.setObject("logSettings", getLogSettings(), Keys.DEFAULT);
        writer.setObject("refreshSettings", getRefreshSettings(), Keys.DEFAULT);
        writer.setObject("workingCopySettings", getWorkingCopySettings(), Keys.DEFAULT);
    }

    public void readFrom(TypedPropertyStore reader) throws AppException {
        // A missing key yields the null default, which the matching getter later replaces with a
        // fresh default object.
        commitSettings = (CommitSettings) reader.readObjectOrDefault("commitSettings", null, Keys.DEFAULT);
        logSettings = (LogViewSettings) reader.readObjectOrDefault("logSettings", null, Keys.DEFAULT);
        refreshSettings = (ScanOptions) reader.readObjectOrDefault("refreshSettings", null, Keys.DEFAULT);
        workingCopySettings = (ClientConfig) reader.readObjectOrDefault("workingCopySettings", null, Keys.DEFAULT);
    }
}
