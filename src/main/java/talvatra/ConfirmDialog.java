/*
 * Builds a confirmation panel with a question or warning icon and two buttons. The first button is
 * labelled with the second message; the other uses the cancel text. confirm reports whether the
 * first button was chosen.
 */
package talvatra;

import java.awt.Window;

public final class ConfirmDialog extends IconLabelPanel {

	private final String message;
	private final boolean defaultSelectsYes;

	public static boolean confirm(String title, String message1, String message2, boolean defaultYes, boolean isQuestion, Window owner) {
		final ConfirmDialog content = new ConfirmDialog(title, message1, message2, defaultYes, isQuestion);
		// 8 is the code the affirmative button registers in addButtons. Any other result,
		// including 1 from cancel, gives false.
		return DialogUtils.show(content, owner) == 8;
	}

	private ConfirmDialog(String title, String message1, String message2, boolean defaultYes, boolean isQuestion) {
		super(title, isQuestion ? IconRegistry.getQuestionIcon() : IconRegistry.getWarningIcon(), message1);
		this.message = message2;
		this.defaultSelectsYes = defaultYes;
		initPanel();
	}

	public final void addButtons(ToolbarBuilder buttonBuilder, MnemonicAssigner g) {
		// defaultSelectsYes decides which of the two buttons is the default. Only the affirmative
		// button is passed the mnemonic assigner.
		addButton(this.message, 8, DialogAnswer.affirmation, buttonBuilder, g,
		          this.defaultSelectsYes);
		addButton(UiStrings.getCancelText(), 1, DialogAnswer.cancel, buttonBuilder, null,
		          !this.defaultSelectsYes);
	}
}
