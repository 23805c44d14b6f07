/*
 * A read-only, unfocusable, transparent text area with no margin and the look-and-feel label font,
 * so multi-line text displays like a label.
 */
package talvatra;

import java.awt.Insets;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * @noinspection ALL
 */
public final class LabelTextArea extends JTextArea {

  public LabelTextArea() {
    this.setEditable( false );
    this.setFocusable( false );
    this.setMargin( new Insets( 0, 0, 0, 0 ) );
    this.setFont( UIManager.getFont("Label.font") );
    this.setOpaque( false );
  }

  public LabelTextArea( String str ) {
    this();
    setText( str );
  }

}
