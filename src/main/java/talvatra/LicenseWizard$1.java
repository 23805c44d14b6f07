/*
 * A command labelled with the select text that is enabled only while the wizard has a selection
 * and, when performed, moves the wizard to step 2.
 */
package talvatra;

public final class LicenseWizard$1 extends BaseCommand2
{
	private LicenseWizard$1(LicenseWizard wizard)
	{
		super();
		this.wizard = wizard;
		setName(UiStrings.getSelectText());
	}

	private boolean hasSelection()
	{
		return wizard.getSelection() != null;
	}

	private void advance()
	{
		LicenseWizard.setStep(wizard, 2);
	}

	public final void perform(ActionEvent2 actionevent)
	{
		advance();
	}

	public final boolean isEnabled(ActionEvent2 actionevent)
	{
		return hasSelection();
	}

	/**
	 * The second parameter is never read; it only gives this public constructor a signature
	 * distinct from the private one.
	 */
	public LicenseWizard$1(LicenseWizard wizard, LicenseWizard$2 marker)
	{
		this(wizard);
	}

	public final LicenseWizard wizard;
}
