/*
 * Scans a list of text lines for conflict blocks made of a start marker, a separator and an end
 * marker, as recognised by the ConflictMarkerParser. Each complete block has its lines marked
 * expanded and adds a LinePair from its first to its last line to the HistoryTimeline. onItems
 * clears that timeline before scanning, and onDone releases it on the Swing event thread.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MergeBlockParser implements CompletionListener {
    private final ConflictMarkerParser filter;
    private final HistoryTimeline sink;

    /**
     * Strips trailing spaces, tabs, CR and LF only; null stays null and an all-whitespace string
     * becomes empty. Example: "ab \t\r" becomes "ab".
     */
    private static String trimTrailingWhitespace(final String s) {
        if (s == null) {
            return null;
        }
        int length = s.length();
        // Stops with length at the index of the last kept character, or at -1 when every character
        // was whitespace.
        for (char c; --length >= 0 && isWhitespace(c = s.charAt(length));) {
            ;
        }
        return length >= 0 ? s.substring(0, length+1) : "";
    }

    public MergeBlockParser(final ConflictMarkerParser filter, final HistoryTimeline sink) {
        this.filter = filter;
        this.sink = sink;
    }

    public void onItems(final List list) {
        sink.clear();
        final ListDeselector deselector = new ListDeselector();
        deselector.onItems(list);

        final List lines = new ArrayList();
        // 0 means outside a block, 1 after a start marker, and 2 after at least one separator;
        // only mode 2 accepts an end marker.
        int mode = 0;

        final Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            final NodeEntry line = (NodeEntry)iterator.next();
            final String text = trimTrailingWhitespace(line.getText());
            if (filter.isConflictStart(text)) {
                // A new start marker drops any unfinished block and begins collecting again.
                lines.clear();
                lines.add(line);
                mode = 1;
            } else if (filter.isConflictSeparator(text)) {
                if (mode == 1 || mode == 2) {
                    lines.add(line);
                    mode = 2;
                }
            } else if (filter.isConflictEnd(text)) {
                if (mode == 2) {
                    lines.add(line);
                    for (final Iterator iterator2 = lines.iterator(); iterator2.hasNext();) {
                        final NodeEntry entry = (NodeEntry)iterator2.next();
                        entry.expanded = true;
                    }
                    if (lines.size() >= 1) {
                        sink.addEntry(new LinePair((NodeEntry)lines.get(0), (NodeEntry)lines.get(lines.size() - 1)));
                    }
                }
                // An end marker always returns to mode 0, so an end seen before any separator
                // discards the block.
                mode = 0;
            } else if (mode != 0) {
                lines.add(line);
            }
        }
    }

    public void onDone() {
        SwingUtils.runOnEdt(new Runnable() { public void run() { getSink(MergeBlockParser.this).release(); }});
    }

    private static boolean isWhitespace(final char c) {
        return c == ' ' || c == '\t' || c == '\n' || c == '\r';
    }

    public static HistoryTimeline getSink(final MergeBlockParser mergeBlockParser) { return mergeBlockParser.sink; }
}
