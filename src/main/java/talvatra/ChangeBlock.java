package talvatra;

/**
 * A block of lines that differ: start1..end1 on the first side and start2..end2 on the second,
 * ends inclusive. A side without lines has end = start - 1.
 */
public final class ChangeBlock {

  public int start1;
  public int end1;
  public int start2;
  public int end2;

  public ChangeBlock(int start1, int end1, int start2, int end2) {
    this.start1 = start1;
    this.end1 = end1;
    this.start2 = start2;
    this.end2 = end2;
  }

  public int leftCount() {
    return end1 - start1 + 1;
  }

  public int rightCount() {
    return end2 - start2 + 1;
  }

  public String toString() {
    return start1 + "-" + end1 + " -> " + start2 + "-" + end2;
  }
}
