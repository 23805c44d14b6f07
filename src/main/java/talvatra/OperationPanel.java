/*
 * Provides a dialog for editing one repository profile. A TreeCache built from the source supplies
 * the object the fields load from and save into. The editor subtype is picked by the source's
 * runtime class. Edits to the path text rebuild the shown URL from the source's protocol, user
 * info, host and port. refresh validates the path, stores the editor values, checks for duplicates
 * and sets the name. It then either saves at once or first runs a ConnectionVerifier on the task
 * queue, and saves in its callback.
 */
package talvatra;

import javax.swing.JComponent;

import org.tmatesoft.svn.core.SVNException;

public final class OperationPanel extends ButtonPanel2 implements Configurable {
    private final RepositoryProfiles session;
    private final LabelField urlField;
    private final TableBuilder messageField;
    private final PanelEditor editor;
    private final RadioTextPanel propertiesPanel;
    private final CheckBoxOption optionsPanel;
    private final Tagged taskQueue;
    private final TreeCache dataModel;
    private final DuplicateChecker committer;
    /**
     * Shared by the type-specific editor and the layout's first column.
     */
    private final ColumnGroup selectionModel;

    /**
     * Returns the result of owner.accept for a new dialog.
     */
    public static boolean showDialog(Editable2 source, RepositoryProfiles context, Tagged taskQueue, DuplicateChecker committer, StatusSink owner) {
        return owner.accept(new OperationPanel(source, context, taskQueue, committer));
    }

    private OperationPanel(Editable2 source, RepositoryProfiles context, Tagged taskQueue, DuplicateChecker committer) {
        Assertions2.notNull(source);
        Assertions2.notNull(context);
        Assertions2.notNull(taskQueue);
        Assertions2.notNull(committer);
        this.session = context;
        this.taskQueue = taskQueue;
        this.committer = committer;
        this.selectionModel = new ColumnGroup();

        this.urlField = LabelField.create(RepositoryProfileStrings.getSvnLocationTitle());
        this.messageField = new TableBuilder(RepositoryProfileStrings.getRepositoryPathLabel());
        this.editor = createEditor(source, this.selectionModel);
        this.propertiesPanel = new RadioTextPanel();
        this.optionsPanel = new CheckBoxOption(RepositoryProfileStrings.getVerifyConnectionText());
        this.dataModel = new TreeCache(source, new RepositoryTypes(context.context));

        // Every field starts from the object returned by build(); the source itself is left for
        // onChange and the duplicate check.
        Editable2 program = (Editable2) this.dataModel.build();
        this.urlField.setLabelText(program.getDisplayUrl());
        this.messageField.setText(program.path);
        this.editor.loadData(program);
        this.propertiesPanel.updateSelection(program.name, program.getDisplayUrl());
        // Connection verification starts switched on.
        this.optionsPanel.setChecked(true);

        // Edits to the path call onChange, which refreshes the shown URL.
        this.messageField.addChangeListener();
        this.messageField.setChangeHandler(this);

        ((DialogPane) this).title = RepositoryProfileStrings.getEditProfileTitle();
    }

    public final JComponent buildContent() {
        // Mnemonics are assigned only after the path field, editor, properties panel and checkbox
        // are all registered.
        MnemonicAssigner mnemonicManager = MnemonicAssigner.createCompact();
        mnemonicManager.addEditor(this.messageField);
        this.editor.initialize(mnemonicManager);
        this.propertiesPanel.registerGroup(mnemonicManager);
        mnemonicManager.addEditor(this.optionsPanel);
        mnemonicManager.assignAll();

        // Three columns (grouped, gap, fill) and five content rows separated by gap rows. The
        // editor, properties and options span all three columns, and one row absorbs spare height.
        LayoutBuilder builder = new LayoutBuilder();
        builder.addGroupedColumn(0, this.selectionModel);
        builder.addGapColumn();
        builder.addFillColumn();
        builder.addRow();
        builder.addGapRow();
        builder.addRow();
        builder.addGapRow();
        builder.addFillRow();
        builder.addParagraphGapRow();
        builder.addRow();
        builder.addParagraphGapRow();
        builder.addRow();
        builder.add(this.urlField, 0, 0);
        builder.add(this.messageField, 2, 0);
        builder.add(this.editor.getComponent(), 4, 0, 1, 3);
        builder.add(this.propertiesPanel.getComponent(), 6, 0, 1, 3);
        builder.add(this.optionsPanel.getComponent(), 8, 0, 1, 3, true, true, true, false);
        return builder.panel;
    }

    /**
     * The URL is always rebuilt from the source's location, not from the edited copy. If create
     * rejects the path, the previous label text stays.
     */
    public final void onChange(FormField changedField) {
        Editable2 program = (Editable2) this.dataModel.source;
        String targetRelPath = this.messageField.getTrimmedText();
        try {
            RepositoryLocation2 originalUrl = program.getLocation();
            RepositoryLocation2 url = RepositoryLocation2.create(originalUrl.protocol, originalUrl.userInfo, originalUrl.host, originalUrl.port, targetRelPath);
            this.urlField.setLabelText(DefaultLabelSource.INSTANCE.format(url));
        } catch (SVNException e) {
            return;
        }
    }

    /**
     * The path is checked before anything is written to the edited object. A failing saveData or
     * duplicate check reports the error and returns before the name is set or anything is saved.
     * With verification checked, the save and the base refresh wait for the verifier's callback.
     * Otherwise they run at once.
     */
    public final void refresh() {
        Editable2 program = (Editable2) this.dataModel.build();
        String targetRelPath = this.messageField.getTrimmedText();
        try {
            RepositoryLocation2 originalUrl = program.getLocation();
            // The created location is discarded; the call only tests whether the path forms a
            // valid location.
            RepositoryLocation2.create(originalUrl.protocol, originalUrl.userInfo, originalUrl.host, originalUrl.port, targetRelPath);
        } catch (SVNException e) {
            ErrorReporter.getInstance().report(new OperationException(this.messageField, RepositoryProfileStrings.getRepositoryPathError()));
            return;
        }
        program.path = targetRelPath;
        Editable2 originalProgram = (Editable2) this.dataModel.source;
        try {
            this.editor.saveData(program);
            this.committer.checkDuplicates(program, originalProgram, this.propertiesPanel);
        } catch (OperationException e) {
            ErrorReporter.getInstance().report(e);
            return;
        }
        program.name = this.propertiesPanel.getValueOrNull();
        if (this.optionsPanel.isChecked()) {
            StatusSink dialogOwner = TextMatcher.forWindow(this.getWindow());
            SvnOptionsAdapter options = SvnOptionsAdapter.create();
            ClientAuthenticationManager authManager = new ClientAuthenticationManager(program, this.session.getProxy(), dialogOwner);
            ClientFactory clientFactory = new ClientFactory(options, authManager, null, null);
            this.taskQueue.visit(new ConnectionVerifier((Editable2) this.dataModel.build(), clientFactory, dialogOwner, new Runnable() {
                public final void run() {
                    // The static accessor reaches dataModel from inside the anonymous callback.
                    OperationPanel.getDataModel(OperationPanel.this).save();
                    OperationPanel.super.refresh();
                }
            }, false));
        } else {
            this.dataModel.save();
            super.refresh();
        }
    }

    /**
     * Chooses the editor from the source's runtime class, testing in this order. Any other type
     * throws AppRuntimeException.
     */
    private static PanelEditor createEditor(Editable2 source, ColumnGroup columnGroup) {
        if (source instanceof HttpRepositoryLocation) {
            return new HttpLocationEditor(columnGroup);
        } else if (source instanceof SvnConnectorSettings) {
            return new ConnectorSettingsEditor(columnGroup);
        } else if (source instanceof SvnUrlSpec) {
            return new CommitSettingsPanel(columnGroup);
        } else if (source instanceof SshUrlSettings) {
            return new CredentialsPanel(columnGroup);
        }
        throw new AppRuntimeException();
    }

    public static TreeCache getDataModel(OperationPanel instance) {
        return instance.dataModel;
    }
}
