/*
 * A callback pair: a payload on success, or a key string on failure.
 */
package evdarix.milibrisreader;

public interface ResultListener {
    public void onResult(ResultPayload result);
    public void onFailure(String key);

}
