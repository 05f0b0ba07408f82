package evdarix.milibrisreader;

/** A screen told when its layout switches between the phone and the tablet mode. */
public interface ReaderCallback {
    void onModeChanged();
}
