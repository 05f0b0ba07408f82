package evdarix.milibrisreader;

/** Told when an ad click has opened its target over the app. */
public interface OverlayListener {
    void onLaunched();
}
