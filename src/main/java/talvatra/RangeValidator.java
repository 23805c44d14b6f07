package talvatra;

/**
 * Validates a range before it is accepted.
 */
public interface RangeValidator
{
	/**
	 * Throws an exception if the given range is not valid.
	 */
	void validateRange(int start1, int end1, int start2, int end2) throws AbortedException;
}
