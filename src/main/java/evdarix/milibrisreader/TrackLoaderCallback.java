package evdarix.milibrisreader;

/**
 * Told when loading finished: exc is null on success, else the failure.
 */
public interface TrackLoaderCallback {
    void onComplete(Exception exc);
}
