package talvatra;

/**
 * All callbacks do nothing. Subclasses override only the events they care about.
 */
public class ProgressListenerAdapter
{
  public void onError(LogEntryProvider svnHistoryProvider, String message, Throwable t)
  {
  }



  public void onStart(LogEntryProvider svnHistoryProvider, String message)
  {
  }



  public void onProgress(LogEntryProvider svnHistoryProvider, String message)
  {
  }



  public void onFinish(LogEntryProvider svnHistoryProvider, String message)
  {
  }
}
