/*
 * Exclude-list operation whose paths come from the current selection. loadExcludedPaths must run
 * before getExcludedPaths. It sets the project context and stores the selection's items.
 */
package talvatra;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ExcludeListOperation extends ExcludeListBase {
    private List excludedPaths;

    public ExcludeListOperation(final NodeProvider nodeProvider, final RepositoryHolder abstractRepositoryViewModelAdapter, final Tagged projectContext, final ContextProvider settingsProvider) {
        super(new SettingsPanel6(settingsProvider, false), nodeProvider, abstractRepositoryViewModelAdapter, projectContext, settingsProvider);
    }

    public final Set getExcludedPaths() {
        // Copies the stored list into a new HashSet, so duplicates collapse, order is lost, and
        // later changes to the set do not touch the list.
        return new HashSet(this.excludedPaths);
    }

    public final void loadExcludedPaths(final ActionContext context) {
        setContext(context.target);
        this.excludedPaths = context.getSelection().items;
    }
}
