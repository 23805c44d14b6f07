package talvatra;

/**
 * How often and how prominently a word occurs on one help page: each occurrence adds the weight
 * of the place where it stands (a heading weighs more than body text).
 */
public final class KeywordRef {
  public final String name;
  public final UrlReference document;
  public int count;
  public double weight;

  public KeywordRef(String name, UrlReference document) {
    this.name = name;
    this.document = document;
  }

  public final void increment() {
    count++;
  }

  public final void raiseWeight(double weight) {
    this.weight += weight;
  }
}
