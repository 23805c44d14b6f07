package talvatra;

/**
 * The mnemonic assigner of a group of buttons and fields, as the panels that lay them out name it.
 */
public final class ButtonGroupLayout extends MnemonicAssigner {
  private ButtonGroupLayout(boolean assign) {
    super(assign);
  }

  public static ButtonGroupLayout createCompact() {
    return new ButtonGroupLayout(false);
  }

  public static ButtonGroupLayout createFull() {
    return new ButtonGroupLayout(true);
  }
}
