package evdarix.milibrisreader;

/**
 * A web service response: its HTTP status code and the body it was read into (null when the
 * call failed or the body was empty).
 */
public final class ServiceResponse {
    public final int a;
    public final Object b;

    public ServiceResponse(int code, Object body) {
        this.a = code;
        this.b = body;
    }
}
