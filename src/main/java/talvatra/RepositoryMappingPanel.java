/*
 * Edits a table of PathRevisionHolder mappings, each holding a path, a label and a revision. The
 * table's selection list is the mapping store: getModel, getMappings and setMappings all work on
 * it. The panel passes itself to SelectionCommand.create, so the resulting binder can call
 * collectValues, applyValues and handle to move values between fields and rows. The panel is also
 * the RepositoryContext of the revision resolver, and its primary root is whatever URL the URL
 * field currently yields.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;

import org.tmatesoft.svn.core.SVNException;

public final class RepositoryMappingPanel implements ViewerListener, RepositoryContext {
    private final FileTableAdapter handlers;
    private final TableBinder gateway;
    private final DirectoryField urlField;
    private final BrowseUrlCommand revisionField;
    private final NumericOptionPanel dateField;

    public RepositoryMappingPanel(RepositoryHolder repositoryHolder, CommandContext context, RepositoryProfiles profiles, StatusSink sink) {
        // Column order is fixed here: text renderer, revision column, then name converter.
        List columnTypes = new ArrayList();
        columnTypes.add(new IpTextRenderer());
        columnTypes.add(new RevisionColumnModel());
        columnTypes.add(new IpNameConverter());
        handlers = FileTableAdapter.createSelected(columnTypes);
        gateway = SelectionCommand.create(handlers.model, this, new ErrorReporter());
        urlField = new DirectoryField(ExternalsStrings.getLocalPathLabel());
        revisionField = new BrowseUrlCommand(ExternalsStrings.getUrlLabel(), context, profiles);
        // This panel is passed as the resolver's context, linking revision lookup to the URL
        // field.
        RevisionResolver resolver = RevisionResolver.create(this, repositoryHolder, context.mainController, sink);
        dateField = NumericOptionPanel.create(ExternalsStrings.getRevisionLabel(), resolver);
        // Attaches the revision panel to the URL control as its auxiliary control.
        revisionField.auxiliaryControl = dateField;
        // Starts with an empty list that later holds every mapping shown in the table.
        handlers.setSelection(new ObservableList());
    }

    public final void refresh() {
        // Refresh only moves focus to the path editor; field values are left as they are.
        urlField.source.requestFocus();
    }

    private void applyValues(final PathRevisionHolder mapping) {
        urlField.setPath(mapping.path);
        revisionField.setLabel(mapping.label);
        dateField.setValue(mapping.revision);
    }

    private PathRevisionHolder readValues(PathRevisionHolder mapping) throws OperationException {
        // A null mapping gets a fresh holder, so the same call serves both new and existing rows.
        if (mapping == null) {
            mapping = new PathRevisionHolder();
        }
        mapping.path = urlField.getPath(false);
        mapping.label = revisionField.getLabel();
        mapping.revision = dateField.getLongValue();
        return mapping;
    }

    public final void clearFields() {
        urlField.setPath((RepoPath) null);
        revisionField.setLabel((String) null);
        dateField.setValue((Long) null);
    }

    public final ObservableList getModel() {
        return handlers.selection;
    }

    private void validateValues(final PathRevisionHolder mapping) throws OperationException {
        RepoPath path = urlField.getPath(false);
        // An empty path field skips the check.
        if (path == null) return;
        // Rejects the input when the entered path equals the path of the given mapping.
        if (mapping.path.equals(path)) {
            throw new OperationException(mapping.path,
                "There already exists a mapping for " + path);
        }
    }

    /**
     * Delegates the query to {@link #revisionField}.
     *
     * @return an instance of <code>{@link RepositoryLocation2}</code> or <code>null</code>
     *         if it could not be created due to improper internal state
     */
    public final RepositoryLocation2 getPrimaryRoot() {
        // A URL that cannot be built from the field raises SVNException, which is turned into null
        // as documented.
        try {
            return revisionField.getUrl();
        } catch (final SVNException e) {
            // ignore
        }
        return null;
    }

    public final RepositoryLocation2 getSecondaryRoot() {
        // Both roots come from the same URL field.
        return getPrimaryRoot();
    }

    public final UrlFormatter getRevisionFormatter() {
        return DefaultLabelSource.INSTANCE;
    }

    public final RepositoryLayout findHandler(final RepositoryLocation2 root) {
        // This context supplies no repository layout for any root.
        return null;
    }

    /**
     * Returns the mapping as <code>{@link List}</code> of instances of
     * <code>{@link PathRevisionHolder}</code>
     *
     * @return list of mappings
     */
    public final Collection getMappings() {
        // A read-only view of the live list, so later table edits show through it.
        return Collections.unmodifiableList(handlers.selection);
    }

    /**
     * Sets the given <code>mappings</code> to be shown in the table.
     *
     * @param mappings source where to take mappings; must be a List of
     *                 instances of <code>{@link PathRevisionHolder}</code>
     */
    @SuppressWarnings("unchecked")
    public final void setMappings(final List mappings) {
        // Replaces the whole content in place, keeping the same list object that the table is
        // bound to.
        handlers.selection.clear();
        handlers.selection.addAll(mappings);
    }

    public final JComponent createComponent() {
        // Mnemonics are assigned over the table controls and the three editors together, so none
        // of them clash.
        MnemonicAssigner assigner = MnemonicAssigner.createCompact();
        gateway.registerComponents(assigner);
        assigner.addEditor(urlField.source);
        assigner.addEditor(revisionField);
        assigner.addEditor(dateField);
        assigner.assignAll();
        LayoutBuilder ramp;
        // Label, gap and field columns; three field rows with gaps.
        (ramp = new LayoutBuilder()).addColumnStart();
        ramp.addColumnSpacing();
        ramp.addColumn();
        ramp.addRow();
        ramp.addRowSpacing();
        ramp.addRow();
        ramp.addRowSpacing();
        ramp.addRow();
        ramp.add(urlField.source, 0, 0);
        ramp.add(revisionField, 2, 0);
        ramp.add(dateField, 4, 0);
        TableScrollPane wrapper = TableScrollPane.createPlain(gateway.table);
        // The table keeps at least 400 pixels of width and asks for 120 pixels of height.
        wrapper.setMinimumWidth(400);
        wrapper.setPreferredHeight(120);
        LabeledPanel panel = new LabeledPanel(wrapper, ramp.panel, gateway);
        return panel.getComponent();
    }

    public final Object collectValues(final Object object) throws OperationException {
        // Every row object must be a PathRevisionHolder; another type fails the cast.
        final PathRevisionHolder mapping = (PathRevisionHolder) object;
        return readValues(mapping);
    }

    public final void applyValues(final Object object) {
        final PathRevisionHolder mapping = (PathRevisionHolder) object;
        // Copies the mapping's path, label and revision into the three fields.
        applyValues(mapping);
    }

    public final void handle(final Object object) throws OperationException {
        final PathRevisionHolder mapping = (PathRevisionHolder) object;
        // Validation is only the duplicate-path check in validateValues.
        validateValues(mapping);
    }
}
