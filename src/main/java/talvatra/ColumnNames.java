/*
 * Supplies fixed English column header texts, one static method per column, each returning a
 * constant string; several are abbreviated, such as "Ext.", "Keyw." and "Last Rev.".
 */
package talvatra;

public final class ColumnNames {

  public static String lastChanged() {
    return "Last Changed";
  }

  public static String copyFrom() {
    return "Copy From";
  }

  public static String eol() {
    return "EOL";
  }

  public static String extension() {
    return "Ext.";
  }

  public static String keywords() {
    return "Keyw.";
  }

  public static String lastAuthor() {
    return "Last Author";
  }

  public static String propsUpdated() {
    return "Props Updated";
  }

  public static String revision() {
    return "Revision";
  }

  public static String lastRevision() {
    return "Last Rev.";
  }

  public static String textUpdated() {
    return "Text Updated";
  }

  public static String type() {
    return "Type";
  }

  public static String localState() {
    return "Local State";
  }

  public static String lock() {
    return "Lock";
  }

  public static String remoteState() {
    return "Remote State";
  }

  public static String needsLock() {
    return "Needs Lock";
  }

  public static String executable() {
    return "Executable";
  }

  public static String fileTime() {
    return "File Time";
  }
}
