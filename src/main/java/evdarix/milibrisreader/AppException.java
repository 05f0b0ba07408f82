package evdarix.milibrisreader;

/**
 * Checked exception built from either a message or a cause.
 */
public final class AppException
		extends Exception
{
	public AppException(String message)
	{
		super(message);
	}

	public AppException(Throwable th)
	{
		super(th);
	}
}
