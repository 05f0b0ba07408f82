package evdarix.milibrisreader;

/**
 * Why an ad request ended without an ad: its code (a number or an error code constant), message
 * and domain.
 */
public class AdLoadError {
    public final Object code;
    public final String message;
    public final String domain;

    public AdLoadError(Object code, String message) {
        this(code, message, null);
    }

    public AdLoadError(Object code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    @Override
    public String toString() {
        return "{ \"Code\": " + code + ", \"Message\": \"" + message + "\", \"Domain\": \"" + domain + "\" }";
    }
}
