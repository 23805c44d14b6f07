package talvatra;

/**
 * Searches the middle snake of a difference by running a forward and a backward
 * search; once the given limit is reached the furthest path found is used instead.
 */
public final class DiffComputer {

	private final MyersDiff x;
	private final EditPathFinder y;
	public final GridBounds g;
	/**
	 * Round d at which searching stops and the furthest path found is used.
	 */
	private final int startPathIndex;

	public DiffComputer(int first, int second, int startPathIndex) {
		this.startPathIndex = startPathIndex;
		this.x = new MyersDiff(first, second);
		this.y = new EditPathFinder(first, second);
		this.g = new GridBounds();
	}

	/**
	 * Runs the forward and the backward search step by step until they overlap
	 * or the limit for the fallback is reached.
	 *
	 * @param range the current IndexRange span
	 * @return 2 * d - 1 if the forward search decided, 2 * d if the backward one did
	 */
	public final int diff(IndexRange range) throws AbortedException {
		this.g.clear();
		this.x.reset(range);
		this.y.reset(range);
		// diagonal is the difference of both lengths
		int delta = range.getStart() - range.getEnd();
		// Half the summed lengths, rounded up: 7 and 4 give 6.
		int maxD = (int) Math.ceil(((double) range.getStart() + range.getEnd()) / 2.0D);
		int k;
		int d;
		int shifted;
		for (d = 0; d <= maxD; ++d) {
			// Diagonals run from d toward -d when delta >= 0, else the reverse, in steps of 2.
			k = delta >= 0 ? d : -d;
			while (delta >= 0 ? k >= -d : k <= d) {
				this.x.advance(range, d, k);
				// Overlap is checked only within delta +/- (d-1), the range the previous backward
				// round reached.
				if (isForwardInRange(delta, k, d)) {
					if (this.overlaps(k)) {
						addSnake(this.g, this.x, k);
						return 2 * d - 1;
					}
				}
				k += (delta >= 0 ? -2 : 2);
			}
			for (k = delta >= 0 ? -d : d; delta >= 0 ? k <= d : k >= -d; k += (delta >= 0 ? 2 : -2)) {
				// Backward diagonals are shifted by delta so both searches share one diagonal
				// numbering.
				shifted = k + delta;
				this.y.advance(range, d, shifted);
				if (isBackwardInRange(delta, k, d)) {
					if (this.overlaps(shifted)) {
						addSnake(this.g, this.y, shifted);
						return 2 * d;
					}
				}
			}
			// Checked after both passes of round d, so a real overlap in this round still wins.
			if (d >= this.startPathIndex) {
				return this.forwardSnake(range, d, delta);
			}
		}
		// Reached only if no overlap occurs within maxD rounds.
		Assertions2.isTrue(false);
		return 0;
	}

	/**
	 * The searches meet on diagonal k once the forward start reaches the backward start.
	 */
	private boolean overlaps(int k) {
		return this.x.getStart(k) >= this.y.getStart(k);
	}

	/**
	 * The fallback method to approximate a snake.
	 *
	 * @return 2 * d - 1 if the forward path was used, 2 * d if the backward path was used
	 */
	private int forwardSnake(IndexRange range, int d, int delta) {
		int forward = this.bestForward(d, delta);
		int backward = this.bestBackward(d, delta);
		// On a tie the backward path is taken.
		if (this.x.getDistance(forward) > this.y.getDistance(backward)) {
			int startX = this.x.getStart(forward);
			int startY = this.x.getOffset(forward);
			this.g.set(startX, startY, startX, startY);
			return 2 * d - 1;
		} else {
			int endX = this.y.getStart(backward);
			int endY = this.y.getOffset(backward);
			// negative coordinates: the backward range is filled again
			if (endX < 0 || endY < 0) {
				this.y.fillRange(range, -d + delta, d + delta);
				endX = this.y.getStart(backward);
				endY = this.y.getOffset(backward);
			}

			this.g.set(endX, endY, endX, endY);
			return 2 * d;
		}
	}

	/**
	 * Best forward diagonal
	 */
	private int bestForward(int d, int delta) {
		// Falls back to diagonal 0 when no distance exceeds 0; bestBackward falls back to delta.
		int best = 0;
		int bestValue = 0;
		int k = delta >= 0 ? d : -d;

		while (delta >= 0 ? k >= -d : k <= d) {
			int value;
			if ((value = this.x.getDistance(k)) > bestValue) {
				best = k;
				bestValue = value;
			}

			k += (delta >= 0 ? -2 : 2);
		}

		return best;
	}

	/**
	 * Best backward diagonal
	 */
	private int bestBackward(int d, int delta) {
		int best = delta;
		int bestValue = 0;
		int k = delta >= 0 ? -d : d;

		while (delta >= 0 ? k <= d : k >= -d) {
			int value;
			if ((value = this.y.getDistance(k + delta)) > bestValue) {
				best = k + delta;
				bestValue = value;
			}

			k += (delta >= 0 ? 2 : -2);
		}

		return best;
	}

	/**
	 * Creates a snake from the path for this diagonal
	 *
	 * @param bounds The grid bounds to set
	 * @param p      the forward or the backward search
	 * @param k      the diagonal
	 */
	private static void addSnake(GridBounds bounds, AbstractLineMatcher p, int k) {
		// Orders both corners so the first is the smaller value on each axis.
		bounds.set(Math.min(p.getStart(k), p.matchCount),
				 Math.min(p.getOffset(k), p.matchDelta),
				 Math.max(p.getStart(k), p.matchCount),
				 Math.max(p.getOffset(k), p.matchDelta));
	}

	private static boolean isForwardInRange(int diagonal, int k, int d) {
		return k >= diagonal - (d - 1) && k <= diagonal + (d - 1);
	}

	private static boolean isBackwardInRange(int diagonal, int k, int d) {
		return k + diagonal >= -d && k + diagonal <= d;
	}
}
