package evdarix.milibrisreader;

/** Id of a media period as the load events and the analytics queue of the media player name it. */
public class MediaPeriodKey extends PeriodId {
    public MediaPeriodKey(PeriodId other) {
        super(other);
    }

    public MediaPeriodKey(Object periodUid, int adGroupIndex, int adIndexInAdGroup, long windowSequenceNumber, int nextAdGroupIndex) {
        super(periodUid, adGroupIndex, adIndexInAdGroup, windowSequenceNumber, nextAdGroupIndex);
    }
}
