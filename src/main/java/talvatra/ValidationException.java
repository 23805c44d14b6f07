package talvatra;

/**
 * An OperationException for input that fails validation.
 */
public final class ValidationException extends OperationException
{
	/**
	 * A checked exception that carries only a message.
	 */
	public ValidationException(String s)
	{
		super((Object) null, s);
	}

	public ValidationException(Object owner, String message)
	{
		super(owner, message);
	}
}
