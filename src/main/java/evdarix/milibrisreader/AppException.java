/*
 * Checked exception that takes a message, a cause, or both, and passes them unchanged to
 * Exception's matching constructor.
 */
package evdarix.milibrisreader;

public class AppException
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

	public AppException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
