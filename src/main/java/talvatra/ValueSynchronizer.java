/*
 * Keeps a text field filled from a labelled source until the user changes it. onChange copies the
 * source label only while the field still shows the value copied last time, and it always records
 * the newest label. refresh copies the label unconditionally, and accept registers this object as
 * a listener on a field.
 */
package talvatra;

public final class ValueSynchronizer implements Configurable
{

  private final SelectAllTextField target;
  private final Labeled3 source;
  private String lastValue;

  public ValueSynchronizer(SelectAllTextField target, Labeled3 source)
  {
    this.target = target;
    this.source = source;
  }

  public final void onChange(FormField change)
  {
    String localValue = target.getTrimmedTextOrNull();
    String remoteValue = source.getLabel();

    // update only if last check still holds true. otherwise don't touch the user modified value.
    if (Comparisons.equalsNullSafe(localValue, lastValue))
    {
      target.setText2(remoteValue);
    }
    // The newest label is recorded even when the field was left alone. An edited field then stays
    // untouched unless its text happens to equal a later label.
    lastValue = remoteValue;
  }

  public final void refresh()
  {
    lastValue = source.getLabel();
    target.setText2(lastValue);
  }

  public final void accept(TextInputField propertyValue)
  {
    propertyValue.addChangeListener();
    propertyValue.addListener(this);
  }


}
