package evdarix.milibrisreader;

/**
 * A single-method callback that receives a LoadResult.
 */
public interface ResultListener {
    void onResult(LoadResult result);
}
