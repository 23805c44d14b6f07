/*
 * Preferences dialog page that shows an editor component with a checkbox beside it. The editor is
 * detached from the runner's state when the page is built and attached again on refresh. Refresh
 * runs the task only when the checkbox is ticked, and resetting the result clears the box.
 */
package talvatra;

import javax.swing.JComponent;

public final class UpdateCheckPanel extends ButtonPanel2
{
	private final MenuItemProvider panel;
	private final CheckBoxOption checkBox;
	private final TaskRunner settings;
	private final ErrorReporter errorHandler;

	public final JComponent buildContent()
	{
		// The same mnemonic assigner serves the editor's component and the checkbox, so their
		// mnemonics do not clash.
		final MnemonicAssigner assigner = MnemonicAssigner.createFull();
		final JComponent contentPanel = panel.createComponent(assigner);
		assigner.addEditor(checkBox);

		final LayoutBuilder layoutbuilder = new LayoutBuilder();
		layoutbuilder.startPanel();

		layoutbuilder.nextRow();
		layoutbuilder.addGap();
		layoutbuilder.nextRow();
		layoutbuilder.add(contentPanel, 0, 0);
		layoutbuilder.add(checkBox.getInputComponent(), 2, 0, 1, 1, true, true, true, false);
		return layoutbuilder.panel;
	}

	public final void refresh()
	{
		try
		{
			// If registering fails, the error is reported and the method returns before running
			// the task or calling super.refresh.
			panel.register(settings.state);
		}
		catch (OperationException validationexception)
		{
			errorHandler.report(validationexception);
			return;
		}
		if (checkBox.isChecked())
			settings.run();
		super.refresh();
	}

	public final void resetResult()
	{
		super.resetResult();
		// The checkbox starts unticked each time the result is reset.
		checkBox.setChecked(false);
	}

	public UpdateCheckPanel(TaskRunner settings, MenuItemProvider propertyeditor, ErrorReporter errorHandler)
	{
		Assertions2.notNull(settings);
		Assertions2.notNull(errorHandler);
		this.panel = propertyeditor;
		checkBox = new CheckBoxOption(PreferencesLabels2.getStoreDefaultsDescription());
		this.settings = settings;
		this.errorHandler = errorHandler;
		((DialogPane)this).title = PreferencesLabels2.getPreferencesName();
		// The editor is detached from the runner's state here and only reattached in refresh.
		propertyeditor.unregister(settings.state);
	}
}
