/*
 * Wizard page with a checkbox and a project-name field: ticking the box enables the field, and
 * prepare checks the name and hands it, or null, to the callback. The checkbox listener is
 * attached only after the layout is built, and reset restores the ticked, empty state.
 */
package talvatra;

import java.io.File;

import javax.swing.JComponent;

public final class FileSelectionPanel extends AbstractPage implements ChoiceListener
{
  public FileSelectionPanel( TextHandler callback )
  {
    super( Messages.getProjectNameLabel() );

    Assertions2.notNull( callback );
    this.callback = callback;

    toggle = new CheckBoxOption( Messages.getAddToProjectsLabel() );
    textField = new TableBuilder( Messages.getProjectNameTitle() );
    panel = buildComponent();

    toggle.addListener( this );
  }

  public final JComponent getPanel()
  {
    return panel;
  }

  /**
   * Keeps the name field editable only while the checkbox is ticked.
   */
  public final void onChange( FormField g )
  {
    textField.setEnabledState( toggle.isChecked() );
  }

  /**
   * When ticked, a name for which getText returns null raises ValidationException on the field and
   * the callback is not called; when unticked, the callback gets null whatever was typed.
   */
  public final void prepare() throws ValidationException
  {
    String s;

    if( toggle.isChecked() )
    {
      if( ( s = textField.getText() ) == null )
      {
        throw new ValidationException( textField, Messages.getEnterProjectNameMessage() );
      }
    }
    else
    {
      s = null;
    }

    this.callback.handle( s );
  }

  /**
   * Fills in a suggested name only while the field is empty, so a name the user typed is never
   * overwritten.
   */
  public final void setDefault( String s )
  {
    if( textField.getText() == null )
    {
      textField.setText( s );
    }
  }

  public final boolean isSelected()
  {
    return toggle.isChecked();
  }

  public final void reset()
  {
    toggle.setChecked( true );
    textField.setText( (String)null );
  }

  /**
   * Copies the field text into the new settings even when the checkbox is unticked.
   */
  public final WorkingCopySettings createResult( File file )
  {
    final WorkingCopySettings hr;
    ( hr = WorkingCopySettings.forRoot( file ) ).name = textField.getText();
    return hr;
  }

  /**
   * The hint starts at cell 0,0 and spans several cells, while the checkbox and field sit at 2,0
   * and 4,0, leaving the gap slots from the builder between them.
   */
  private JComponent buildComponent()
  {
    final ButtonGroupLayout buttonGroup;
    ( buttonGroup = ButtonGroupLayout.createCompact() ).addEditor( toggle );
    buttonGroup.addEditor( textField );
    buttonGroup.assignAll();

    final GridBuilder builder;
    ( builder = new GridBuilder() ).start();

    builder.columnDefaults();
    builder.rowDefaults();
    builder.gap();
    builder.setWeights();
    builder.gap();
    builder.setFills();
    builder.gap();

    builder.addComponent( new LabelTextArea( Messages.getNewProjectHint() ), 0, 0, 1, 3 );
    builder.add( toggle, 2, 0 );
    builder.add( textField, 4, 0 );
    return builder.component;
  }

  private final CheckBoxOption toggle;
  private final TableBuilder textField;
  private final JComponent panel;
  private final TextHandler callback;
}
