package evdarix.milibrisreader;

/**
 * The registry an ad request's response callbacks are kept in while the request runs.
 */
public class CallbackRegistry {
}
