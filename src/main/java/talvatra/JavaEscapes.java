package talvatra;

public final class JavaEscapes
{
  public static String unescape( final String _line )
  {
    int _length;
    StringBuffer _out;
    _length = _line.length();
    _out = new StringBuffer( _length );
    // The index moves forward inside the body: by one for a plain character, two for a simple
    // escape and six for a unicode escape.
    for( int _i = 0; _i < _length; )
    {
      char _chr;
      char _chr1;
      if( ( _chr = _line.charAt( _i++ ) ) != '\\' )
      {
        _out.append( _chr );
        continue;
      }
      // A lone backslash at the end of the input is rejected.
      if( _i >= _length )
      {
        throw new IllegalArgumentException( "Malformed escape: trailing backslash." );
      }
      if( ( _chr1 = _line.charAt( _i++ ) ) == 'u' )
      {
        try
        {
          _out.append( (char)Integer.parseInt( _line.substring( _i, _i += 4 ), 16 ) );
        }
        catch( Exception _e )
        {
          throw new IllegalArgumentException( "Malformed \\uxxxx encoding." );
        }
      }
      else
      {
        // Any other escaped character, such as a backslash, is copied without its leading
        // backslash, so \x yields x.
        if( _chr1 == 't' )
        {
          _chr1 = '\t';
        }
        else if( _chr1 == 'r' )
        {
          _chr1 = '\r';
        }
        else if( _chr1 == 'n' )
        {
          _chr1 = '\n';
        }
        else if( _chr1 == 'f' )
        {
          _chr1 = '\f';
        }
        _out.append( _chr1 );
      }
    }
    return _out.toString();
  }

  public static String escape( final String _line,
                               final boolean _escapeSpace )
  {
    StringBuffer _out;
    // Twice the length is enough when every character gets a two-character escape; unicode escapes
    // can still grow the buffer.
    _out = new StringBuffer( _line.length() * 2 );
    escapeInto( _line, _escapeSpace, _out );
    return _out.toString();
  }

  private static void escapeInto( final String _line,
                                  final boolean _escapeSpace,
                                  final StringBuffer _out )
  {
    int _i;
    int _length;
    char _chr;
    _length = _line.length();
    for( _i = 0; _i < _length; _i++ )
    {
      switch( _chr = _line.charAt( _i ) )
      {
        case ' ':
          // Only a leading space is escaped, unless _escapeSpace escapes every space. Example: " a
          // b" with false becomes "\ a b".
          if( ( _i == 0 ) || _escapeSpace )
          {
            _out.append( '\\' );
          }
          _out.append( ' ' );
          break;

        case '\t':
          _out.append( '\\' );
          _out.append( 't' );
          break;

        case '\n':
          _out.append( '\\' );
          _out.append( 'n' );
          break;

        case '\r':
          _out.append( '\\' );
          _out.append( 'r' );
          break;

        case '\f':
          _out.append( '\\' );
          _out.append( 'f' );
          break;

        case '\\':
          _out.append( '\\' );
          _out.append( '\\' );
          break;

        default:
          // Characters 32 to 126 are copied; all others, including control and non-ASCII
          // characters, become a unicode escape.
          if( 32 <= _chr && _chr <= 126 )
          {
            if( " \t\r\n\f".indexOf( _chr ) != -1 )
            {
              _out.append( '\\' );
            }
            _out.append( _chr );
          }
          else
          {
            appendUnicodeEscape( _out, _chr );
          }
          break;
      }
    }
  }

  /**
   * Unlike escape, quote keeps printable ASCII including DEL, escapes the double quote and the
   * backslash, and keeps the seven non-ASCII characters in the literal below as they are. Example:
   * say "hi" becomes "say \"hi\"", with the outer quotes added.
   */
  public static String quote( final String _text )
  {
    StringBuffer _buffer;
    char _chr;
    _buffer = new StringBuffer();
    _buffer.append( '"' );
    for( int _i = 0; _i < _text.length(); _i++ )
    {
      if( ( _chr = _text.charAt( _i ) ) == '\\' )
      {
        _buffer.append( "\\\\" );
      }
      else if( _chr == '"' )
      {
        _buffer.append( "\\\"" );
      }
      else if( ( _chr >= ' ' ) && ( _chr <= '\u007F' ) )
      {
        _buffer.append( _chr );
      }
      else if( "\u00E4\u00F6\u00FC\u00C4\u00D6\u00DC\u00DF".indexOf( _chr ) >= 0 )
      {
        _buffer.append( _chr );
      }
      else if( _chr == '\r' )
      {
        _buffer.append( "\\r" );
      }
      else if( _chr == '\f' )
      {
        _buffer.append( "\\f" );
      }
      else if( _chr == '\t' )
      {
        _buffer.append( "\\t" );
      }
      else if( _chr == '\n' )
      {
        _buffer.append( "\\n" );
      }
      else
      {
        appendUnicodeEscape( _buffer, _chr );
      }
    }
    _buffer.append( '"' );
    return _buffer.toString();
  }

  private static void appendUnicodeEscape( final StringBuffer _buffer,
                                           final char _chr )
  {
    _buffer.append( unicodeEscape( _chr ) );
  }

  private static String unicodeEscape( final char _chr )
  {
    StringBuffer _out;
    _out = new StringBuffer( 6 );
    _out.append( Integer.toHexString( _chr ) );
    StringUtils.padAt( _out, 4, 0, '0' );
    _out.insert( 0, "\\u" );
    return _out.toString();
  }
}
