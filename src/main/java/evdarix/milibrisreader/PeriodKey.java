package evdarix.milibrisreader;

/** Id of a media period in the playback analytics queue. */
public class PeriodKey extends PeriodId {
    public PeriodKey(PeriodId other) {
        super(other);
    }

    public PeriodKey(Object periodUid, int adGroupIndex, int adIndexInAdGroup, long windowSequenceNumber, int nextAdGroupIndex) {
        super(periodUid, adGroupIndex, adIndexInAdGroup, windowSequenceNumber, nextAdGroupIndex);
    }
}
