/*
 * A dialog pane with a single recursive checkbox. getRevisionFormatter returns whether the box is
 * checked, resetResult clears it after the base reset, and execute does no work.
 */
package talvatra;

import javax.swing.JComponent;

public final class SettingsPanel7 extends ErrorHandlingTask
{
	private final CheckBoxOption store = new CheckBoxOption(RevertStrings.getRecursiveDescription());

	public SettingsPanel7()
	{
		super(new ErrorReporter());
		((DialogPane)this).title = RevertStrings.getMenuText();
	}

	public final boolean getRevisionFormatter()
	{
		return store.isChecked();
	}

	public final void resetResult()
	{
		super.resetResult();
		store.setChecked(false);
	}

	public final void execute() throws ValidationException
	{
	}

	public final JComponent buildContent()
	{
		// Mnemonics are assigned for the checkbox before it is placed in the layout.
		MnemonicAssigner helper = MnemonicAssigner.getInstance();
		helper.addEditor(store);
		helper.assignAll();

		LayoutBuilder builder = new LayoutBuilder();
		builder.startLayout();
		builder.addColumnSpacing();
		builder.addColumn();

		builder.addGap();
		builder.add(store, 0, 0);
		return builder.panel;
	}
}
