package evdarix.milibrisreader;

/**
 * Status of a remote call: a code (0 for success), with an optional description and cause.
 * Instances are immutable; the with-methods give a copy.
 */
public final class RequestEvent {
    public static final RequestEvent OK = new RequestEvent(0, null, null);
    /** The service cannot be reached now; trying again later may work. */
    public static final RequestEvent UNAVAILABLE = new RequestEvent(14, null, null);
    /** The call broke an expectation of the protocol, such as the number of replies. */
    public static final RequestEvent ERROR_STATUS = new RequestEvent(13, null, null);

    public final int code;
    public final String description;
    public final Throwable cause;

    private RequestEvent(int code, String description, Throwable cause) {
        this.code = code;
        this.description = description;
        this.cause = cause;
    }

    public boolean isOk() {
        return code == 0;
    }

    public RequestEvent withDescription(String description) {
        return new RequestEvent(code, description, cause);
    }

    public RequestEvent withCause(Throwable cause) {
        return new RequestEvent(code, description, cause);
    }

    /** An unchecked exception carrying this status, to end the call with. */
    public RuntimeException toException() {
        return new IllegalStateException(toString(), cause);
    }

    @Override
    public String toString() {
        return "Status{code=" + code + ", description=" + description + ", cause=" + cause + "}";
    }
}
