package evdarix.milibrisreader;

/** Told of an event about the media loaded for a period of a window. */
public interface MediaEventListener {
    void onMediaEvent(int windowIndex, TaggedPeriodId periodId, MediaEvent event);
}
