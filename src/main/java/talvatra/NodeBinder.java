package talvatra;

public class NodeBinder
{
	public final FormField source;
	/**
	 * The bound field, as panels name it.
	 */
	public final FormField component;

	public NodeBinder(FormField source, int width, TextAlignment alignment)
	{
		// Positive width gets one extra column, e.g. 3 gives 4; otherwise none.
		Assertions2.notNull(source);
		Assertions2.notNull(alignment);

		this.source = source;
		this.component = source;
		// The field is a text input or a text field with a button.
		if (source instanceof ButtonedTextField) {
			alignment.alignTextField(((ButtonedTextField) source).getTextField());
			((ButtonedTextField) source).setColumnCount(width > 0 ? width + 1 : 0);
		} else {
			alignment.alignTextField(((TextInputField) source).getTextField());
			((TextInputField) source).setColumnCount(width > 0 ? width + 1 : 0);
		}
	}
}
