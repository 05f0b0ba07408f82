package evdarix.milibrisreader;

/** Told of the clicks on the overlay shown after a video ends. */
public interface PostVideoLayoutListener {
    void onReplayClicked();

    void onCallToActionClicked();
}
