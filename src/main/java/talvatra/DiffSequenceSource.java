package talvatra;

/**
 * The lines of the two documents of a two-sided compare view.
 */
public final class DiffSequenceSource extends DiffInput {

  public final TextBlockLine[] linesA;
  public final TextBlockLine[] linesB;

  public DiffSequenceSource(int count, int[] codesA, int[] codesB, TextBlockLine[] linesA, TextBlockLine[] linesB) {
    super(codesA, codesB, linesA, linesB, count);
    this.linesA = linesA;
    this.linesB = linesB;
  }
}
