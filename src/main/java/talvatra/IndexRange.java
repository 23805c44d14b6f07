package talvatra;

public interface IndexRange {

	int getStart();
	
	int getEnd();
	
	/**
	 * Checks a start/end pair. It may throw RangeException as well as return a result.
	 */
	public boolean isValid(int start, int end) throws RangeException;
}
