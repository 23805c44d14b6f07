/*
 * Links a comma-separated file-name pattern to an external command that runs on files, and stores
 * both in the settings. setFilePattern builds the matcher that matchesFile uses. chooseFileType
 * runs the starter with the file's absolute path under the filePath parameter, and can use the
 * file's directory as the working directory. The matcher is transient, so readFrom rebuilds it by
 * calling setFilePattern.
 */
package talvatra;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class FileTypeFilter implements Persistable {

	private static final CommandParameter pathDescriptor = new CommandParameter("filePath", "File Path");

	public String filePattern;

	private ExternalCommand fileStarter;

	public boolean runInFileDirectory;

	private transient StringFilter patternMatcher;

	public static CommandParameter getPathDescriptor() {
		return pathDescriptor;
	}

	public final void chooseFileType(final File file, final StatusSink sink) {
		// With runInFileDirectory off, dir stays null and the command gets no working directory.
		final File dir = this.runInFileDirectory ? file.getParentFile() : null;
		this.getFileStarter().execute(createFileProperties(file), false, "File Type", dir, sink);
	}

	public final void setFilePattern(final String filePattern) {
		String filePattern1 = filePattern;
		// A null pattern, including one read from settings where nothing is stored, becomes "*"
		// before the matcher is built from its normalized form.
		if (filePattern == null) {
			filePattern1 = "*";
		}
		this.filePattern = filePattern1;
		this.patternMatcher = new PatternList2(FileUtil.normalizeFileName(filePattern1), ',');
	}

	public final ExternalCommand getFileStarter() {
		// The starter is created on first use with the filePath parameter preset, so writeTo
		// always has one to store.
		if (this.fileStarter == null) {
			this.fileStarter = new ExternalCommand();
			this.fileStarter.parameters = pathDescriptor.getValue();
		}
		return this.fileStarter;
	}

	public final boolean matchesFile(final String fileName) {
		// Until setFilePattern has run, the matcher is null and no file matches.
		if (this.patternMatcher != null) {
			return this.patternMatcher.accepts(fileName);
		}
		return false;
	}

	private static Map createFileProperties(final File file) {
		final Map map = new HashMap();
		pathDescriptor.putValue(file.getAbsolutePath(), map);
		return map;
	}

	@Override
	public final void writeTo(final PropertySetter2 settings) throws AppException {
		settings.setStringValue("filePattern", this.filePattern);
		settings.setObject("fileStarter", this.getFileStarter(), Keys.STARTER_TYPE);
		settings.setBooleanValue("runInFileDirectory", this.runInFileDirectory);
	}

	@Override
	public final void readFrom(final TypedPropertyStore settings) throws AppException {
		this.setFilePattern(settings.readStringOrDefault("filePattern", null));
		// If no starter is stored, the field stays null and getFileStarter creates a fresh one on
		// the next use.
		this.fileStarter = (ExternalCommand) settings.readObjectOrDefault("fileStarter", null, Keys.STARTER_TYPE);
		this.runInFileDirectory = settings.readBooleanOrDefault("runInFileDirectory", this.runInFileDirectory);
	}
}
