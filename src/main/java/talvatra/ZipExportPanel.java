/*
 * Export dialog that copies a target file set into either a zip file or a directory, and holds the
 * export options. loadConfig fills the controls from ZipExportSettings and the export source. The
 * radio buttons switch the active chooser through onChange. execute checks that the active chooser
 * has a file, and onSuccess asks before overwriting an existing zip. saveConfig writes the
 * controls back to the settings and returns an ExportAction around the ZipArchiver or FileCopier
 * that createTask builds.
 */
package talvatra;

import java.io.File;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

public final class ZipExportPanel extends ErrorHandlingTask implements Configurable {

	private final LabelField pathField;

	private final LabelField dirField;

	private final RadioButtonField zipModeButton;

	private final RadioButtonField folderModeButton;

	private final FileChooserField zipFileChooser;

	private final FileChooserSetting folderChooser;

	private final CheckBoxOption flagBox;

	private final CheckBoxOption keepDatesBox;

	private final CheckBoxOption overwriteBox;

	private File targetFile;

	public ZipExportPanel(final ErrorReporter reporter) {
		super(reporter);
		this.title = ExportTexts.exportBackupTitle();
		this.pathField = LabelField.createNarrow(ExportTexts.rootDirectoryLabel());
		this.dirField = LabelField.createNarrow(ExportTexts.exportButtonText());
		// Both radio buttons share one ButtonGroup, so selecting one deselects the other, and each
		// reports changes to onChange.
		final ButtonGroup group = new ButtonGroup();
		(this.zipModeButton = new RadioButtonField(ExportTexts.intoZipFileLabel(), group)).addListener(this);
		(this.folderModeButton = new RadioButtonField(ExportTexts.intoDirectoryLabel(), group)).addListener(this);
		// flagBox must exist before onChange runs below, because that method enables or
		// disables it.
		this.flagBox = new CheckBoxOption(ExportTexts.wipeDirectoryLabel());
		(this.zipFileChooser = new FileChooserField(ExportTexts.emptyLabelAlt(), getRevisionFormatter())).setColumns(30);
		final TextInputField textField = new TextInputField(ExportTexts.emptyLabel());
		textField.setColumnCount(30);
		this.folderChooser = new FileChooserSetting(textField, true);
		// onChange is called directly so the zip-mode enable and focus states are in place after
		// construction.
		this.zipModeButton.select();
		this.onChange(this.zipModeButton);
		this.keepDatesBox = new CheckBoxOption(ExportTexts.includeIgnoredFilesLabel());
		this.overwriteBox = new CheckBoxOption(ExportTexts.includeIgnoredDirectoriesLabel());
		this.initOnce();
	}

	@Override
	public final JComponent buildContent() {
		// All five option fields go into one compact button-group layout before they are placed.
		final ButtonGroupLayout bgl1 = ButtonGroupLayout.createCompact();
		bgl1.addItem((FormField)this.zipModeButton);
		bgl1.addItem((FormField)this.folderModeButton);
		bgl1.addItem((FormField)this.flagBox);
		bgl1.addItem((FormField)this.keepDatesBox);
		bgl1.addItem((FormField)this.overwriteBox);
		bgl1.assignAll();
		final LayoutBuilder qpaneBuilder3 = new LayoutBuilder();
		// Label, gap and value columns; the two fields in rows 0 and 2.
		qpaneBuilder3.addColumnStart();
		qpaneBuilder3.addColumnSpacing();
		qpaneBuilder3.addColumn();
		qpaneBuilder3.addRow();
		qpaneBuilder3.addRowSpacing();
		qpaneBuilder3.addRow();
		qpaneBuilder3.add(this.pathField, 0, 0);
		qpaneBuilder3.add(this.dirField, 2, 0);
		// The outer grid places components at first positions 0 to 14 in steps of two: the info
		// panel, zip radio, zip chooser, folder radio, folder chooser, then the three check boxes.
		final LayoutBuilder qpaneBuilder4 = new LayoutBuilder();
		qpaneBuilder4.addRow();
		qpaneBuilder4.addRow();
		qpaneBuilder4.setInsets();
		qpaneBuilder4.nextRow();
		qpaneBuilder4.setFillX();
		qpaneBuilder4.nextRow();
		qpaneBuilder4.setFillY();
		qpaneBuilder4.nextRow();
		qpaneBuilder4.setFillX();
		qpaneBuilder4.nextRow();
		qpaneBuilder4.setFillY();
		qpaneBuilder4.nextRow();
		qpaneBuilder4.setFillY();
		qpaneBuilder4.nextRow();
		qpaneBuilder4.setFillX();
		qpaneBuilder4.nextRow();
		qpaneBuilder4.setFillY();
		qpaneBuilder4.nextRow();
		qpaneBuilder4.add(qpaneBuilder3.panel, 0, 0, 1, 3);
		qpaneBuilder4.add(this.zipModeButton, 2, 0);
		qpaneBuilder4.add(this.zipFileChooser, 4, 0);
		qpaneBuilder4.add(this.folderModeButton, 6, 0);
		qpaneBuilder4.add(this.folderChooser, 8, 0);
		qpaneBuilder4.add(this.flagBox.getComponent(), 10, 1, 1, 2, true, true, true, false);
		qpaneBuilder4.add(this.keepDatesBox.getComponent(), 12, 0, 1, 3, true, true, true, false);
		qpaneBuilder4.add(this.overwriteBox.getComponent(), 14, 0, 1, 3, true, true, true, false);
		return qpaneBuilder4.panel;
	}

	@Override
	public final void onChange(final FormField field) {
		// Only the two radio buttons change enable states; any other field is ignored.
		if (field == this.zipModeButton || field == this.folderModeButton) {
			final boolean zipMode = this.zipModeButton.isSelected2();
			this.zipFileChooser.setEnabledState(zipMode);
			this.folderChooser.setEnabledState(!zipMode);
			// The wipe option applies only to folder export, so it is enabled only in folder mode.
			this.flagBox.setEnabledState(!zipMode);
			if (zipMode) {
				this.zipFileChooser.requestFocus();
			} else {
				this.folderChooser.requestFocus();
			}
		}
	}

	@Override
	public final void execute() throws OperationException {
		// The chooser's enabled flag selects the mode here; onChange sets it from the zip radio
		// button.
		if (this.zipFileChooser.enabled) {
			if (this.zipFileChooser.getFile() == null) {
				// The exception names the chooser whose file is missing.
				throw new OperationException(this.zipFileChooser, ExportTexts.invalidFileNameMessage());
			}
		} else if (this.folderChooser.getFile() == null) {
			throw new OperationException(this.folderChooser, ExportTexts.invalidDirectoryMessage());
		}
	}

	@Override
	public final void onSuccess() {
		if (this.zipFileChooser.enabled) {
			final File zipFile = this.zipFileChooser.getFile();
			// Only an existing zip file triggers the prompt; declining returns before
			// super.onSuccess, and folder mode is never asked.
			if (zipFile.exists()) {
				final boolean overwrite = TextMatcher.forWindow(this.getWindow()).matchRecord(ExportTexts.fileExistsOverwriteMessage(zipFile),
						this.title, ExportTexts.overwriteLabel(), true);
				if (!overwrite) {
					return;
				}
			}
		}
		super.onSuccess();
	}

	public final void loadConfig(final File file, final List files, final ZipExportSettings settings) {
		(settings.toZipFile ? this.zipModeButton : this.folderModeButton).select();
		// Passing zipModeButton works for either choice, since onChange only checks that a radio
		// button changed and then reads the current selection.
		this.onChange(this.zipModeButton);
		this.zipFileChooser.setFile(settings.zipFileName);
		this.folderChooser.setPath(settings.directoryName);
		this.flagBox.setChecked(settings.wipeDirectory);
		this.keepDatesBox.setChecked(settings.includeIgnoredFiles);
		this.overwriteBox.setChecked(settings.includeIgnoredDirectories);
		// createTask later uses this file as the export source.
		this.targetFile = file;
		this.pathField.setLabelText(file.getAbsolutePath());
		// A non-empty list shows its size in dirField, for example the message for 3 items, and
		// clears and disables the last check box.
		if (files.size() > 0) {
			this.dirField.setLabelText(ExportTexts.filesAndDirectoriesMessage(files.size()));
			this.overwriteBox.setChecked(false);
			this.overwriteBox.setEnabledState(false);
		} else {
			this.dirField.setLabelText(ExportTexts.allFilesLabel());
		}
	}

	public final RevisionProcessor saveConfig(final FileCollector2 collector, final StatusSink sink, final ZipExportSettings settings) {
		// Each control is written back to the settings field that loadConfig read it from.
		settings.toZipFile = this.zipModeButton.isSelected2();
		settings.zipFileName = this.zipFileChooser.getSelectedPath();
		settings.directoryName = this.folderChooser.getPath();
		settings.wipeDirectory = this.flagBox.isChecked();
		settings.includeIgnoredFiles = this.keepDatesBox.isChecked();
		// While the box is disabled by a file list, the stored includeIgnoredDirectories keeps its
		// earlier value.
		if (this.overwriteBox.enabled) {
			settings.includeIgnoredDirectories = this.overwriteBox.isChecked();
		}
		return new ExportAction(this.createTask(sink), collector, sink);
	}

	private AbstractFileVisitor createTask(final StatusSink sink) {
		// The two check boxes become the keep-dates and overwrite flags for both task kinds; a
		// disabled overwriteBox is unchecked, so overwrite is then false.
		final boolean keepDates = this.keepDatesBox.isChecked();
		final boolean overwrite = this.overwriteBox.isChecked();
		if (this.zipModeButton.isSelected2()) {
			// Zip mode needs no wipe flag or status sink; folder mode passes both to FileCopier.
			return new ZipArchiver(this.targetFile, this.zipFileChooser.getFile(), keepDates, overwrite);
		}
		final boolean wipe = this.flagBox.isChecked();
		return new FileCopier(this.targetFile, this.folderChooser.getFile(), wipe, keepDates, overwrite, sink);
	}

	private static FileResolver getRevisionFormatter() {
		// Limits the chooser to files matching *.zip, listed under the given description.
		final ExtensionCompleter filter = new ExtensionCompleter("Zip-files (*.zip)", "*.zip");
		return FileChooser.create(filter, null, filter);
	}
}
