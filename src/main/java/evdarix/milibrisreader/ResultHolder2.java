/*
 * Holds a primary TrackFormat, a secondary PlaybackItem and an int of flags, all set once by the
 * constructor.
 */
package evdarix.milibrisreader;

public final class ResultHolder2
{
	public final PlaybackItem secondaryFormat;
	public final TrackFormat primaryFormat;
	public final int flags;

	public ResultHolder2( final TrackFormat primaryFormat, final PlaybackItem secondaryFormat, final int flags )
	{
		this.primaryFormat = primaryFormat;
		this.secondaryFormat = secondaryFormat;
		this.flags = flags;
	}
}
