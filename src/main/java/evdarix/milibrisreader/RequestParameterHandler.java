package evdarix.milibrisreader;

/** Applies the value of one argument of an API method to the request being built. */
public abstract class RequestParameterHandler {
    public abstract void apply(HttpRequestBuilder requestBuilder, Object value);
}
