/*
 * Holds the settings for comparing files with an external command: a file pattern, a use flag and
 * the command itself, persisted under three property names. runExternalCompare fills a parameter
 * map with the two files' absolute paths under the left and right keys and hands it to the
 * command.
 */
package talvatra;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class ExternalCompareSettings implements Persistable {
    /**
     * Requires a non-null command; the public filePattern keeps its default of "*".
     */
    public static ExternalCompareSettings create(ExternalCommand externalCompare, boolean useExternal) {
        Assertions2.notNull(externalCompare);

        ExternalCompareSettings result = new ExternalCompareSettings();
        result.externalCompare = externalCompare;
        result.useExternal = useExternal;
        return result;
    }

    public static void runExternalCompare(ExternalCompareSettings externalCompare, File file1, File file2,
            StatusSink statusHandler) {

        ExternalCommand externalCommand = externalCompare.getExternalCompare();
        Map root = new HashMap();
        // The keys bind each absolute path into the map that execute receives; File resolves
        // relative inputs against the working directory.
        leftFileKey.putValue(file1.getAbsolutePath(), root);
        rightFileKey.putValue(file2.getAbsolutePath(), root);
        externalCommand.execute(root, false, "External File Compare", null, statusHandler);
    }

    public static final CommandParameter leftFileKey = new CommandParameter("leftFile", "Left File");
    public static final CommandParameter rightFileKey = new CommandParameter("rightFile", "Right File");

    public String filePattern = "*";
    public boolean useExternal;

    private ExternalCommand externalCompare;

    /**
     * Lazily creates an empty command, so callers such as writeTo never get null.
     */
    public final ExternalCommand getExternalCompare() {
        if (externalCompare == null) {
            externalCompare = new ExternalCommand();
        }
        return externalCompare;
    }

    public final boolean matchesFile(String path) {
        // The pattern list is rebuilt from the normalized pattern on every call, with ',' passed
        // as the separator, so later changes to filePattern take effect at once.
        PatternList2 patterns = new PatternList2(FileUtil.normalizeFileName(filePattern), ',');
        return patterns.accepts(path);
    }

    public final void writeTo(PropertySetter2 writer) throws AppException {
        writer.setStringValue("filePattern", filePattern);
        writer.setBooleanValue("useExternalCompare", useExternal);
        writer.setObject("externalFileCompare", getExternalCompare(), Keys.externalCommandType);
    }

    public final void readFrom(TypedPropertyStore reader) throws AppException {
        filePattern = reader.readStringOrDefault("filePattern", filePattern);
        useExternal = reader.readBooleanOrDefault("useExternalCompare", useExternal);
        // A missing entry sets the field to null, which getExternalCompare replaces with a new
        // command on next use.
        externalCompare = (ExternalCommand) reader.readObjectOrDefault("externalFileCompare", null,
                Keys.externalCommandType);
    }
}
