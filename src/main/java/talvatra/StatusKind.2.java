package talvatra;

import javax.swing.Icon;

public final class StatusKind
{
	private static final TiledIconFactory ICONS = new TiledIconFactory(Icons.getCommitChangesIcon(), 12, 12, 0);
	private static int nextOrdinal = 0;

	/**
	 * Ordinals follow declaration order (REMOVE 0 up to MODIFY 4), not tile order. nextOrdinal
	 * must stay declared above these constants, because static initializers run top to bottom.
	 */
	public static final StatusKind REMOVE = new StatusKind("Remove", ICONS.createTileIcon(0, 1), nextOrdinal++);
	public static final StatusKind ADD = new StatusKind("Add", ICONS.createTileIcon(0, 0), nextOrdinal++);
	public static final StatusKind COPY = new StatusKind("Copy", ICONS.createTileIcon(0, 2), nextOrdinal++);
	public static final StatusKind REPLACE = new StatusKind("Replace", ICONS.createTileIcon(0, 3), nextOrdinal++);
	public static final StatusKind MODIFY = new StatusKind("Modify", ICONS.createTileIcon(0, 4), nextOrdinal++);


	public final String label;
	public final Icon icon;
	public final int ordinal;

	private StatusKind(String label, Icon icon, int ordinal)
	{
		this.label = label;
		this.icon = icon;
		this.ordinal = ordinal;
	}

}
