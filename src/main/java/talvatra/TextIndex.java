/*
 * Builds the question panel from a title, a message and two answer texts, and returns whatever int
 * DialogUtils.show gives for it with the owner window.
 */
package talvatra;

import java.awt.Window;

/**
 * A question dialog with two answers and Cancel. It returns 8 for the first answer, 4 for the
 * second and 1 for Cancel.
 */
public final class TextIndex extends IconLabelPanel {
  private final String option1;
  private final String option2;

  private TextIndex(String title, String message, String option1, String option2) {
    super(title, IconRegistry.getQuestionIcon(), message);
    this.option1 = option1;
    this.option2 = option2;
    initPanel();
  }

  public static int showOptionDialog(String title, String message, String option1, String option2, Window window) {
    return DialogUtils.show(new TextIndex(title, message, option1, option2), window);
  }

  /**
   * Same dialog with the parameters in another order: first answer, message, second answer, then
   * title.
   */
  public static int showOptions(String option1, String message, String option2, String title, Window window) {
    return showOptionDialog(title, message, option1, option2, window);
  }

  /**
   * Only the first answer is added with true, and Cancel alone gets no MnemonicAssigner.
   */
  public final void addButtons(ToolbarBuilder buttonBuilder, MnemonicAssigner assigner) {
    addButton(option1, 8, DialogAnswer.affirmation, buttonBuilder, assigner, true);
    addButton(option2, 4, DialogAnswer.affirmation, buttonBuilder, assigner, false);
    addButton(UiStrings.getCancelText(), 1, DialogAnswer.cancel, buttonBuilder, null, false);
  }
}
