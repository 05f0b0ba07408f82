package evdarix.milibrisreader;

/** Told the outcome of generating the query info of an ad request. */
public interface QueryInfoCallback {
    void onSuccess(Object queryInfo);

    void onFailure(String message);
}
