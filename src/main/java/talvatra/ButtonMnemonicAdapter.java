/*
 * Connects a button's label text to ExpressionTokenizer, which receives that text. The tokenizer's
 * separator callback sets the button's mnemonic and its underlined index, and getLength reports
 * the button's current mnemonic key code.
 */
package talvatra;

import javax.swing.AbstractButton;

public final class ButtonMnemonicAdapter extends ExpressionTokenizer {

    private final AbstractButton button;

    public static ExpressionTokenizer create(AbstractButton button) {
        String text;
        // Returns null when the button text is blank, so callers must check the result before
        // using it.
        if (StringUtils.isBlank(text = button.getText())) {
            return null;
        } else {
            return new ButtonMnemonicAdapter(text, button);
        }
    }

    private ButtonMnemonicAdapter(String text, AbstractButton button) {
        super(text);
        this.button = button;
    }

    public final int getLength() {
        return this.button.getMnemonic();
    }

    public final void handleSeparator(char c, int i) {
        // The char becomes the mnemonic key and i is the position of the character Swing
        // underlines.
        this.button.setMnemonic(c);
        this.button.setDisplayedMnemonicIndex(i);
    }
}
