/*
 * A ForwardingLifecycleBase subtype that hands its DataRepository to the superclass unchanged.
 */
package evdarix.milibrisreader;

public final class ForwardingLifecycleWrapper
		extends ForwardingLifecycleBase
{
	public ForwardingLifecycleWrapper(DataRepository repository)
	{
		super(repository);
	}
}
