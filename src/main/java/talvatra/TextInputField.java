/*
 * Text field wrapper that creates its JTextField lazily on first access and can attach change
 * notification. addChangeListener fires on every insert or removal. addFocusHandler fires only
 * when the text differs between focus gain and focus loss. isEditable reports an own flag captured
 * at construction, not the superclass state.
 */
package talvatra;

import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public class TextInputField extends SelectAllTextField
{
  /**
   * Client-property key under which each created JTextField stores its owning TextInputField.
   */
  public static final Object OWNER_KEY = new Object();
  private JTextField textField;
  public boolean enabledFlag;

  public TextInputField( final String _value )
  {
    super( _value );
    // Takes the superclass's editable state once; from then on isEditable reports only
    // enabledFlag.
    enabledFlag = super.isEditable();
  }

  public final JTextComponent getTextComponent()
  {
    return getTextField();
  }

  public JComponent createComponent()
  {
    return getTextComponent();
  }

  public boolean isEditable()
  {
    return enabledFlag;
  }

  public final JTextField getTextField()
  {
    // The first call creates the field and adds the focus listener from createFocusListener; every
    // later call returns that same instance.
    if( textField == null )
    {
      textField = createTextField();
      textField.addFocusListener( createFocusListener() );
    }
    return textField;
  }

  public final void setColumnCount( final int _columns )
  {
    getTextField().setColumns( _columns );
    // With a positive column count the minimum size is pinned to the preferred size, so layouts
    // cannot shrink the field below its columns. Zero or less leaves the minimum alone.
    if( _columns > 0 )
    {
      getTextField().setMinimumSize( getTextField().getPreferredSize() );
    }
  }

  public final void setFixedWidth( final int _width )
  {
    JTextField _field;
    Dimension _size;
    ( _field = getTextField() ).setColumns( 0 );
    _size = _field.getMinimumSize();
    ComponentUtils.setFixedSize( _field, new Dimension( _width, _size.height ) );
  }

  public final void addChangeListener()
  {
    getTextField().getDocument().addDocumentListener( new DocumentListener()
    {
      public final void insertUpdate( final DocumentEvent _evt )
      {
        fireChanged();
      }

      public final void removeUpdate( final DocumentEvent _evt )
      {
        fireChanged();
      }

      // Attribute changes leave the text as it is, so they fire nothing.
      public final void changedUpdate( final DocumentEvent _evt )
      {
      }
    } );
  }

  public final void addFocusHandler()
  {
    getTextField().addFocusListener( new FocusListener()
    {
      // Text captured at focus gain and compared at focus loss; equalsNullSafe also covers null
      // values.
      public String previousText;

      public final void focusGained( final FocusEvent _evt )
      {
        previousText = getTextField().getText();
      }

      public final void focusLost( final FocusEvent _evt )
      {
        String _text;
        _text = getTextField().getText();
        if( !Comparisons.equalsNullSafe( previousText, _text ) )
        {
          fireChanged();
        }
      }
    } );
  }

  /**
   * An override that skips the OWNER_KEY property leaves the field with no link back to this
   * object.
   */
  public JTextField createTextField()
  {
    JTextField _field;
    ( _field = new JTextField() ).putClientProperty( OWNER_KEY, this );
    return _field;
  }
}
