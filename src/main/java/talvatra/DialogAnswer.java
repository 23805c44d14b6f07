package talvatra;

/**
 * The kind of answer a dialog button gives. On macOS cancel buttons stand left of the
 * affirmative ones, elsewhere right of them.
 */
public final class DialogAnswer {
  public static final DialogAnswer affirmation = new DialogAnswer("affirmation");
  public static final DialogAnswer cancel = new DialogAnswer("cancel");

  private final String name;

  private DialogAnswer(String name) {
    this.name = name;
  }

  public final String toString() {
    return name;
  }
}
