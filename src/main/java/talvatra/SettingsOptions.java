package talvatra;

/**
 * Supplies the file-compare settings and the text encoding.
 */
public interface SettingsOptions {
  FileCompareSettings getFileCompareSettings();

  EncodingSetting getOptions();
}
