/*
 * Export options for writing to a zip file or a directory, persisted as six named properties. On
 * read, each boolean defaults to its current value, so missing keys keep the initial values:
 * toZipFile and both include flags true, wipeDirectory false. The two names become null when
 * missing.
 */
package talvatra;

public final class ZipExportSettings implements Persistable {
    public boolean toZipFile = true;
    public String zipFileName;
    public String directoryName;
    public boolean wipeDirectory;
    public boolean includeIgnoredFiles = true;
    public boolean includeIgnoredDirectories = true;

    public final void writeTo(PropertySetter2 target) throws AppException {
        target.setBooleanValue("toZipFile", toZipFile);
        target.setStringValue("zipFileName", zipFileName);
        target.setStringValue("directoryName", directoryName);
        target.setBooleanValue("wipeDirectory", wipeDirectory);
        target.setBooleanValue("includeIgnoredFiles", includeIgnoredFiles);
        target.setBooleanValue("includeIgnoredDirectories", includeIgnoredDirectories);
    }

    public final void readFrom(TypedPropertyStore source) throws AppException {
        toZipFile = source.readBooleanOrDefault("toZipFile", toZipFile);
        zipFileName = source.readStringOrDefault("zipFileName", null);
        directoryName = source.readStringOrDefault("directoryName", null);
        wipeDirectory = source.readBooleanOrDefault("wipeDirectory", wipeDirectory);
        includeIgnoredFiles = source.readBooleanOrDefault("includeIgnoredFiles", includeIgnoredFiles);
        includeIgnoredDirectories = source.readBooleanOrDefault("includeIgnoredDirectories", includeIgnoredDirectories);
    }
}
