/*
 * Index map whose counts come from the diff sequence's B-side codes.
 */
package talvatra;

public final class IndexMapper2 extends IndexMap
{
	public final int[] createCounts(AbstractDiffSequence abstractdiffsequence)
	{
		return abstractdiffsequence.getCodesB();
	}

	public IndexMapper2(AbstractDiffSequence abstractdiffsequence)
	{
		super(abstractdiffsequence);
	}
}
