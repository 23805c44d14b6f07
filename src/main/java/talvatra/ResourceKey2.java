package talvatra;

/**
 * Key of a line by its text with whitespace normalized, so lines that differ only in whitespace
 * share a key.
 */
public final class ResourceKey2 {

  private final String text;

  public ResourceKey2(ProgressReporter line) {
    this.text = TextDiffModel.normalizeWhitespace(line.getTitle());
  }

  public boolean equals(Object other) {
    return other instanceof ResourceKey2 && ((ResourceKey2) other).text.equals(text);
  }

  public int hashCode() {
    return text.hashCode();
  }
}
