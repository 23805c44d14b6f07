/*
 * An event whose source is the history query and whose public array carries the log entries it
 * reports.
 */
package talvatra;

import java.util.EventObject;

public final class ItemsEvent extends EventObject
{
	public LogEntry2[] items;

	public ItemsEvent(HistoryQuery entryProvider, LogEntry2[] items)
	{
		super(entryProvider);
		this.items = items;
	}
}
