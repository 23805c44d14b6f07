package talvatra;

import java.io.File;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Helpers that store File, Date and ModeBase values as string or long properties. On read, the
 * passed value serves as the default.
 */
public final class PropertyAccess
{
  public static final void setFile( PropertySetter2 po, String s, File file ) throws AppException
  {
    po.setStringValue( s, file != null ? file.getPath() : null );
  }

  public static final File getFile( TypedPropertyStore ru, String s, File file ) throws AppException
  {
    String s1;
    if( ( s1 = ru.readStringOrDefault( s, file != null ? file.getPath() : null ) ) == null )
    {
      return null;
    }

    return new File( s1 );
  }

  public static final void setDate( PropertySetter2 po, String s, Date date ) throws AppException
  {
    // Dates are stored as epoch milliseconds, e.g. a stored 1000 reads back as new Date(1000).
    po.setLongObject( s, date != null ? new Long( date.getTime() ) : null );
  }

  public static final Date getDate( TypedPropertyStore ru, String s, Date date ) throws AppException
  {
    Long l;
    if( ( l = ru.readLongOrNull( s, date != null ? new Long( date.getTime() ) : null ) ) == null )
    {
      return null;
    }

    return new Date( l.longValue() );
  }

  public static void setPath( PropertySetter2 po, String s, ModeBase rm ) throws AppException
  {
    po.setStringValue( s, rm != null ? rm.value : null );
  }

  /**
   * Matches the stored string against each list entry's value. An absent or unmatched value falls
   * back to rm, so an unknown stored option reverts to the default.
   */
  public static ModeBase findPath( TypedPropertyStore ru, String s, ModeBase rm, List list ) throws AppException
  {
    String s1;
    if( ( s1 = ru.readStringOrDefault( s, rm != null ? rm.value : null ) ) == null )
    {
      return rm;
    }

    ModeBase rm1;
    for( Iterator iterator = list.iterator(); iterator.hasNext(); )
    {
      if( ( rm1 = (ModeBase)iterator.next() ).value.equals( s1 ) )
      {
        return rm1;
      }
    }

    return rm;
  }

}
