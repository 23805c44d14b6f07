/*
 * Builds four LineDecoration variants over the same left and right values and separator, one for
 * each combination of the two flags: plain false/false, ignore true/false, recursive false/true,
 * and both true/true. Each variant receives this holder.
 */
package talvatra;

public final class LocationPairs {
  public final LineDecoration plainPair;
  public final LineDecoration ignorePair;
  public final LineDecoration recursivePair;
  public final LineDecoration recursiveIgnorePair;

  public LocationPairs(LabeledValue2 left, LabeledValue2 right, String separator) {
    this.plainPair = new LineDecoration(this, left, right, false, false, separator);
    this.ignorePair = new LineDecoration(this, left, right, true, false, separator);
    this.recursivePair = new LineDecoration(this, left, right, false, true, separator);
    this.recursiveIgnorePair = new LineDecoration(this, left, right, true, true, separator);
  }
}
