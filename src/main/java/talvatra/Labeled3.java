package talvatra;

/**
 * A source of a label text that a field may follow.
 */
public interface Labeled3 {
  String getLabel();
}
