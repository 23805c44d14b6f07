/*
 * Holds seven client options in public fields, with getters for five of them, and writes them to
 * and reads them from the settings stores by key. writeTo and readFrom use the same keys, the
 * field names, so a written config reads back into the same values. Before any read, the field
 * initializers act as defaults: ignore option commandLineMode, line ending AS_IS, booleans false,
 * the rest null.
 */
package talvatra;

/**
 * The Subversion client options of a project's working copy (see SettingsHolder2.applyTo).
 */
public final class ClientConfig implements Persistable {
  public boolean useCommitTimes;
  public boolean useAutoProps;
  public ExecutionMode globalIgnoreOption = ExecutionMode.commandLineMode;
  public PatternList2 globalIgnorePatterns;
  public LineEnding eolStyle = LineEnding.AS_IS;
  public FileType needsLock;
  public FileType keywordSubstitution;

  public final ExecutionMode getGlobalIgnoreOption() {
    return globalIgnoreOption;
  }

  public final PatternList2 getGlobalIgnorePatterns() {
    return globalIgnorePatterns;
  }

  public final LineEnding getEolStyle() {
    return eolStyle;
  }

  public final FileType getNeedsLock() {
    return needsLock;
  }

  public final FileType getKeywordSubstitution() {
    return keywordSubstitution;
  }

  /**
   * The options are stored by their values, the ignore patterns separated by blanks.
   */
  public final void writeTo(PropertySetter2 writer) throws AppException {
    writer.setBooleanValue("useCommitTimes", useCommitTimes);
    writer.setBooleanValue("useAutoProps", useAutoProps);
    PropertyAccess.setMode(writer, "globalIgnoreOption", globalIgnoreOption);
    // Null patterns are written as a null string and read back as null; otherwise the patterns are
    // joined with blanks, as in "*.o *.tmp".
    writer.setStringValue("globalIgnorePatterns", globalIgnorePatterns != null ? globalIgnorePatterns.join(' ') : null);
    PropertyAccess.setMode(writer, "eolStyle", eolStyle);
    PropertyAccess.setMode(writer, "needsLock", needsLock);
    PropertyAccess.setMode(writer, "keywordSubstitution", keywordSubstitution);
  }

  public final void readFrom(TypedPropertyStore reader) throws AppException {
    // Each read passes the current field value as its default, so a key absent from the store
    // leaves the field as it was.
    useCommitTimes = reader.readBooleanOrDefault("useCommitTimes", useCommitTimes);
    useAutoProps = reader.readBooleanOrDefault("useAutoProps", useAutoProps);
    // Modes are read with the list of values of their type and the current field value as
    // fallback.
    globalIgnoreOption = (ExecutionMode) PropertyAccess.getMode(reader, "globalIgnoreOption", globalIgnoreOption, ExecutionMode.ALL_VALUES);
    String patterns = reader.readStringOrDefault("globalIgnorePatterns", null);
    globalIgnorePatterns = patterns != null ? new PatternList2(patterns, ' ') : null;
    eolStyle = (LineEnding) PropertyAccess.getMode(reader, "eolStyle", eolStyle, LineEnding.ALL_VALUES);
    needsLock = (FileType) PropertyAccess.getMode(reader, "needsLock", needsLock, FileType.types);
    keywordSubstitution = (FileType) PropertyAccess.getMode(reader, "keywordSubstitution", keywordSubstitution, FileType.types);
  }
}
