package evdarix.milibrisreader;

/**
 * An ad mediation error handed to a load or show callback: a code, a message, the domain of the
 * network that raised it and an optional cause.
 */
public class AdError2 {
    public final int code;
    public final String message;
    public final String domain;
    public final AdError2 cause;

    public AdError2(int code, String message, String domain, AdError2 cause) {
        this.code = code;
        this.message = message;
        this.domain = domain;
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "{ Code: " + code + ", Message: " + message + ", Domain: " + domain
                + (cause != null ? ", Cause: " + cause : "") + " }";
    }
}
