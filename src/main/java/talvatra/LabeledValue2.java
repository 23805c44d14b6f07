/*
 * Pairs a ColorPair with display text; toString returns only the text.
 */
package talvatra;

public final class LabeledValue2 {
  private final String text;
  public final ColorPair value;

  public LabeledValue2(String text, ColorPair value) {
    this.text = text;
    this.value = value;
  }

  public final String toString() {
    return this.text;
  }
}
