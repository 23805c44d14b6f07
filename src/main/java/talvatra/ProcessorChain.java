/*
 * Passes a line range to two processors in a fixed order, DiffComputation first and then
 * SequenceDiffer. The first one that accepts the range produces the hunk list.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ProcessorChain {

	private final List processors = new ArrayList();

    public ProcessorChain(PropertyValidator s, ThrowingAction throwingAction) {
        processors.add(new DiffComputation(s, throwingAction));
        processors.add(new SequenceDiffer(s, throwingAction));
    }

    public List process(RangeView content) throws AbortedException {
        for (Iterator iterator = processors.iterator(); iterator.hasNext();) {
            ChangeFilter2 processor = (ChangeFilter2) iterator.next();
            if (processor.accepts(content)) {
                return processor.filter(content);
            }
        }
        return Collections.singletonList(new DiffHunk(0, content.lineCount - 1, 0, content.otherLineCount - 1, false));
    }
}
