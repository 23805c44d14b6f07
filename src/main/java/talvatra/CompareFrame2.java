/*
 * Builds the window for three-way conflict solving: a three-pane view of left, right and merged
 * documents, with the history timeline, actions, menus and toolbar wired to that view. The
 * constructor creates every collaborator before it calls initialize(). loadMergeFiles reads the
 * three files into a new model on the calling thread and optionally feeds the base file to the
 * model's filter. It then hands the model to the view on the Swing event thread. unregister blocks
 * closing when there are unresolved history entries or content that cannot be saved, and
 * afterwards notifies the save callback.
 */
package talvatra;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
 * Frame for the graphical 3-way compare/merge conflict solving functionality.
 */
public final class CompareFrame2 extends AbstractMenuController implements ModifiedListener
{
	private final ConflictMarkerParser markerParser;
	private final SaveCallback saveCallback;
	private final ErrorReporter errorReporter;
	private final ThreePaneView view;
	private final HistoryTimeline history;
	private final BaseAction firstAction;
	private final BaseAction secondAction;
	private final SaveAction saveAction;
	private final ToggleAction toggleAction;
	private final TaskRunner taskRunner;
	private final String title;
	private final TruncatingLabel leftLabel;
	private final TruncatingLabel rightLabel;
	private final TruncatingLabel centerLabel;

	public CompareFrame2(String title, ConflictMarkerParser markerParser, SaveCallback saveCallback, WindowManager context,
	                                  ViewWindow viewOptionsStore, CompareOptions settings, ErrorReporter errorReporter)
	{
		super(viewOptionsStore, context);

		this.markerParser = markerParser;
		this.saveCallback = saveCallback;
		this.errorReporter = errorReporter;
		// taskRunner.state is cast to CompareOptions here and in later methods, so the runner
		// created from settings must carry a CompareOptions state.
		this.taskRunner = CompareOptions.createRunner(settings);
		leftLabel = new TooltipLabel();
		rightLabel = new TooltipLabel();
		centerLabel = new TooltipLabel();
		view = new ThreePaneView(((CompareOptions)this.taskRunner.state).getCompareSettings(), leftLabel,
								 rightLabel, centerLabel);
		// The history and both side actions are built on the same view, so they act on the
		// documents shown in it.
		history = new HistoryTimeline(view);
		firstAction = new ConflictSideAction(view);
		secondAction = new ConflictSideSelector(view);
		saveAction = new SaveAction(this, ((BaseFrame)this).context);
		toggleAction = new ToggleAction(view, ((CompareOptions)taskRunner.state).getCompareSettings().viewModel);

		this.title = title;

		// Must follow the assignment of title, or a null title would be set. Setting the
		// unmodified title before initialize() gives the frame its plain title.
		modifiedChanged(false);

		((BaseFrame)this).initialize();
	}

	public final JComponent createContent()
	{
		return view.container;
	}

	public final JMenuBar createMenuBar()
	{
		JMenuBar mb = new JMenuBar();
		MnemonicAssigner assigner = MnemonicAssigner.getInstance();
		MenuUtils.addMenu(mb, createFileMenu(), assigner);
		MenuUtils.addMenu(mb, createEditMenu(), assigner);
		MenuUtils.addMenu(mb, createViewMenu(), assigner);
		MenuUtils.addMenu(mb, createNavigateMenu(), assigner);
		MenuUtils.addMenu(mb, createHelpMenu(), assigner);
		((AbstractMenuController)this).configureMenuBar(mb, assigner);

		assigner.assignAll();

		return mb;
	}

	public final MenuModel createToolBar()
	{
		MenuModel toolBar = MenuModel.create("compare");
		toolBar.add(history.cacheSorter);
		toolBar.add(history.sideSorter);
		toolBar.add(toggleAction);
		toolBar.addSeparator();
		toolBar.add(firstAction);
		toolBar.add(secondAction);
		return toolBar;
	}

	public final void modifiedChanged(boolean modified)
	{
		// A modified document shows the title with a leading asterisk; for example, "merge"
		// becomes "*merge".
		setTitle(modified ? '*' + title : title);
	}

	public final void unregister() throws WindowCloseException
	{
		// hasEntries is read before any other check, and the same value is later passed to the
		// save callback.
		boolean changed = history.hasEntries();
		if(changed)
		{
			// A false result from matchRecord blocks the close by throwing. A true result lets
			// closing go on to the save check.
			if(!((BaseFrame)this).context.matchRecord(ConflictSolverStrings2.closeWarningMessage(), ConflictSolverStrings2.unresolvedConflictsTitle(), UiStrings.getCloseText(), false))
			{
				throw new WindowCloseException()
				{
				};
			}
		}

		// A false canSave also blocks closing, even when the history has no entries.
		if(!saveAction.canSave())
		{
			throw new WindowCloseException()
			{
			};
		}

		// The flag is taken before super.unregister() runs. The callback fires only for a modified
		// file that is not new, and only after the base unregister returns without throwing.
		boolean notifyCallback = saveAction.isModified() && !saveAction.isNewFile();
		super.unregister();

		if(notifyCallback)
		{
			saveCallback.handle(changed);
		}
	}

	public final void loadMergeFiles(final MergeFiles files, final ContentSaver saver, ReaderFactory readerFactory) throws IOException
	{
		// The fourth buffer is created only when a base file is given.
		final DualTreeModel model = new DualTreeModel(false, false, true, true, true, true, new LineBuffer(), new LineBuffer(), new LineBuffer(), files.baseFile == null ? null : new LineBuffer());

		// try-with-resources closes all six streams and readers in reverse order, whether reading
		// succeeds or throws. A missing file fails here, before any model setup.
		try (FileInputStream leftIn = new FileInputStream(files.leftFile);
		     Reader leftReader = readerFactory.createReader(leftIn);
		     FileInputStream rightIn = new FileInputStream(files.rightFile);
		     Reader rightReader = readerFactory.createReader(rightIn);
		     FileInputStream mergeIn = new FileInputStream(files.mergedFile);
		     Reader mergeReader = readerFactory.createReader(mergeIn))
		{
			// Each view and its listener are cleared before reading, so every document starts
			// empty.
			model.leftView.rootElement.clearLines();
			model.leftListener.clear();
			model.rightView.rootElement.clearLines();
			model.rightListener.clear();
			model.bottomView.rootElement.clearLines();
			model.bottomListener.clear();

			final SelectedItemModel leftSelection = new SelectedItemModel(model.leftListener, ChangeStatus.EQUAL);
			final SelectedItemModel rightSelection = new SelectedItemModel(model.rightListener, ChangeStatus.EQUAL);
			final RevisionRange3 resultSelection = new RevisionRange3(model.bottomListener, ChangeStatus.EQUAL);

			// Both side selections point at the result selection, and the result holds both sides,
			// so the three are linked before any text is read.
			leftSelection.selectedItem = resultSelection;
			rightSelection.selectedItem = resultSelection;
			resultSelection.setRange(leftSelection, rightSelection);

			// Files are read in the order left, right, merged, each into its own view through its
			// own selection.
			new CommitMessageProcessor(model.leftView, leftSelection).readMessage(leftReader);
			new CommitMessageProcessor(model.rightView, rightSelection).readMessage(rightReader);
			new CommitMessageProcessor(model.bottomView, resultSelection).readMessage(mergeReader);
		}

		// Runs after the readers are closed; with no base file it does nothing.
		loadReport(files.baseFile, model.filter);

		// The label, view and save action updates run on the Swing event thread. The static
		// getters below let the anonymous Runnable reach the private fields.
		SwingUtils.runOnEdt(new Runnable()
		{
			public final void run()
			{
				getLeftLabel(CompareFrame2.this).setText(files.leftLabel);
				getRightLabel(CompareFrame2.this).setText(files.rightLabel);
				getCenterLabel(CompareFrame2.this).setText(files.mergedLabel);
				getView(CompareFrame2.this).showDocuments(model,
														 new MergeBlockParser(getMarkerParser(CompareFrame2.this), getHistory(CompareFrame2.this)),
														 (CompareOptions)getTaskRunner(CompareFrame2.this).state, null);
				// The save action gets the right pane's undo manager together with the saver
				// passed in.
				getSaveAction(CompareFrame2.this).setSaver(getView(CompareFrame2.this).getRightView().undoManager, saver);
			}
		});
	}

	private JMenu createFileMenu()
	{
		MenuBuilderHelper menu = new MenuBuilderHelper(ConflictSolverStrings2.fileMenuLabel(), false);
		menu.add(saveAction);
		menu.addSeparator();
		menu.add(getAction());
		return menu.build();
	}

	private JMenu createEditMenu()
	{
		MenuBuilderHelper menu = new MenuBuilderHelper(ConflictSolverStrings2.editMenuLabel(), false);
		menu.add(new UndoAction(view));
		menu.add(new RedoAction(view));
		menu.addSeparator();
		menu.add(new CutAction(view));
		menu.add(new CopyAction(view));
		menu.add(new PasteAction(view));
		menu.addSeparator();
		menu.add(firstAction);
		menu.add(secondAction);
		menu.addSeparator();
		menu.add(toggleAction);
		// The options item shares the task runner whose state configured the view.
		menu.add(CompareOptions.create(view, taskRunner, errorReporter, ((BaseFrame)this).context));
		return menu.build();
	}

	private JMenu createViewMenu()
	{
		// Holds the find action and its next and previous actions, under the search label.
		MenuBuilderHelper menu = new MenuBuilderHelper(ConflictSolverStrings2.searchMenuLabel(), false);
		FindTextAction findAction = new FindTextAction(view, errorReporter, ((BaseFrame)this).context);
		menu.add(findAction);
		menu.add(findAction.findNextAction);
		menu.add(findAction.findPreviousAction);
		return menu.build();
	}

	private JMenu createNavigateMenu()
	{
		MenuBuilderHelper menu = new MenuBuilderHelper(ConflictSolverStrings2.gotoMenuLabel(), false);
		// The same two sorters that are on the toolbar appear here, followed by two more items
		// from the history.
		menu.add(history.cacheSorter);
		menu.add(history.sideSorter);
		menu.addSeparator();
		menu.add(history.tableModel);
		menu.add(history.mainTable);
		return menu.build();
	}

	private JMenu createHelpMenu()
	{
		MenuBuilderHelper menu = new MenuBuilderHelper(ConflictSolverStrings2.layoutMenuLabel(), false);
		menu.add(new ShowAllAction(view));
		menu.add(new ActionItem2(view));
		menu.add(new RightCenterButton(view));
		return menu.build();
	}


	private static void loadReport(File baseFile, final OutputSink filter) throws IOException
	{
		if(baseFile == null)
		{
			return;
		}
		// Feeds the base file's contents into the model's filter through a MessageWriter.
		final MessageWriter target = new MessageWriter(filter);
		target.writeLine(new FileReader(baseFile));
	}

	/**
	 * Static accessors used by the anonymous Runnable in loadMergeFiles.
	 */
	public static TruncatingLabel getLeftLabel(CompareFrame2 frame)
	{
		return frame.leftLabel;
	}

	public static TruncatingLabel getRightLabel(CompareFrame2 frame)
	{
		return frame.rightLabel;
	}

	public static TruncatingLabel getCenterLabel(CompareFrame2 frame)
	{
		return frame.centerLabel;
	}

	public static ConflictMarkerParser getMarkerParser(CompareFrame2 frame)
	{
		return frame.markerParser;
	}

	public static HistoryTimeline getHistory(CompareFrame2 frame)
	{
		return frame.history;
	}

	public static TaskRunner getTaskRunner(CompareFrame2 frame)
	{
		return frame.taskRunner;
	}

	public static ThreePaneView getView(CompareFrame2 frame)
	{
		return frame.view;
	}

	public static SaveAction getSaveAction(CompareFrame2 frame)
	{
		return frame.saveAction;
	}
}
