/*
 * Binds a receiver, argument and listener to a dispatch type at construction, then forwards all
 * three to whatever EventHandler is passed to invoke, so one stored call can be replayed on any
 * handler.
 */
package evdarix.milibrisreader;

public final class DispatchConsumer implements ObjectCallback
{
	public final int dispatchType;
	public final EventSource receiver;
	public final EventArgument argument;
	public final EventObserver listener;

	@Override
	public final void invoke( final Object o )
	{
		final EventHandler handler = (EventHandler) o;
		final EventSource receiver = this.receiver;
		final EventArgument argument = this.argument;
		final EventObserver listener = this.listener;
		// Type 0 goes to handlePrimary; every other value, negative ones included, goes to
		// handleSecondary.
		switch( this.dispatchType )
		{
			default:
			{
				handler.handleSecondary( receiver, argument, listener );
				break;
			}
			case 0:
			{
				handler.handlePrimary( receiver, argument, listener );
				break;
			}
		}
	}

	public DispatchConsumer( final EventSource receiver, final EventArgument argument, final EventObserver listener, final int dispatchType )
	{
		this.dispatchType = dispatchType;
		this.receiver = receiver;
		this.argument = argument;
		this.listener = listener;
	}
}
