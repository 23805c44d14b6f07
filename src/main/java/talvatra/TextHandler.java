/*
 * Callback that receives a single text value through handle.
 */
package talvatra;

public interface TextHandler
{
  void handle( String _text );
}
