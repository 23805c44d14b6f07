package talvatra;

public final class SelectionIndexProvider extends IndexMap
{
	public final int[] createCounts(AbstractDiffSequence abstractdiffsequence)
	{
		// Uses the codes of the A sequence.
		return abstractdiffsequence.getCodesA();
	}

	public SelectionIndexProvider(AbstractDiffSequence abstractdiffsequence)
	{
		super(abstractdiffsequence);
	}
}
