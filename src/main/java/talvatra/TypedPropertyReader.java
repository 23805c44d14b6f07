/*
 * Reads typed values, object graphs and collections from a parsed property tree. Each object
 * element pushes a scope holding its own properties, calls the object's readFrom with this reader,
 * and pops the scope afterwards, so nested reads resolve keys against the object being read. Leaf
 * values are checked for their declared type name before parsing, and the type marker "_NULL_"
 * yields null at every level.
 */
package talvatra;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class TypedPropertyReader extends TypedPropertyStore
{
  public TypedPropertyReader( ReferenceResolver factory, DescriptorLogger exceptionHandler )
  {
    Assertions2.notNull( factory );
    Assertions2.notNull( exceptionHandler );

    this.factory = factory;
    this.exceptionHandler = exceptionHandler;
  }

  /**
   * The factory first resolves the root held by tj; its value is then read as an object element,
   * which pushes the first scope.
   */
  public final Persistable readElement( ValueHolder tj ) throws AppException
  {
    factory.resolveRoot( tj );
    return toElement( (KeyTypeEntry)tj.value );
  }

  /**
   * require throws ConfigException when the key is missing from the current scope, while a
   * property typed "_NULL_" still gives null.
   */
  public final Boolean readBoolean( String s ) throws AppException
  {
    return toBoolean( require( s ) );
  }

  public final Integer readInteger( String s ) throws AppException
  {
    return toInteger( require( s ) );
  }

  public final Long readLong( String s ) throws AppException
  {
    return toLong( require( s ) );
  }

  public final String readString( String s ) throws AppException
  {
    return toText( require( s ) );
  }

  /**
   * The relation kind is compared by identity: FIRST_KIND reads a nested object, SECOND_KIND a
   * reference, anything else is rejected.
   */
  public final Persistable readObject( String s, CloneFilter o ) throws AppException
  {
    if( o == PropertyKindMatcher.FIRST_KIND )
    {
      return loadElement( s );
    }
    if( o == PropertyKindMatcher.SECOND_KIND )
    {
      return loadReference( s );
    }

    throw new AppException( "Unsupported relation-type '" + o + "'." );
  }

  /**
   * Unlike the single-value reads, a missing key gives null instead of an error. The entry is cast
   * to CollectionEntry, its type names the element kind, and every element is converted the same
   * way; for example a collection typed as the INTEGER key with elements "1" and "2" yields a list
   * of Integer 1 and 2.
   */
  public final Collection readCollection( String s, ObjectFilter filter ) throws AppException
  {
    KeyTypeEntry di;
    if( ( di = lookup( s ) ) == null )
    {
      return null;
    }

    List list = new ArrayList();
    CollectionEntry kt;
    if( ( kt = (CollectionEntry)di ).type == null )
    {
      throw new AppException( "Collection '" + kt + "' has no collection type!" );
    }
    if( kt.type.equals( "_NULL_" ) )
    {
      return null;
    }

    final ObjectFilter n1;
    if( ( n1 = Keys.forName( kt.type ) ) == null )
    {
      throw new AppException( "Collection '" + kt + "' has an invalid collection type (" + kt.type + ")!" );
    }

    for( Iterator iterator = kt.iterator(); iterator.hasNext(); )
    {
      KeyTypeEntry di1 = (KeyTypeEntry)iterator.next();
      if( n1 == Keys.OBJECT )
      {
        list.add( toElement( di1 ) );
      }
      else if( n1 == Keys.REFERENCE )
      {
        list.add( toReference( di1 ) );
      }
      else if( n1 == Keys.BOOLEAN )
      {
        list.add( toBoolean( di1 ) );
      }
      else if( n1 == Keys.BYTE )
      {
        list.add( toByte( di1 ) );
      }
      else if( n1 == Keys.CHARACTER )
      {
        list.add( toCharacter( di1 ) );
      }
      else if( n1 == Keys.DOUBLE )
      {
        list.add( toDouble( di1 ) );
      }
      else if( n1 == Keys.FLOAT )
      {
        list.add( toFloat( di1 ) );
      }
      else if( n1 == Keys.INTEGER )
      {
        list.add( toInteger( di1 ) );
      }
      else if( n1 == Keys.LONG )
      {
        list.add( toLong( di1 ) );
      }
      else if( n1 == Keys.SHORT )
      {
        list.add( toShort( di1 ) );
      }
      else if( n1 == Keys.STRING )
      {
        list.add( toText( di1 ) );
      }
      else
      {
        throw new IllegalArgumentException( "Don't know how to handle '" + n1 + "'." );
      }
    }

    return list;
  }

  /**
   * Looks only in the innermost scope; keys of enclosing objects are not visible.
   */
  private KeyTypeEntry lookup( String s )
  {
    PropertyScope scope;
    return ( scope = (PropertyScope)scopes.peek() ).find( s );
  }

  private KeyTypeEntry require( String s ) throws AppException
  {
    PropertyScope scope;
    KeyTypeEntry di;
    if( ( di = ( scope = (PropertyScope)scopes.peek() ).find( s ) ) == null )
    {
      throw new ConfigException( "No property for key '" + s + "' found!" );
    }

    return di;
  }

  /**
   * Only "true" or "false" in any case are accepted; anything else, such as "yes", is routed
   * through NumberFormatException into the same AppException.
   */
  private Boolean toBoolean( KeyTypeEntry di ) throws AppException
  {
    String s;
    if( ( s = extractValue( di, "boolean", true ) ) == null )
    {
      return null;
    }
    try
    {
      if( !s.equalsIgnoreCase( "true" ) && !s.equalsIgnoreCase( "false" ) )
      {
        throw new NumberFormatException( s );
      }
      return Boolean.valueOf( s );
    }
    catch( NumberFormatException e )
    {
      throw new AppException( "Property '" + di + "' not convertable to Boolean!" );
    }
  }

  private Byte toByte( KeyTypeEntry di ) throws AppException
  {
    String s;
    if( ( s = extractValue( di, "byte", true ) ) == null )
    {
      return null;
    }
    try
    {
      return Byte.valueOf( s );
    }
    catch( NumberFormatException e )
    {
      throw new AppException( "Property '" + di + "' not convertable to Byte!" );
    }
  }

  /**
   * An empty stored string reads as null, and more than one character is an error.
   */
  private Character toCharacter( KeyTypeEntry di ) throws AppException
  {
    String s;
    if( ( s = extractValue( di, "char", true ) ) == null )
    {
      return null;
    }
    if( s.length() == 0 )
    {
      return null;
    }

    if( s.length() > 1 )
    {
      throw new AppException( "Property '" + di + "' not convertable to Character!" );
    }

    return new Character( s.charAt( 0 ) );
  }

  private Double toDouble( KeyTypeEntry di ) throws AppException
  {
    String s;
    if( ( s = extractValue( di, "double", true ) ) == null )
    {
      return null;
    }
    try
    {
      return Double.valueOf( s );
    }
    catch( NumberFormatException e )
    {
      if( s.equals( "Infinity" ) )
      {
        return new Double( Double.POSITIVE_INFINITY );
      }

      if( s.equals( "-Infinity" ) )
      {
        return new Double( Double.NEGATIVE_INFINITY );
      }

      if( s.equals( "NaN" ) )
      {
        return new Double( Double.NaN );
      }

      throw new AppException( "Property '" + di + "' not convertable to Double!" );
    }
  }

  private Float toFloat( KeyTypeEntry di ) throws AppException
  {
    String s;
    if( ( s = extractValue( di, "float", true ) ) == null )
    {
      return null;
    }
    try
    {
      return Float.valueOf( s );
    }
    catch( NumberFormatException e )
    {
      if( s.equals( "Infinity" ) )
      {
        return new Float( Float.POSITIVE_INFINITY );
      }

      if( s.equals( "-Infinity" ) )
      {
        return new Float( Float.NEGATIVE_INFINITY );
      }

      if( s.equals( "NaN" ) )
      {
        return new Float( Float.NaN );
      }

      throw new AppException( "Property '" + di + "' not convertable to Float!" );
    }
  }

  private Integer toInteger( KeyTypeEntry di ) throws AppException
  {
    String s;
    if( ( s = extractValue( di, "int", true ) ) == null )
    {
      return null;
    }
    try
    {
      return Integer.valueOf( s );
    }
    catch( NumberFormatException e )
    {
      throw new AppException( "Property '" + di + "' not convertable to Integer!" );
    }
  }

  private Long toLong( KeyTypeEntry di ) throws AppException
  {
    String s;
    if( ( s = extractValue( di, "long", true ) ) == null )
    {
      return null;
    }
    try
    {
      return Long.valueOf( s );
    }
    catch( NumberFormatException e )
    {
      throw new AppException( "Property '" + di + "' not convertable to Long!" );
    }
  }

  private Short toShort( KeyTypeEntry di ) throws AppException
  {
    String s;
    if( ( s = extractValue( di, "short", true ) ) == null )
    {
      return null;
    }
    try
    {
      return Short.valueOf( s );
    }
    catch( NumberFormatException e )
    {
      throw new AppException( "Property '" + di + "' not convertable to Short!" );
    }
  }

  /**
   * A null value, from a "_NULL_" property, is returned without unescaping.
   */
  private String toText( KeyTypeEntry di ) throws AppException
  {
    String s;
    if( ( s = extractValue( di, "String", true ) ) != null )
    {
      s = JavaEscapes.unescape( s );
    }

    return s;
  }

  /**
   * Type and id must both be present; a "_NULL_" type or a null from the factory gives null
   * without reading any properties. The scope is popped and released in finally, so a failed
   * readFrom still leaves the stack balanced, and runtime errors are wrapped in AppException.
   */
  private Persistable toElement( KeyTypeEntry di ) throws AppException
  {
    if( !( di instanceof ObjectElement ) )
    {
      throw new AppException( "Element '" + di + "' isn't a object!" );
    }

    ObjectElement kq;
    if( ( kq = (ObjectElement)di ).type == null )
    {
      throw new AppException( "In element '" + kq + "' the type is missing!" );
    }
    if( kq.id == null )
    {
      throw new AppException( "In element '" + kq + "' the id is missing!" );
    }
    if( kq.type.equals( "_NULL_" ) )
    {
      return null;
    }

    Persistable fx1;
    if( ( fx1 = factory.resolveId( kq.type, kq.id, kq ) ) == null )
    {
      return null;
    }

    scopes.push( new PropertyScope( kq ) );
    try
    {
      fx1.readFrom( this );
      return fx1;
    }
    catch( AppException g )
    {
      throw g;
    }
    catch( RuntimeException e )
    {
      throw new AppException( e );
    }
    finally
    {
      ( (PropertyScope)scopes.pop() ).release( exceptionHandler );
    }
  }

  /**
   * References are not read field by field; the factory resolves the type and refId, and a missing
   * or "_NULL_" type gives null.
   */
  private Persistable toReference( KeyTypeEntry di ) throws AppException
  {
    if( !( di instanceof RefElement ) )
    {
      throw new AppException( "Element '" + di + "' isn't a reference!" );
    }

    RefElement uw;
    if( ( uw = (RefElement)di ).type == null || uw.type.equals( "_NULL_" ) )
    {
      return null;
    }

    return factory.resolveRef( uw.type, uw.refId, uw );
  }

  /**
   * Checks run in order: element kind, type present, null marker, exact type name, value present.
   * There is no widening, so a property typed "int" read as long fails. z allows the null marker;
   * each caller here passes true.
   */
  private static String extractValue( KeyTypeEntry di, String s, boolean z ) throws AppException
  {
    if( !( di instanceof PropertyNode ) )
    {
      throw new AppException( "Element '" + di + "' isn't a property!" );
    }

    PropertyNode pl;
    if( ( pl = (PropertyNode)di ).type == null )
    {
      throw new AppException( "Property '" + pl + "' has no type!" );
    }
    if( pl.type.equals( "_NULL_" ) )
    {
      if( z )
      {
        return null;
      }
      else
      {
        throw new AppException( "Property '" + pl + "' must not be null!" );
      }
    }
    if( !pl.type.equals( s ) )
    {
      throw new AppException( "Property '" + pl + "' isn't of type " + s + "!" );
    }

    String b;
    if( ( b = pl.value ) == null )
    {
      throw new AppException( "Property '" + pl + "' has no value!" );
    }

    return b;
  }

  private Persistable loadElement( String s ) throws AppException
  {
    return toElement( require( s ) );
  }

  private Persistable loadReference( String s ) throws AppException
  {
    return toReference( require( s ) );
  }

  /**
   * Non-fatal configuration problems go to the logger instead of stopping the read.
   */
  public final void reportError( ConfigException rc1 ) throws AppException
  {
    exceptionHandler.logError( rc1 );
  }

  /**
   * Holds one PropertyScope per object element being read, pushed and popped by toElement.
   */
  private final StackList scopes = new StackList();
  private final ReferenceResolver factory;
  private final DescriptorLogger exceptionHandler;

  private static final SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss,SS" );
}
