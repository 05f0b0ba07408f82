/*
 * A BaseFailure subtype that hands its FailureCause straight to the superclass.
 */
package evdarix.milibrisreader;

public final class ForwardingDataSourceFactory
		extends BaseFailure
{
	public ForwardingDataSourceFactory(FailureCause failureCause)
	{
		super(failureCause);
	}
}
