package talvatra;

public interface IndexRange {

	int getStart();
	
	int getEnd();
	
	/**
	 * Checks a start/end pair. It may throw AbortedException as well as return a result.
	 */
	public boolean isValid(int start, int end) throws AbortedException;
}
