/*
 * Seek tolerance window around a target time that picks a sync sample falling inside it. EXACT
 * allows no tolerance and PREVIOUS_SYNC allows unlimited time before the target and none after;
 * resolveSeekPosition returns the target itself, the nearer in-window sync sample, or the window's
 * lower bound.
 */
package evdarix.milibrisreader;

public final class SeekRange {
    public static final SeekRange EXACT;
    public static final SeekRange PREVIOUS_SYNC;
    public final long toleranceAfter;
    public final long toleranceBefore;

    static {
        SeekRange zeroTolerance = new SeekRange(0, 0);
        new SeekRange(Long.MAX_VALUE, Long.MAX_VALUE);
        PREVIOUS_SYNC = new SeekRange(Long.MAX_VALUE, 0);
        new SeekRange(0, Long.MAX_VALUE);
        EXACT = zeroTolerance;
    }

    public SeekRange(long toleranceBeforeUs, long toleranceAfterUs) {
        // Negative tolerances are rejected through Preconditions.checkArgument.
        Preconditions.checkArgument(toleranceBeforeUs >= 0);
        Preconditions.checkArgument(toleranceAfterUs >= 0);
        this.toleranceBefore = toleranceBeforeUs;
        this.toleranceAfter = toleranceAfterUs;
    }

    public final long resolveSeekPosition(long timeUs, long syncSampleTimeUs, long nextSyncSampleTimeUs) {
        long lowerBound;
        long toleranceBefore = this.toleranceBefore;
        long toleranceAfter = this.toleranceAfter;
        if (toleranceBefore == 0 && toleranceAfter == 0) {
            return timeUs;
        }
        String str = MimeTypes.MIME_DEFAULT;
        // Saturating subtraction: with non-negative tolerances the difference can only wrap when
        // timeUs is negative, and a wrapped result is replaced by Long.MIN_VALUE.
        long minWithoutOverflow = timeUs - toleranceBefore;
        if (((toleranceBefore ^ timeUs) >= 0) | ((timeUs ^ minWithoutOverflow) >= 0)) {
            lowerBound = minWithoutOverflow;
        } else {
            // For example, toleranceBefore Long.MAX_VALUE with timeUs -2 wraps the difference to
            // Long.MAX_VALUE, so the bound is set to Long.MIN_VALUE.
            lowerBound = minWithoutOverflow < 0 ? Long.MAX_VALUE : Long.MIN_VALUE;
        }
        if ((lowerBound == Long.MIN_VALUE && minWithoutOverflow != Long.MIN_VALUE) || (lowerBound == Long.MAX_VALUE && minWithoutOverflow != Long.MAX_VALUE)) {
            lowerBound = Long.MIN_VALUE;
        }
        long upperBound = MimeTypes.clamp(timeUs, toleranceAfter);
        boolean containsSyncSample = lowerBound <= syncSampleTimeUs && syncSampleTimeUs <= upperBound;
        boolean containsNextSyncSample = lowerBound <= nextSyncSampleTimeUs && nextSyncSampleTimeUs <= upperBound;
        // With both sync samples in the window the closer one wins and a tie goes to
        // syncSampleTimeUs: target 5000 with samples 4000 and 5500 gives 5500.
        if (containsSyncSample && containsNextSyncSample) {
            if (Math.abs(syncSampleTimeUs - timeUs) > Math.abs(nextSyncSampleTimeUs - timeUs)) {
                return nextSyncSampleTimeUs;
            }
            return syncSampleTimeUs;
        } else if (containsSyncSample) {
            return syncSampleTimeUs;
        } else {
            if (containsNextSyncSample) {
                return nextSyncSampleTimeUs;
            }
            // With neither sample in the window the lower bound itself is the answer.
            return lowerBound;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || SeekRange.class != obj.getClass()) {
            return false;
        }
        SeekRange seekRange = (SeekRange) obj;
        if (this.toleranceBefore == seekRange.toleranceBefore && this.toleranceAfter == seekRange.toleranceAfter) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each tolerance is truncated to its low 32 bits before being combined.
        return ((int) this.toleranceBefore * 31) + ((int) this.toleranceAfter);
    }
}
