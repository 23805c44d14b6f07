package talvatra;

/**
 * Maps the indexes of a (possibly filtered) sequence back to the rows and columns of the full
 * sequences, whose sizes getMinimum and getMaximum give.
 */
public interface SizeMetrics {

  int toPixels(int index);

  int fromPixels(int index);

  int getMinimum();

  int getMaximum();
}
