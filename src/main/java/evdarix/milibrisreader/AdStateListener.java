package evdarix.milibrisreader;

/** Told each time an ad's visibility on screen changes. */
public interface AdStateListener {
    void onAdStateChanged(AdVisibilityState update);
}
