/*
 * Mutable int holder whose public count field is raised by one with each increment.
 */
package talvatra;

public final class Counter
{
  public int count;

  public Counter( final int _count )
  {
    count = _count;
  }

  public final void increment()
  {
    count++;
  }
}
