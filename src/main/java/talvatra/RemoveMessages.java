/*
 * Static source of the English texts for the remove-from-version-control action: titles,
 * descriptions, confirmation prompts and option labels. Texts that depend on the number of files
 * pick singular or plural through fileOrFilesWord.
 */
package talvatra;

public final class RemoveMessages
{
  public static String getRemoveTitle()
  {
    // UiStrings adds its ellipsis marker to the plain label.
    return UiStrings.appendEllipsis( "Remove" );
  }

  public static String getRemoveDescription()
  {
    return "Remove files from version control.";
  }

  public static String getRemoveTitleFor( final int _count )
  {
    // Example: 1 gives "Remove File"; 0 or 3 give "Remove Files".
    return new StringBuffer().append( "Remove " ).
      append( fileOrFilesWord( _count ) ).toString();
  }

  public static String getRemoveDirectoryTitle()
  {
    return "Remove Directory";
  }

  public static String getConfirmRemoveMessage( final int _count )
  {
    // The word is lower-cased here, so 2 gives "Are you sure to remove the files from version
    // control?".
    return new StringBuffer().append( "Are you sure to remove the " ).
      append( fileOrFilesWord( _count ).toLowerCase() ).
      append( " from version control?" ).toString();
  }

  public static String getConfirmRemoveDirectoryMessage()
  {
    return "Are you sure to remove the directory from version control?";
  }

  public static String getUnversionOnlyLabel()
  {
    return "Just remove from SVN control";
  }

  public static String getUnversionAndDeleteLabel()
  {
    return "Remove from SVN control and delete locally";
  }

  public static String getRemoveActionLabel()
  {
    return "Remove";
  }

  private static String fileOrFilesWord( final int _count )
  {
    // Only exactly 1 is singular; zero and negative counts get the plural.
    return _count == 1 ? "File" : "Files";
  }

  public static String getForceRemovalLabel()
  {
    return "Force Removal (Ignore local modifications, etc.)";
  }
}
