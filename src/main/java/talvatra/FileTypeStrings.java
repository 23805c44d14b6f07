/*
 * Fixed English labels for the change-file-type dialog: title, description, the text and binary
 * choices, a don't-change option, a custom option and a type label. localizedTitle passes the
 * title through UiStrings.appendEllipsis.
 */
package talvatra;

public final class FileTypeStrings {
  public static String localizedTitle() {
    return UiStrings.appendEllipsis(FileTypeStrings.title());
  }

  public static String description() {
    return "Change the file types (text/binary).";
  }

  public static String title() {
    return "Change File Type";
  }

  public static String textLabel() {
    return "Text";
  }

  public static String binaryLabel() {
    return "Binary";
  }

  public static String dontChangeLabel() {
    return "Don't change";
  }

  public static String customLabel() {
    return "Custom";
  }

  public static String typeLabel() {
    return "Type";
  }
}
