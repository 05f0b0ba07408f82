package evdarix.milibrisreader;

/** Told of an event about a media period of a window. */
public interface PeriodEventListener {
    void onPeriodEvent(int windowIndex, TaggedPeriodId periodId, PeriodEvent event);
}
