/*
 * Keeps a list of UpdateState revision ranges, each with a finished flag. record starts the newest
 * range on add, copy or replace; on delete it closes that range and opens a new one. isSet returns
 * the flag of the first range holding a revision, and reset marks every range that holds it.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RevisionRanges {

    private final List ranges;
    private long lastRevision;

    public RevisionRanges() {
        this.lastRevision = -1;
        this.ranges = new ArrayList();

        this.ranges.add(new UpdateState());
    }

    public final boolean isSet(long revision) {
        for (Iterator it = this.ranges.iterator(); it.hasNext();) {
            UpdateState state = (UpdateState) it.next();

            if (state.minRevision <= revision && revision <= state.maxRevision) {
                return state.finished;
            }
        }

        return false;
    }

    public final void reset(long revision) {
        for (Iterator it = this.ranges.iterator(); it.hasNext();) {
            UpdateState state = (UpdateState) it.next();

            if (state.minRevision <= revision && revision <= state.maxRevision) {
                state.markFinished();
            }
        }
    }

    public final void record(ChangeType2 action, long revision) {
        // Each recorded revision must exceed lastRevision, which starts at -1.
        Assertions2.isTrue(revision > this.lastRevision);

        UpdateState state = (UpdateState) this.ranges.get(this.ranges.size() - 1);
        if (action == ChangeType2.ADDED || action == ChangeType2.COPIED || action == ChangeType2.REPLACED) {
            state.minRevision = revision;
        }
        else if (action == ChangeType2.DELETED) {
            state.maxRevision = revision;

            UpdateState newState = new UpdateState();
            // With Long.MAX_VALUE as its minimum, the new range holds no revision below
            // Long.MAX_VALUE until an add, copy or replace sets its start. For example, ADDED 5
            // then DELETED 9 closes a range 5..9 followed by this empty one.
            newState.minRevision = Long.MAX_VALUE;
            this.ranges.add(newState);
        }
    }
}
