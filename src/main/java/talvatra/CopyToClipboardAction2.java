/*
 * Registers one shared instance under "copy-to-clipboard". When applied, it selects the line first
 * if nothing is selected, then copies to the clipboard.
 */
package talvatra;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.text.JTextComponent;

public final class CopyToClipboardAction2 extends ConditionalTextAction
{
	public static void install(ActionMap actionMap)
	{
		actionMap.put("copy-to-clipboard", INSTANCE);
	}

	private static final Action INSTANCE = new CopyToClipboardAction2();

	private CopyToClipboardAction2()
	{
		super("copy-to-clipboard");
	}

	public final boolean isApplicable(JTextComponent component)
	{
		// When nothing is selected, selectLine runs first and its selection stays in place after
		// the copy.
		if (CaretUtils.hasNoSelection(component))
		{
			CaretUtils.selectLine(component);
		}
		component.copy();
		// Copying happens as a side effect, and the result is always true.
		return true;
	}
}
