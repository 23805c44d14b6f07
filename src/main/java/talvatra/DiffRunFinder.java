/*
 * Works on lists of ChangeBlock hunks whose line ranges are inclusive on both the old side and the
 * new side. fillGaps keeps the given hunks and adds blocks for any differing lines found between
 * or after them. applyHunks lets a merger move each hunk toward a neighbouring line that differs.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DiffRunFinder
{
    public static List fillGaps(List hunks, DiffSource lines)
    {
        int start1 = -1;
        int start2 = -1;

        final List runs = new ArrayList();

        for (Iterator i = hunks.iterator(); i.hasNext();)
        {
            final ChangeBlock hunk = (ChangeBlock)i.next();
            final int offset1 = hunk.start1;
            final int offset2 = hunk.start2;

            if (start1 + 1 < offset1)
            {
                Assertions2.isTrue(start2 + 1 < offset2);
                runs.addAll(findRuns(lines, start1 + 1, offset1 - 1, start2 + 1, offset2 - 1));
            }

            runs.add(hunk);
            start1 = hunk.end1;
            start2 = hunk.end2;
        }

        // Scans the lines after the last hunk to the end of both sides.
        if (start1 < lines.getOldLineCount() - 1)
        {
            Assertions2.isTrue(start2 < lines.getNewLineCount() - 1);
            runs.addAll(findRuns(lines, start1 + 1, lines.getOldLineCount() - 1, start2 + 1, lines.getNewLineCount() - 1));
        }

        return runs;
    }

    /**
     * Works on a copy of the hunks. A hunk is expanded backward when the line just before it
     * differs, otherwise forward when the line just after it differs. An AppRuntimeException leaves
     * that hunk unchanged.
     */
    public static List applyHunks(List hunks, DiffSource lines, ChangeBlockMerger adapter) throws AbortedException
    {
        final List runs = EntryCopier.copyList(hunks);

        for (int i = 0; i < runs.size(); i++)
        {
            final ChangeBlock hunk = (ChangeBlock)runs.get(i);

            // The neighbour indices may be -1 or past the end; hasDifference returns false for
            // those, so no shift is tried.
            if (hasDifference(lines, hunk.start1 - 1, hunk.start2 - 1))
            {
                try
                {
                    adapter.shiftUp(runs, i, false);
                }
                catch (AppRuntimeException e)
                {
                    continue;
                }
            }
            else if (hasDifference(lines, hunk.end1 + 1, hunk.end2 + 1))
            {
                try
                {
                    adapter.shiftDown(runs, i);
                }
                catch (AppRuntimeException e)
                {
                    // ignore
                }
            }
        }

        return runs;
    }

    private static boolean hasDifference(DiffSource lines, int offset1, int offset2)
    {
        // Out-of-range positions count as equal, which stops a hunk from growing past either end
        // of the file.
        if (offset1 < 0 || offset2 < 0 || offset1 >= lines.getOldLineCount() || offset2 >= lines.getNewLineCount())
        {
            return false;
        }

        if (!lines.linesEqual(offset1, offset2))
        {
            return true;
        }

        return false;
    }

    private static List findRuns(DiffSource lines, int start1, int end1, int start2, int end2)
    {
        Assertions2.isTrue(end1 - start1 == end2 - start2);

        final List ranges = new ArrayList();

        int offset1;
        int offset2;

        int pendingStart = -1;
        int pendingEnd = -1;

        for (offset1 = start1, offset2 = start2; offset1 <= end1; offset1++, offset2++)
        {
            if (!lines.linesEqual(offset1, offset2))
            {
                if (pendingStart == -1)
                {
                    pendingStart = offset1;
                }

                pendingEnd = offset1;

                // On the last line a differing pair falls through, so an open run is closed even
                // with no equal line after it.
                if (offset1 < end1)
                {
                    continue;
                }
            }

            if (pendingStart != -1)
            {
                // Converts the run start to the new side by its distance from the current
                // position; closing at old 8 and new 18 after a run starting at 6 gives 18 - 2 =
                // 16.
                final int range2start = offset2 - (offset1 - pendingStart);
                final int range2end = range2start + pendingEnd - pendingStart;

                if (pendingStart > pendingEnd && range2start > range2end)
                {
                    pendingStart = -1;
                    continue;
                }

                ranges.add(new ChangeBlock(pendingStart, pendingEnd, range2start, range2end));
                pendingStart = -1;
            }
        }

        return ranges;
    }
}
