/*
 * Character-level diff of two strings. Both strings are split into tokens, the token sequences are
 * diffed and compacted into change blocks, and each block is mapped back to character offsets.
 * Matching characters at both ends of each block are then trimmed off.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class TextDiffer implements RepositoryAccess
{
	private final Tokenizer leftTokenizer;
	private final Tokenizer rightTokenizer;

	public final PropertyValidator getRepository()
	{
		return new TokenizerValidator(leftTokenizer);
	}

	public final List listEntries(String s, String s1, ThrowingAction l)
		throws AbortedException
	{
		// Equal strings return the shared empty list without tokenizing.
		if (s.equals(s1))
			return Collections.EMPTY_LIST;
		// Both sides are split with the second tokenizer; the first one is used only by
		// getRepository.
		ColumnSpec result = rightTokenizer.split(s);
		ColumnSpec result1 = rightTokenizer.split(s1);

		final DiffModel provider = new DiffModel();
		provider.setData(result.names, result1.names, l);
		final ChangeMarker marker = new ChangeMarker(provider, new OffsetPair(provider.getStart(), provider.getEnd()));
		final List list = marker.buildList();
		final ChangeBlockMerger merger = new ChangeBlockMerger(provider, provider);
		merger.compact(list);
		final List arraylist = new ArrayList(list.size());
		ChangeBlock block;
		for (Iterator iterator = list.iterator(); iterator.hasNext(); )
		{
			block = (ChangeBlock)iterator.next();
			int i = result.indexes[block.start1];
			// indexes holds each token's start offset. The end is the next token's start minus
			// one, so indexes needs an entry after the last token.
			int j = result.indexes[block.end1 + 1] - 1;
			int k = result1.indexes[block.start2];
			int m = result1.indexes[block.end2 + 1] - 1;
			// Trims the shared leading characters, then the shared trailing characters. For "cat"
			// and "cut" covering offsets 0..2 on both sides, this leaves the block (1,1,1,1).
			while (i <= j && k <= m && s.charAt(i) == s1.charAt(k))
			{
				i++;
				k++;
			}
			while (i <= j && k <= m && s.charAt(j) == s1.charAt(m))
			{
				j--;
				m--;
			}
			arraylist.add(new ChangeBlock(i, j, k, m));
		}

		return arraylist;
	}

	public TextDiffer(Tokenizer tokenizer, Tokenizer tokenizer1)
	{
		leftTokenizer = tokenizer;
		rightTokenizer = tokenizer1;
	}
}
