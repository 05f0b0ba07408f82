package evdarix.milibrisreader;

/** Told when an ad has loaded. */
public interface LoadedCallback {
    void onLoaded();
}
