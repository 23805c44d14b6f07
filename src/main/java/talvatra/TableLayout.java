package talvatra;

/**
 * The block kinds that the left, centre and right columns of a diff show, and the kind of the
 * others.
 */
public interface TableLayout {
  LabeledValue2 getLeftRenderer();

  LabeledValue2 getCenterRenderer();

  LabeledValue2 getRightRenderer();

  LabeledValue2 getDefaultRenderer();
}
