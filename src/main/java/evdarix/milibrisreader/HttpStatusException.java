/*
 * Unchecked exception whose statusCode field is set by each constructor, either from the caller or
 * fixed at 22 or 8. getMessage reads that field and swaps in a fixed heading when it equals 1.
 */
package evdarix.milibrisreader;

public class HttpStatusException extends RuntimeException {
    public final int statusCode;

    public HttpStatusException(int statusCode, String message, Throwable cause) {
        super(message, cause);
        this.statusCode = statusCode;
    }

    public HttpStatusException(int code) {
        // The message is built from the code through AnalyticsParams.formatWithNumber, with a
        // buffer sized to the code's digit count plus 3 (6 for 404); statusCode is then set to 22,
        // not to the code.
        super(AnalyticsParams.formatWithNumber(code, "", new StringBuilder(String.valueOf(code).length() + 3)));
        this.statusCode = 22;
    }

    @Override
    public String getMessage() {
        switch (this.statusCode) {
            case 1:
                return "Chain of Causes for CompositeException In Order Received =>";
            default:
                return super.getMessage();
        }
    }

    public HttpStatusException(int statusCode, byte b) {
        super();
        this.statusCode = statusCode;
    }

    public HttpStatusException(ApiResponse response) {
        // The message is the raw response code and reason, as in HTTP 404 Not Found, and
        // statusCode is fixed at 8.
        super("HTTP " + response.rawResponse.code() + " " + response.rawResponse.message());
        this.statusCode = 8;
    }

    public HttpStatusException(int statusCode, Throwable cause) {
        super(cause);
        this.statusCode = statusCode;
    }

    public HttpStatusException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }
}
