package talvatra;

public class NodeBinder
{
	public final TableBuilder source;
	/**
	 * The bound field, as panels name it.
	 */
	public final TableBuilder component;

	public NodeBinder(TableBuilder source, int width, TextAlignment alignment)
	{
		// Positive width gets one extra column, e.g. 3 gives 4; otherwise none.
		Assertions2.notNull(source);
		Assertions2.notNull(alignment);

		this.source = source;
		this.component = source;
		alignment.alignTextField(source.getTextField());
		source.setColumnCount(width > 0 ? width + 1 : 0);
	}
}
