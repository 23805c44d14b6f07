package talvatra;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Base class for a field used in a form.<p>
 * The field contains <p><ul>
 * <li>name</li>
 * <li>label component</li>
 * <li>input component</li>
 * <li>listeners</li>
 * </ul><p></p>
 */
public abstract class FormField implements ChangeEvent2
{

  /**
   * Field name.<p>
   * This name is used as the label for the field.
   */
  public final String name;

  /**
   * Enabled state for the field.
   */
  public boolean enabled = true;

  /**
   * Label component of the field; created on demand if none was given.
   */
  private JComponent component;

  /**
   * This is the input component. It is created only once, by getInputComponent().
   */
  private JComponent labelledComponent;

  /**
   * The listeners for changes in the field.
   */
  private Collection listeners;

  /**
   * Notifies the registered listeners of changes in the field.
   */
  public final CountedLock changeNotifier = new CountedLock() {
    public final void runAction() {
      // The list exists only after the first addListener call, so notifying before that does
      // nothing.
      if (listeners == null) {
        return;
      }

      // Listeners are called in the order they were added. Duplicates are not filtered, so a
      // listener added twice is called twice.
      for (final Iterator i = listeners.iterator(); i.hasNext();) {
        final Configurable listener = (Configurable) i.next();
        listener.onChange(FormField.this);
      }
    }
  };

  /**
   * Constructor creates a new field with a name and its label component.
   * @param name Field's name.
   * @param component The label component, or <code>null</code> to create one on demand.
   */
  public FormField(String name, JComponent component)
  {
    this.name = name;
    this.component = component;
  }

  /**
   * Determines whether the field is editable. In the default implementation returns <code>false</code>.
   *
   * @return <code>true</code> if field is to be edited.
   */
  public boolean isEditable() {
    return false;
  }

  /**
   * Returns the label component for the field. If the field is asked for the component for the first time assigns the component
   * returned by {@link #createDefaultComponent()}.
   * @return The label component of the field.
   */
  public final JComponent getComponent()
  {
    // If createDefaultComponent() returns null, nothing is cached and it is called again on every
    // request.
    if (component == null)
      component = createDefaultComponent();
    return component;
  }

  /**
   * Returns the input component of the field. The component is created only once; if the component from
   * {@link #getComponent()} is a label, the input component becomes its label target.
   * @return The input component of the field.
   */
  public final JComponent getInputComponent()
  {
    if (labelledComponent == null)
    {
      labelledComponent = createComponent();

      // This call may create the label component as a side effect.
      if (getComponent() instanceof JLabel)
      {
        JLabel label = (JLabel) getComponent();
        // The label points at the focusable part of the input, so its mnemonic moves focus there.
        label.setLabelFor(ComponentUtils.findFocusableComponent(labelledComponent));
      }
    }
    return labelledComponent;
  }

  /**
   * Creates the input component of the field.
   * @return New created component.
   */
  public abstract JComponent createComponent();

  /**
   * Creates the default label component for the field using {@link talvatra.ColonLabel}.
   * @return New component, or <code>null</code> if the field has no name.
   * @see talvatra.ColonLabel#create
   */
  public JComponent createDefaultComponent()
  {
    return name == null ? null : ColonLabel.create(name, this);
  }

  /**
   * Add a listener for changes in the field. A <code>null</code> listener is ignored.
   * @param listener Listener for changes in the field.
   */
  public final void addListener(Configurable listener)
  {
    if (listener == null)
      return;

    if (listeners == null)
      listeners = new ArrayList();
    listeners.add(listener);
  }

  /**
   * Set the new enabled state for the component.
   * @param enabled The enabled state. If <code>true</code> the field will be enabled.
   */
  public final void setEnabledState(boolean enabled)
  {
    this.enabled = enabled;
    refreshEnabled();
  }

  /**
   * Refreshes the state of the field, forcing new enabled state.
   */
  public void refreshEnabled()
  {
    applyEnabled(enabled);
  }

  /**
   * Applies the coming enabled state for the field and its component.
   * <p><ul>
   * <li>input component</li>
   * <li>label component. NB: it may not exist.</li>
   * </ul></p>
   * @param appliedEnabled The enabled state that must be applied for the field and its component.
   */
  public void applyEnabled(boolean appliedEnabled)
  {
    // Building the input component here, if it does not exist yet, also links it to its label. A
    // field without a name has no label to enable.
    FormField.this.getInputComponent().setEnabled(appliedEnabled);
    JComponent k = FormField.this.getComponent();
    if (k != null)
      k.setEnabled(appliedEnabled);
  }

  /**
   * Informs all registered listeners of a change.
   */
  public void fireChanged()
  {
    // Listener notification runs through changeNotifier, whose runAction performs the loop over
    // listeners.
    changeNotifier.tryRelease();
  }

  /**
   * Brings the input component to front and focuses it.
   *
   * @see talvatra.ComponentUtils#bringToFront
   */
  public void requestFocus()
  {
    JComponent toFocus = getInputComponent();
    // The component is brought to front before focus is requested, so the focus goes to a visible
    // component.
    ComponentUtils.bringToFront((Component) toFocus);
    ComponentUtils.requestFocus(toFocus);
  }

}
