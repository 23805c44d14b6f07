/*
 * Pairs left paths with right paths by content similarity. FileSimilarity.compareAll scores the
 * candidate pairs, and selectBest reduces them to a one-to-one matching. The reduction is greedy
 * in set iteration order, so among equal scores the result follows HashSet order.
 */
package talvatra;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;

public final class MatchFinder2 {
    private final WorkingCopyRoot context;
    private final ClientFactory auth;
    private final ReaderFactory options;

    public MatchFinder2(WorkingCopyRoot context, ClientFactory auth, ReaderFactory options) {
        this.context = context;
        this.auth = auth;
        this.options = options;
    }

    public final Set findMatches(List leftItems, List rightItems, ProgressListener2 progress,
                                 CancelToken cancel) throws SVNException, ProfileException {
        Set scores = FileSimilarity.compareAll(leftItems, rightItems, context, options, auth, progress, cancel);
        return selectBest(scores);
    }

    // Keeps for each left and right path only the best pair scoring at least 0.5.
    private static Set selectBest(Set set) {
        // byLeft and byRight hold the same pairs indexed from each side, so each path is in at
        // most one kept pair.
        HashMap byLeft = new HashMap();
        HashMap byRight = new HashMap();
        for (ScoredPair pair : (Set<ScoredPair>) set) {
            if (pair.score < 0.5) {
                continue;
            }
            RepositoryPath left = pair.first;
            RepositoryPath right = pair.second;
            ScoredPair sameLeft = (ScoredPair) byLeft.get(left);
            ScoredPair sameRight = (ScoredPair) byRight.get(right);
            // prev becomes the stronger of the pairs already claiming this pair's left or right
            // path. For example, if left holds 0.6 and right holds 0.8, prev is 0.8, so a new 0.7
            // pair is skipped.
            ScoredPair prev = sameLeft;
            if (sameLeft == null || sameRight != null && sameRight.score > prev.score) {
                prev = sameRight;
            }
            // Equal scores don't replace, so the first pair seen wins a tie.
            if (prev != null && !(pair.score > prev.score)) {
                continue;
            }
            // Displaced pairs are removed from both maps, so their other path becomes unmatched
            // again.
            if (sameLeft != null) {
                byLeft.remove(sameLeft.first);
                byRight.remove(sameLeft.second);
            }
            if (sameRight != null) {
                byLeft.remove(sameRight.first);
                byRight.remove(sameRight.second);
            }
            byLeft.put(left, pair);
            byRight.put(right, pair);
        }
        return new HashSet(byLeft.values());
    }
}
