package talvatra;

/**
 * Gives the text of a line of either side of a diff.
 */
public interface DiffSourceComparable {

  String getLineA(int index);

  String getLineB(int index);
}
