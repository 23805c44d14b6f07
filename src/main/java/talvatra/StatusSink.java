/*
 * Callback interface for entries, messages, record matching, dialog acceptance and string
 * comparisons. SearchRange calls reportMessage with the message text first and the title second.
 */
package talvatra;

public abstract interface StatusSink
{
  public abstract void addEntry(String paramString1, String paramString2);

  public abstract void removeEntry(String paramString1, String paramString2);

  public abstract void reportMessage(String paramString1, String paramString2);

  public abstract boolean matchRecord(String paramString1, String paramString2, String paramString3, boolean paramBoolean);

  public abstract boolean accept(DialogPane paramDialogPane);

  public abstract int compareValues(String paramString1, String paramString2);

  public abstract int compareAll(String paramString1, String paramString2, String paramString3, String paramString4);
}
