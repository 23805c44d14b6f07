package talvatra;

import javax.swing.JLabel;

/**
 * Mnemonic handling for the text of a JLabel.
 *
 * @see ExpressionTokenizer
 */
public final class MnemonicLabelModel extends ExpressionTokenizer
{

  private final JLabel label;

  /**
   * Returns null for a label whose text is blank, so callers must handle the case where no
   * tokenizer is available.
   */
  public static ExpressionTokenizer fromLabel(JLabel label)
  {
    String text = label.getText();
    if (StringUtils.isBlank(text))
      return null;
    return new MnemonicLabelModel(text, label);
  }

  private MnemonicLabelModel(String text, JLabel label)
  {
    super(text);
    this.label = label;
  }

  public final int getLength()
  {
    // Returns the label's currently displayed mnemonic key code.
    return label.getDisplayedMnemonic();
  }

  /**
   * Each separator found sets both the mnemonic character and its index on the label.
   */
  public final void handleSeparator(char c, int index)
  {
    label.setDisplayedMnemonic(c);
    label.setDisplayedMnemonicIndex(index);
  }

}
