/*
 * Gives every start, progress, finish and error callback for a history query an empty body, so a
 * subclass overrides only the ones it needs.
 */
package talvatra;

public class ProgressListenerAdapter
{
  public void onError(HistoryQuery svnHistoryProvider, String message, Throwable t)
  {
  }



  public void onStart(HistoryQuery svnHistoryProvider, String message)
  {
  }



  public void onProgress(HistoryQuery svnHistoryProvider, String message)
  {
  }



  public void onFinish(HistoryQuery svnHistoryProvider, String message)
  {
  }
}
