package evdarix.milibrisreader;

/**
 * Anything that can give the response information of a loaded ad, for the ad debug records.
 */
public interface AdResponseSource {
    Object getResponseInfo();
}
