package evdarix.milibrisreader;

/** Told when an ad's impression is recorded. */
public interface ImpressionCallback {
    void onImpression();
}
