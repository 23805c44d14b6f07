/*
 * Node filter that accepts every change-log entry, whatever it holds.
 */
package talvatra;

public final class AcceptAllFilter implements NodeFilter2 {

  public final boolean accepts(ChangeLogEntry mark) {
    return true;
  }
}
