/*
 * Looks up a log entry for a location and exposes its revision and its message. Each getRevision
 * or getAuthor call runs the lookup again through one lazily created LocationRevisionQuery, so
 * calling both runs it twice. createNamed wires a resolver into a NumericOptionPanel whose
 * location is read afresh from the profile selector and path editor on every lookup.
 */
package talvatra;

public final class RevisionResolver {

    private final RepositoryContext locationSource;
    private final RepositoryHolder logOptions;
    private final Tagged repositoryContext;
    private final StatusSink messenger;
    private LocationRevisionQuery cachedLookup;

    public static RevisionResolver create(RepositoryContext locationSource, RepositoryHolder logOptions, Tagged repositoryContext, StatusSink messenger) {
        return new RevisionResolver(locationSource, logOptions, repositoryContext, messenger);
    }

    public static NumericOptionPanel createNamed(String name, RepositoryProfileSelector profileView, PathField pathEditor, RepositoryHolder logOptions,
                                                 final NodeProvider repositoryInfoSource, Tagged repositoryContext, final StatusSink messenger) {
        // The formatter is chosen once, when the panel is created.
        final UrlFormatter formatter = repositoryInfoSource != null ? new ResolverUrlFormatter(repositoryInfoSource) : DefaultLabelSource.INSTANCE;
        NumericOptionPanel revisionEditor = NumericOptionPanel.create(name, new RevisionResolver(new RepositoryContext() {
            public final RepositoryLocation2 getPrimaryRoot() {
                // Any exception, including a failed validate, gives a null root, which lookupEntry
                // reports as no location selected.
                try {
                    pathEditor.validate();
                    return profileView.getSelectedProfile().getRootLocation().withPath(pathEditor.getPath());
                } catch (Exception e) {
                    return null;
                }
            }

            public final RepositoryLocation2 getSecondaryRoot() {
                return repositoryInfoSource != null ? repositoryInfoSource.getRoot() : null;
            }

            public final UrlFormatter getRevisionFormatter() {
                return formatter;
            }

            public final RepositoryLayout findHandler(RepositoryLocation2 path) {
                // Null when there is no info source or when it has no node for the path.
                RepositoryLayout2 info = repositoryInfoSource != null ? repositoryInfoSource.getNode(path) : null;
                return info != null ? RepositoryLayout.create(info) : null;
            }
        }, logOptions, repositoryContext, messenger));
        // Links the path editor back to the panel it now serves.
        pathEditor.numericPanel = revisionEditor;
        return revisionEditor;
    }

    private RevisionResolver(RepositoryContext locationSource, RepositoryHolder logOptions, Tagged repositoryContext, StatusSink messenger) {
        this.locationSource = locationSource;
        this.logOptions = logOptions;
        this.repositoryContext = repositoryContext;
        this.messenger = messenger;
    }

    public final Long getRevision() {
        LogEntry3 entry = lookupEntry();
        // Null when there is no root or when the messenger does not accept the query.
        return entry != null ? new Long(entry.revision) : null;
    }

    public final String getAuthor() {
        LogEntry3 entry = lookupEntry();
        // Despite its name, this returns the entry's message field.
        return entry != null ? entry.message : null;
    }

    private LogEntry3 lookupEntry() {
        final RepositoryLocation2 root = locationSource.getPrimaryRoot();
        if (root == null) {
            // With no root, the query is not run at all.
            messenger.removeEntry("No location selected.", "Browse Log");
            return null;
        }
        // Created on first use and reused, so result always holds the value from the latest run.
        if (cachedLookup == null)
            cachedLookup = new LocationRevisionQuery(LastLookupCache.getInstance(), logOptions, repositoryContext);
        cachedLookup.run(root, locationSource.getSecondaryRoot(), locationSource.findHandler(root), locationSource.getRevisionFormatter());
        if (!messenger.accept(cachedLookup))
            return null;
        return cachedLookup.result;
    }
}
