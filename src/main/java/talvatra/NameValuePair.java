package talvatra;

/**
 * A named value, such as a watched path (value) under its label (name).
 */
public final class NameValuePair {
  public final String name;
  public final String value;

  public NameValuePair(String name, String value) {
    this.name = name;
    this.value = value;
  }
}
