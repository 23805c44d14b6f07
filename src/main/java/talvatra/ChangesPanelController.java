/*
 * Drives a form for copying a repository item to a new location. setup fills the form from a
 * CommandTarget, and buildContent lays out the five inputs. execute validates the profile
 * selection and commits the name text, and createTask turns the entered values into a
 * CopyOperation2. setup stores the revision that createTask reads, so setup must run first.
 */
package talvatra;

import javax.swing.JComponent;

public final class ChangesPanelController extends ErrorHandlingTask {
    private final LabelField statusModel;
    private final RepositoryProfileSelector repositoryModel;
    private final PathField logModel;
    private final StringField toolbar;
    private final TextAreaField searchModel;
    private final RepositoryProfiles context;

    /**
     * Path of the item being copied. It is null until setup runs, and createTask asserts that it
     * is set.
     */
    private RepositoryPath revision;

    public ChangesPanelController(RepositoryProfiles context, CommandContext commandContext) {
        super(new ErrorReporter());

        this.context = context;

        this.repositoryModel = new RepositoryProfileSelector(CopyLabels2.getRepositoryLabel());
        this.statusModel = LabelField.create(CopyLabels2.getLocalLabel());
        this.logModel = new PathField(CopyLabels2.getDirectoryLabel(), commandContext, this.repositoryModel);
        this.toolbar = ViewFactory.createSimpleView(CopyDialogStrings.getWithNameLabel());
        this.searchModel = TextDialogFactory.createDefault();

        this.title = CopyLabels2.getWorkingCopyLabel();

        // The directory field gets 30 columns, and the component behind the name field gets 15.
        this.logModel.setColumns(30);
        ((TableBuilder) ((NodeBinder) this.toolbar).source).setColumnCount(15);
    }

    public final JComponent buildContent() {
        MnemonicAssigner assigner;
        (assigner = MnemonicAssigner.createCompact()).add(this.repositoryModel);
        assigner.add(this.statusModel);
        assigner.add(this.logModel);
        assigner.add(((NodeBinder) this.toolbar).source);
        assigner.add(this.searchModel);
        assigner.assignAll();

        ColumnGroup group = new ColumnGroup();
        LayoutBuilder builder;
        (builder = new LayoutBuilder()).addColumn();
        builder.addColumnGap();
        builder.addFillColumn();
        builder.addRow(0, group);
        builder.addRowGap();
        builder.addRow(0, group);
        builder.addRowGap();
        builder.addRow(0, group);
        builder.addRowGap();
        builder.addRow(0, group);
        builder.addRowGap();
        builder.addRow(0, group);
        builder.addFillRow();
        builder.add(this.statusModel, 0, 0);
        builder.add(this.repositoryModel, 2, 0);
        builder.add(this.logModel, 4, 0);
        builder.add(((NodeBinder) this.toolbar).source, 6, 0);
        // The comment area goes on the last content row, row 8, and unlike the other inputs it
        // takes extra span arguments.
        builder.addSpanning(this.searchModel, 8, 0, 2, 1);
        return builder.panel;
    }

    public final void execute() throws ValidationException {
        this.repositoryModel.validateSelection();
        this.toolbar.commitText();
    }

    public final BackgroundTask createTask() {
        Assertions2.notNull(this.revision);
        Editable2 profile = this.repositoryModel.getSelectedProfile();
        // With no directory chosen, the target falls back to the repository root. The name text
        // may be null and is resolved against that directory.
        RepoPath directory = this.logModel.toNode() != null ? this.logModel.toNode() : RepoPath.ROOT;
        RepoPath target = RepoPath.resolvePath(directory, this.toolbar.getTextOrNull());
        String comment = this.searchModel.getText();
        return new CopyOperation2(profile, this.revision, target, comment);
    }

    public final void setup(CommandTarget item) {
        this.revision = item.path;
        this.statusModel.setLabelText(PathUtils.toPathString(this.revision));
        this.toolbar.setText(item.getName());
        this.repositoryModel.setProfiles(this.context.getProfiles());
        RepositoryLocation2 location;
        // A profile is preselected only when the target has a location; it is looked up by that
        // URL among the context's profiles.
        if ((location = item.getLocation()) != null) {
            this.repositoryModel.selectProfile(this.context.findByUrl(location));
        }
    }
}
