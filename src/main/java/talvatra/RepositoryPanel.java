/*
 * Form for copying a repository path: profile, copy-from path, source revision, target folder, new
 * name and comment. Both path fields and the revision field are tied to the profile selector.
 * Editing the copy-from path prefills the name through onChange. execute runs each field's check
 * in form order, so the first failing field stops it. createRequest then reads the same fields
 * into a LogTextProvider. selectProfile preselects a profile and source path from a repository
 * URL.
 */
package talvatra;

import javax.swing.JComponent;

import org.tmatesoft.svn.core.SVNException;

public final class RepositoryPanel extends ErrorHandlingTask implements Configurable {

	private final RepositoryProfiles profileManager;
	private final RepositoryProfileSelector filterModel;
	private final PathField historyList;
	private final NumericOptionPanel logView;
	private final PathField detailList;
	private final StringField statusBar;
	private final TextAreaField hint;

	public RepositoryPanel(RepositoryProfiles profileManager, NodeProvider panelFactory, RepositoryHolder repositoryFactory,
	                       CommandContext commandContext) {
		super(new ErrorReporter());
		this.profileManager = profileManager;
		this.filterModel = new RepositoryProfileSelector(CopyDialogStrings.getRepositoryProfileTitle());
		this.historyList = new PathField(CopyDialogStrings.getCopyFromLabel(), commandContext, this.filterModel);
		// The revision field receives the profile selector and the copy-from field, plus a message
		// helper bound to this panel.
		this.logView = RevisionResolver.createNamed(CopyDialogStrings.getSourceRevisionLabel(), this.filterModel, this.historyList, repositoryFactory, panelFactory, commandContext.mainController, new MessageDialogs(this));
		this.detailList = new PathField(CopyDialogStrings.getCopyIntoLabel(), commandContext, this.filterModel);
		this.statusBar = ViewFactory.createSimpleView(CopyDialogStrings.getWithNameLabel());
		this.hint = TextDialogFactory.createDefault();

		this.title = CopyDialogStrings.getRepositoryCopyTitle();
		this.historyList.setColumns(30);
		// Listening here lets onChange prefill the name from the last element of the
		// copy-from path.
		this.historyList.addListener(this);
		this.historyList.setEditable(true, true);
		((TableBuilder) ((NodeBinder) this.statusBar).component).setColumnCount(15);
	}

	public final JComponent buildContent() {
		final MnemonicAssigner g = MnemonicAssigner.createCompact();
		// Editors are registered top to bottom in display order; assignAll then distributes
		// mnemonics over all of them.
		g.addEditor(filterModel);
		g.addEditor(historyList);
		logView.registerOptions(g);
		g.addEditor(detailList);
		g.addEditor(((NodeBinder) statusBar).component);
		g.addEditor(hint);
		g.assignAll();

		final ColumnGroup t = new ColumnGroup();
		final LayoutBuilder c = new LayoutBuilder();
		// Label, gap and field columns; the single-line fields in the even rows 0 to 8 share one
		// height, the comment fills rows 10 and 11.
		c.addColumnStart();
		c.addColumnSpacing();
		c.addColumn();
		c.addRow(0, t);
		c.addRowSpacing();
		c.addRow(0, t);
		c.addRowSpacing();
		c.addRow(0, t);
		c.addRowSpacing();
		c.addRow(0, t);
		c.addRowSpacing();
		c.addRow(0, t);
		c.addRowSpacing();
		c.addRowStart();
		c.addRow();
		c.place(filterModel, 0, 0);
		c.place(historyList, 2, 0);
		// The revision and name fields are wrapped and placed at column 2. The other fields are
		// placed directly at column 0.
		c.placeWrapped(LayoutBuilder.wrap(logView), 4, 2);
		c.place(detailList, 6, 0);
		c.placeWrapped(LayoutBuilder.wrap(((NodeBinder) statusBar).component), 8, 2);
		c.placeSpan(hint, 10, 0, 2, 1);
		return c.component;
	}

	public final void execute() throws OperationException {
		filterModel.validateSelection();
		historyList.validate();
		// The value is discarded here; the call runs only for its check. createRequest reads the
		// revision again through getValueOrNull.
		logView.getLongValue();
		detailList.validate();
		statusBar.commitText();
	}

	public final void onChange(FormField field) {
		// Other fields and a cleared copy-from value are ignored. For example, a copy-from path
		// ending in "trunk" sets the name to "trunk".
		if (field == historyList && historyList.getValue() != null) {
			final String name = this.historyList.getPath().getName();
			statusBar.parseValue(name);
		}
	}

	public final PathResolver createRequest(StatusSink requestLock) {
		final Editable2 profile = filterModel.getSelectedProfile();
		final RepositoryPath copyFrom = historyList.getPath();
		final Long revision = logView.getValueOrNull();
		final RepoPath base = detailList.toNode();
		final String componentName = statusBar.getTextOrNull();
		final RepositoryPath copyTo;
		// Both branches join the target folder with the new name. A RepoPath source gets a target
		// through RepoPath.resolvePath; any other kind goes through NodeLocator.locate.
		if (copyFrom instanceof RepoPath)
			copyTo = RepoPath.resolvePath(base, componentName);
		else
			copyTo = NodeLocator.locate(base, componentName);
		final String comment = hint.getText();

		return new LogTextProvider(profile, copyFrom, copyTo, revision, comment, requestLock);
	}

	public final void selectProfile(RepositoryLocation2 copyFrom) {
		// The profile list is reloaded on every call, so the selector shows the manager's current
		// profiles.
		filterModel.setProfiles(profileManager.getProfiles());
		final Editable2 profile = copyFrom == null ? null : profileManager.findByUrl(copyFrom);

		if (profile == null) {
			// With no URL or no matching profile, the recent profile is chosen and the copy-from
			// path is left as it was.
			filterModel.selectProfile(profileManager.getRecentProfile());
		} else {
			filterModel.selectProfile(profile);
			final RepositoryPath copyPath;
			try {
				copyPath = copyFrom.path.relativize(profile.getLocation().path);
			} catch (SVNException e) {
				// findByUrl returns only profiles whose location parses.
				throw new AppRuntimeException(e);
			}
			historyList.setPath(copyPath);
		}
	}

}
