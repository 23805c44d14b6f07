package talvatra;

/**
 * A row of radio buttons that chooses a {@link ChangeMode} (Set, Reset or Don't change) for one
 * option; value holds the chosen mode.
 */
public final class ChangeModeSelector extends RadioGroupPanel {
  public ChangeModeSelector(String label) {
    super(label, GROUPED_MATCHER, ValueConverters.TEXT, null);
    add(ChangeMode.SET);
    add(ChangeMode.RESET);
    add(ChangeMode.UNCHANGED);
  }

  public final void setValue(Object mode) {
    select(mode);
  }
}
