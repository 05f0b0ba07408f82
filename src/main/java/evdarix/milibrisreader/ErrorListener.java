package evdarix.milibrisreader;

/** Told of an error in the media of a window and period (for instance a DRM session error). */
public interface ErrorListener {
    void onError(int windowIndex, TaggedPeriodId periodId, Exception error);
}
