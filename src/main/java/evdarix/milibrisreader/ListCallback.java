package evdarix.milibrisreader;

/** Told that a load finished, with its failure or null on success. */
public interface ListCallback {
    void onFailure2(Exception exception);
}
