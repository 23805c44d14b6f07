/*
 * Static helpers that store files, dates and mode options as strings or longs in property stores
 * and read them back, with null standing for no value and a caller default used when a key is
 * absent.
 */
package talvatra;

import java.io.File;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class PropertyAccess
{
  /**
   * A null file is written as a null string.
   */
  public static final void setFile( PropertySetter2 writer, String key, File file ) throws AppException
  {
    writer.setStringValue( key, file != null ? file.getPath() : null );
  }

  /**
   * The default's path goes to the store, so a missing key yields a File rebuilt from that path;
   * the result is null only when both the stored value and the default are absent.
   */
  public static final File getFile( TypedPropertyStore reader, String key, File file ) throws AppException
  {
    String text;
    if( ( text = reader.readStringOrDefault( key, file != null ? file.getPath() : null ) ) == null )
    {
      return null;
    }

    return new File( text );
  }

  /**
   * Dates are kept as epoch milliseconds: a Date whose getTime is 1500 is stored as Long 1500 and
   * read back as new Date(1500).
   */
  public static final void setDate( PropertySetter2 writer, String key, Date date ) throws AppException
  {
    writer.setLongObject( key, date != null ? new Long( date.getTime() ) : null );
  }

  public static final Date getDate( TypedPropertyStore reader, String key, Date date ) throws AppException
  {
    Long millis;
    if( ( millis = reader.readLongOrNull( key, date != null ? new Long( date.getTime() ) : null ) ) == null )
    {
      return null;
    }

    return new Date( millis.longValue() );
  }

  public static void setMode( PropertySetter2 writer, String key, ModeBase mode ) throws AppException
  {
    writer.setStringValue( key, mode != null ? mode.value : null );
  }

  /**
   * Matches the stored string against each list entry's value. An absent or unmatched value falls
   * back to mode, so an unknown stored option reverts to the default.
   */
  public static ModeBase getMode( TypedPropertyStore reader, String key, ModeBase mode, List list ) throws AppException
  {
    String text;
    if( ( text = reader.readStringOrDefault( key, mode != null ? mode.value : null ) ) == null )
    {
      return mode;
    }

    ModeBase option;
    for( Iterator iterator = list.iterator(); iterator.hasNext(); )
    {
      if( ( option = (ModeBase)iterator.next() ).value.equals( text ) )
      {
        return option;
      }
    }

    return mode;
  }

}
