/*
 * Holds a period's timing in microseconds with four flags, checks that the flags agree at
 * construction, and offers copy-on-change setters for the start and end positions. Equality and
 * hashing cover every field, with periodId compared last in equals.
 */
package evdarix.milibrisreader;

public final class PeriodTimingInfo
{
	public final PeriodId periodId;
	public final long startPositionUs;
	public final long endPositionUs;
	public final long durationUs;
	public final long contentPositionUs;
	public final boolean isLastInPeriod;
	public final boolean isFinal;
	public final boolean isFollowedByDiscontinuity;
	public final boolean isFollowedByTransition;

	@Override
	public final boolean equals( final Object o )
	{
		if( this == o ) return true;
		if( o != null && PeriodTimingInfo.class == o.getClass() )
		{
			final PeriodTimingInfo periodTimingInfo = (PeriodTimingInfo) o;
			// All primitive fields are compared before periodId, so periodId.equals runs only when
			// every number and flag already matches.
			if( this.startPositionUs == periodTimingInfo.startPositionUs && this.endPositionUs == periodTimingInfo.endPositionUs && this.durationUs == periodTimingInfo.durationUs &&
					this.contentPositionUs == periodTimingInfo.contentPositionUs && this.isLastInPeriod == periodTimingInfo.isLastInPeriod && this.isFinal == periodTimingInfo.isFinal &&
					this.isFollowedByDiscontinuity == periodTimingInfo.isFollowedByDiscontinuity && this.isFollowedByTransition == periodTimingInfo.isFollowedByTransition )
			{
				final PeriodId otherPeriodId = periodTimingInfo.periodId;
				final int apiLevel = Platform.apiLevel;
				return this.periodId.equals( otherPeriodId );
			}
			return false;
		}
		else
		{
			return false;
		}
	}

	@Override
	public final int hashCode()
	{
		// Starts from 527 added to periodId's hash and folds in each field with a multiplier of
		// 31; longs are cut to their low 32 bits, so 5,000,000,000 contributes 705,032,704, and
		// each flag adds 1 or 0.
		return ( ( ( ( ( ( ( ( this.periodId.hashCode() + 527 ) * 31 + (int) this.startPositionUs ) * 31 + (int) this.endPositionUs ) * 31 + (int) this.durationUs ) * 31 +
				(int) this.contentPositionUs ) * 31 + ( this.isLastInPeriod ? 1 : 0 ) ) * 31 + ( this.isFinal ? 1 : 0 ) ) * 31 +
				( this.isFollowedByDiscontinuity ? 1 : 0 ) ) * 31 + ( this.isFollowedByTransition ? 1 : 0 );
	}

	public PeriodTimingInfo( final PeriodId periodId, final long startPositionUs, final long endPositionUs, final long durationUs, final long contentPositionUs, final boolean isLastInPeriod,
			final boolean isFinal, final boolean isFollowedByDiscontinuity, final boolean isFollowedByTransition )
	{
		// The flags must obey these rules: a transition or a discontinuity requires isFinal, and
		// isLastInPeriod excludes the three other flags; e.g. isLastInPeriod together with isFinal
		// fails the third check.
		ArgumentChecks.check( !isFollowedByTransition || isFinal );
		ArgumentChecks.check( !isFollowedByDiscontinuity || isFinal );
		ArgumentChecks.check( !isLastInPeriod || ( !isFinal && !isFollowedByDiscontinuity && !isFollowedByTransition ) );
		this.periodId = periodId;
		this.startPositionUs = startPositionUs;
		this.endPositionUs = endPositionUs;
		this.durationUs = durationUs;
		this.contentPositionUs = contentPositionUs;
		this.isLastInPeriod = isLastInPeriod;
		this.isFinal = isFinal;
		this.isFollowedByDiscontinuity = isFollowedByDiscontinuity;
		this.isFollowedByTransition = isFollowedByTransition;
	}

	public final PeriodTimingInfo withEndPositionUs( final long endPositionUs )
	{
		// An unchanged value returns this instance; otherwise the method builds a copy that
		// differs only in endPositionUs and runs the flag checks again on the copied flags.
		if( endPositionUs == this.endPositionUs ) return this;
		final boolean isFollowedByDiscontinuity = this.isFollowedByDiscontinuity;
		final boolean isFollowedByTransition = this.isFollowedByTransition;
		return new PeriodTimingInfo( this.periodId, this.startPositionUs, endPositionUs, this.durationUs, this.contentPositionUs, this.isLastInPeriod, this.isFinal, isFollowedByDiscontinuity,
				isFollowedByTransition );
	}

	public final PeriodTimingInfo withStartPositionUs( final long startPositionUs )
	{
		// Like withEndPositionUs: returns this when the start is unchanged, and otherwise a copy
		// with only startPositionUs replaced.
		if( startPositionUs == this.startPositionUs ) return this;
		final boolean isFollowedByDiscontinuity = this.isFollowedByDiscontinuity;
		final boolean isFollowedByTransition = this.isFollowedByTransition;
		return new PeriodTimingInfo( this.periodId, startPositionUs, this.endPositionUs, this.durationUs, this.contentPositionUs, this.isLastInPeriod, this.isFinal, isFollowedByDiscontinuity,
				isFollowedByTransition );
	}
}
