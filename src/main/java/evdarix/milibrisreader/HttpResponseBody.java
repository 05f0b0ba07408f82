package evdarix.milibrisreader;

/**
 * The body of a reply from the app's own HTTP client; see {@link ResponseBody}.
 */
public abstract class HttpResponseBody extends ResponseBody {
}
