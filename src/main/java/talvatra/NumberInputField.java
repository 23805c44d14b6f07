/*
 * Form field for a whole number from 1 to Integer.MAX_VALUE, optionally with a button that fills
 * in a revision taken from a RevisionResolver. createComponent places the input and, if present,
 * the button; applyEnabled toggles both; getValue returns the number or rethrows the model's
 * validation error with the field name.
 */
package talvatra;

import javax.swing.JComponent;

public final class NumberInputField extends FormField
{
  private final BoundedNumberModel model = BoundedNumberModel.create("", 1, Integer.MAX_VALUE);
  private final SpaceKeyButton changeHandler;

  public static NumberInputField create(String name, final RevisionResolver resolver)
  {
    return new NumberInputField(name, resolver);
  }

  private NumberInputField(String name, final RevisionResolver resolver)
  {
    super (name, null);

    if (resolver != null)
    {
      // With no resolver, the field has no button and the null checks below skip it.
      changeHandler = new SpaceKeyButton()
      {
        public void run()
        {
          final Long value = resolver.getRevision();
          if (value != null)
          {
            // A null revision leaves the field unchanged; otherwise the long is narrowed to int to
            // fit the model.
            model.setValue((int)value.longValue());
          }
        }
      };
    }
    else
    {
      changeHandler = null;
    }
  }

  public JComponent createComponent()
  {
    final LayoutBuilder q = new LayoutBuilder ();
    q.addRowSpacing();
    q.addColumn();
    q.add(model.source.getInputComponent(), 0, 0, 1, 1, false, true, false, true);
    if (this.changeHandler != null)
    {
      q.addColumn();
      q.add(changeHandler.getButton(), 0, 1);
    }
    return q.panel;
  }

  public void applyEnabled(boolean enabled)
  {
    model.source.setEnabledState(enabled);
    if (this.changeHandler != null)
    {
      this.changeHandler.myAction.setEnabled(enabled);
    }
  }

  public long getValue() throws ValidationException
  {
    try
    {
      return model.currentValue();
    }
    catch (ValidationException cex)
    {
      // For a field named "Revision" the message reads "Please enter a valid 'Revision'.".
      throw new ValidationException(model, "Please enter a valid '" + super.name + "'.");
    }
  }

  public long getValueOrNegative()
  {
    try
    {
      return getValue();
    }
    catch (ValidationException cex)
    {
      // -1 cannot be a real value because the model's minimum is 1, so callers can test for it.
      return -1;
    }
  }

  public static BoundedNumberModel getModel(NumberInputField field)
  {
    return field.model;
  }
}
