/*
 * A dialog task with a single check box, labelled with the recursive-resolve tooltip text and
 * titled with the resolve button text. execute does nothing, and callers read the box through
 * getRevisionFormatter; resetting the result also unchecks it.
 */
package talvatra;

import javax.swing.JComponent;

public final class SettingsPanel3 extends ErrorHandlingTask {
	private final CheckBoxOption optionsModel;

	public SettingsPanel3() {
		super(new ErrorReporter());
		optionsModel = new CheckBoxOption(ResolveTexts.getRecursiveResolveTooltip());
		title = ResolveTexts.getResolveButtonText();
	}

	public JComponent buildContent() {
		MnemonicAssigner mnemonicHandler = MnemonicAssigner.createCompact();
		mnemonicHandler.addEditor(optionsModel);
		mnemonicHandler.assignAll();
		LayoutBuilder builder = new LayoutBuilder();
		builder.initialize();
		builder.addColumnSpacing();
		builder.addColumnSpacing();
		builder.finish();
		builder.add(optionsModel, 0, 0);
		return builder.panel;
	}

	public void execute() throws OperationException {
	}

	public void resetResult() {
		super.resetResult();
		optionsModel.setChecked(false);
	}

	public boolean getRevisionFormatter() {
		return optionsModel.isChecked();
	}
}
