/*
 * Decides whether two inclusive index ranges over the left and right lists hold the same lines.
 * Each pair of texts is compared exactly, or after whitespace normalisation when options is
 * enabled.
 */
package talvatra;

import java.util.List;

/**
 * This class is responsible for matching ranges on both texts, optionally normalizing the whitespace.
 */
public final class RangeMatcher
{
	private final List left;
	private final List right;
	private final Selectable options;

	public RangeMatcher(List left, List right, Selectable options)
	{
		this.left = left;
		this.right = right;
		this.options = options;
	}

	public final boolean rangesMatch(int start1, int end1, int start2, int end2)
	{
		// Bounds are inclusive: start 2 and end 4 give length 3.
		int length1 = end1 - start1 + 1;
		int length2 = end2 - start2 + 1;

		if (length1 != length2)
		{
			return false;
		}

		// Ranges at different starts never match, even with identical text: (2,4) and (3,5) both
		// have length 3 but return false.
		if (start1 != start2)
		{
			return false;
		}

		for (int i = 0; i < length1; i++)
		{
			NodeEntry line1 = ((NodeEntry)(left.get(start1 + i)));
			NodeEntry line2 = ((NodeEntry)(right.get(start2 + i)));
			// options.isEnabled() is read for each line pair, so the mode follows its current
			// state.
			if (!equalsNormalized(line1.getText(), line2.getText(), options.isEnabled()))
			{
				return false;
			}
		}
		return true;
	}

	private static boolean equalsNormalized(String s1, String s2, boolean normalize)
	{
		if (normalize)
		{
			s1 = TextDiffModel.normalizeWhitespace(s1);
			s2 = TextDiffModel.normalizeWhitespace(s2);
		}
		return s1.equals(s2);
	}
}
