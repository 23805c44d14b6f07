package talvatra;

public final class ValidationException extends Exception
{
	/**
	 * A checked exception that carries only a message.
	 */
	public ValidationException(String s)
	{
		super(s);
	}
}
