/*
 * A question panel with a question icon and five answer buttons, laid out after the panel is
 * initialised.
 */
package talvatra;

public final class ComparisonMenuSet extends IconLabelPanel
{
    public ComparisonMenuSet(String title, String message)
    {
        super(title, IconRegistry.getQuestionIcon(), message);
        initPanel();
    }

    public final void addButtons(ToolbarBuilder actions, MnemonicAssigner assigner)
    {
        // Yes, All, No and None all pass affirmation with the codes 8, 24, 4 and 20. Cancel passes
        // cancel with code 1 and no assigner. Only Yes passes true as the last argument.
        addAnswerButton(UiStrings.getYesText(), 8, DialogAnswer.affirmation, actions, assigner, true);
        addAnswerButton(UiStrings.getAllText(), 24, DialogAnswer.affirmation, actions, assigner, false);
        addAnswerButton(UiStrings.getNoText(), 4, DialogAnswer.affirmation, actions, assigner, false);
        addAnswerButton(UiStrings.getNoneText(), 20, DialogAnswer.affirmation, actions, assigner, false);
        addAnswerButton(UiStrings.getCancelText(), 1, DialogAnswer.cancel, actions, null, false);
    }

}
