/*
 * Task tied to a SocketConnection whose getContentLength depends on the mode. The connection-only
 * constructor (mode 0) names the task after the connection plus " writer" and checks readiness.
 * The name-and-connection constructor (mode 1) cancels the connection's call instead.
 */
package evdarix.milibrisreader;

import java.io.IOException;

public final class WriterSizeTask
		extends TaskBase
{
	public final SocketConnection connection;
	public final int mode;

	public WriterSizeTask(SocketConnection connection)
	{
		super(StringUtils.concat(new StringBuilder(), connection.name, " writer"), true);
		this.mode = 0;
		this.connection = connection;
	}

	public WriterSizeTask(String str, SocketConnection socketConn)
	{
		super(str, true);
		this.mode = 1;
		this.connection = socketConn;
	}

	@Override
	public final long getContentLength()
	{
		int i =
				this.mode;
		long result = -1;
		SocketConnection connection =
				this.connection;
		switch (i)
		{
			case 0:
				try
				{
					// Returns 0 when the connection is ready and -1 otherwise; an IOException is
					// reported to the connection and also gives -1.
					if (connection
							.isReady())
					{
						result = 0;
					}
				} catch (IOException e)
				{
					connection.reportError(e, null);
					return result;
				}

				return result;
			default:
				Call call =
						connection.call;
				// Cancels the call on every invocation and always returns -1.
				call
						.cancel();
				return -1;
		}
	}
}
