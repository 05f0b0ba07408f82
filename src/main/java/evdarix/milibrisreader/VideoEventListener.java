package evdarix.milibrisreader;

/**
 * Told of the transfers the data sources of a single video screen make; it belongs to the
 * fragment the data source factory was made for.
 */
public final class VideoEventListener implements TransferListener {
    public final SingleVideoFragment fragment;

    public VideoEventListener(SingleVideoFragment fragment) {
        this.fragment = fragment;
    }
}
