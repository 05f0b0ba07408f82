package evdarix.milibrisreader;

import java.util.Objects;

/**
 * Identifies a media period: the uid of the period in its timeline, the sequence number of its
 * window, and for an ad, the ad group and the index of the ad in it.
 */
public class PeriodId {
    public final Object periodUid;
    /** Index of the ad group, or -1 when the period is not an ad. */
    public final int adGroupIndex;
    public final int adIndexInAdGroup;
    /** Sequence number of the window, or -1 when unknown. */
    public final long windowSequenceNumber;
    /** Index of the next ad group after this content period, or -1 for none. */
    public final int nextAdGroupIndex;

    public PeriodId(Object periodUid) {
        this(periodUid, -1L);
    }

    public PeriodId(Object periodUid, long windowSequenceNumber) {
        this(periodUid, -1, -1, windowSequenceNumber, -1);
    }

    public PeriodId(Object periodUid, long windowSequenceNumber, int nextAdGroupIndex) {
        this(periodUid, -1, -1, windowSequenceNumber, nextAdGroupIndex);
    }

    public PeriodId(Object periodUid, int adGroupIndex, int adIndexInAdGroup, long windowSequenceNumber, int nextAdGroupIndex) {
        this.periodUid = periodUid;
        this.adGroupIndex = adGroupIndex;
        this.adIndexInAdGroup = adIndexInAdGroup;
        this.windowSequenceNumber = windowSequenceNumber;
        this.nextAdGroupIndex = nextAdGroupIndex;
    }

    public PeriodId(PeriodId other) {
        this(other.periodUid, other.adGroupIndex, other.adIndexInAdGroup, other.windowSequenceNumber, other.nextAdGroupIndex);
    }

    public final boolean isAd() {
        return adGroupIndex != -1;
    }

    /** This id with another period uid; the same id when the uid is equal. */
    public PeriodId copyWithPeriodUid(Object newPeriodUid) {
        return periodUid.equals(newPeriodUid) ? this
                : new PeriodId(newPeriodUid, adGroupIndex, adIndexInAdGroup, windowSequenceNumber, nextAdGroupIndex);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PeriodId)) {
            return false;
        }
        PeriodId id = (PeriodId) other;
        return periodUid.equals(id.periodUid) && adGroupIndex == id.adGroupIndex && adIndexInAdGroup == id.adIndexInAdGroup
                && windowSequenceNumber == id.windowSequenceNumber && nextAdGroupIndex == id.nextAdGroupIndex;
    }

    @Override
    public int hashCode() {
        return Objects.hash(periodUid, adGroupIndex, adIndexInAdGroup, windowSequenceNumber, nextAdGroupIndex);
    }
}
