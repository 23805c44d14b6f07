/*
 * Dialog content that confirms removing a directory and offers a checkbox to force removal. The
 * constructor sets the message, the title and the OK button label. buildContent assigns the
 * checkbox a mnemonic and lays out the message with it; isForced reports the checkbox state and
 * resetResult clears it.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JLabel;

public final class StatusPanel2
	extends ButtonPanel2
{
	private final JLabel titleLabel;
	private final CheckBoxOption progressPanel;


	public StatusPanel2()
	{
		this.titleLabel = new JLabel(RemoveMessages.getConfirmRemoveDirectoryMessage());

		this.title = RemoveMessages.getRemoveDirectoryTitle();

		this.progressPanel = new CheckBoxOption(RemoveMessages.getForceRemovalLabel());

		BaseAction buttonPanel = this.getOkButton();
		buttonPanel.setName(RemoveMessages.getRemoveActionLabel());
	}

	public JComponent buildContent()
	{
		MnemonicAssigner assigner = MnemonicAssigner.createCompact();
		assigner.addEditor(this.progressPanel);
		assigner.assignAll();

		LayoutBuilder builder = new LayoutBuilder();
		builder.start();

		builder.spacer();
		builder.fillWidth();
		builder.spacer();

		builder.add(this.titleLabel, 0, 0);
		builder.add(this.progressPanel.getComponent(), 2, 0, 1, 1, true, true, true, false);

		return builder.panel;
	}

	public void resetResult()
	{
		this.progressPanel.setChecked(false);
	}

	public boolean isForced()
	{
		return this.progressPanel.isChecked();
	}
}
