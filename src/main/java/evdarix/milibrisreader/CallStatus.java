package evdarix.milibrisreader;

/**
 * Outcome of a remote call: a code, an optional description and an optional cause. Instances are
 * immutable; the {@code with} methods return changed copies.
 */
public final class CallStatus {
    public static final int CODE_UNKNOWN = 2;
    public static final int CODE_UNAVAILABLE = 14;

    public static final CallStatus DEFAULT_ERROR = new CallStatus(CODE_UNKNOWN, null, null);
    public static final CallStatus UNAVAILABLE = new CallStatus(CODE_UNAVAILABLE, null, null);

    public final int code;
    public final String description;
    public final Throwable cause;

    private CallStatus(int code, String description, Throwable cause) {
        this.code = code;
        this.description = description;
        this.cause = cause;
    }

    public CallStatus withCause(Throwable cause) {
        return new CallStatus(code, description, cause);
    }

    public CallStatus withDescription(String description) {
        return new CallStatus(code, description, cause);
    }

    public boolean isOk() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "CallStatus{code=" + code + ", description=" + description + ", cause=" + cause + "}";
    }
}
