/*
 * Computes the changes between two texts. Both texts are loaded into one line sequence, a
 * ChangeMarker builds the change list over that sequence's full start-to-end range, and compact is
 * then run on that same list before it is returned. getRepository returns a new SimilarityMatcher
 * on each call.
 */
package talvatra;

import java.util.List;

public final class ChangeListProvider2 implements RepositoryAccess {

	public final PropertyValidator getRepository() {
		return new SimilarityMatcher();
	}

	public final List listEntries(String base, String modified, ThrowingAction actionDelegate) throws AbortedException {
		final TextLineSequence indexFromOldDocument = new TextLineSequence();
		indexFromOldDocument.setSequences(base, modified, actionDelegate);

		final ChangeMarker diffMaker = new ChangeMarker(
				indexFromOldDocument, new OffsetPair(indexFromOldDocument.getStart(), indexFromOldDocument.getEnd()));
		List changes = diffMaker.buildList();
		ChangeBlockMerger result = new ChangeBlockMerger(indexFromOldDocument, indexFromOldDocument);
		result.compact(changes);
		return changes;
	}

}
