package evdarix.milibrisreader;

/** Told when the user taps an ad. */
public interface AdClickListener {
    void onAdClicked();
}
