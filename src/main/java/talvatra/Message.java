/*
 * Each method returns one fixed English text; the ones taking a File embed it through string
 * concatenation, which uses File.toString, between single quotes.
 */
package talvatra;

import java.io.File;

/**
 * Fixed English texts of the save-to-file checks.
 */
public final class Message {
  public static String getSaveDirectorySpecifiedMessage() { return "A directory was specified. Please choose a file."; }
  public static String getOverwriteConfirmMessage(File file) { return "The file '" + file + "' already exists. Do you want to overwrite it?"; }
  public static String getOverwriteButtonText() { return "Overwrite"; }
  public static String getCreateDirectoryMessage(File dir) { return "The directory '" + dir + "' does not exist. Do you want to create it?"; }
  public static String getCreateButtonText() { return "Create"; }
  /**
   * Names the directory the same way as the prompt that offered to create it.
   */
  public static String getCouldNotCreateDirectoryMessage(File dir) { return "The directory '" + dir + "' could not be created."; }
}
