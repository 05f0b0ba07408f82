/*
 * Status exception whose message-only constructor sets code and detail code to 9999 and category
 * to 2.
 */
package evdarix.milibrisreader;

public final class StatusException extends StatusExceptionBase {
    public StatusException(String str) {
        super(9999, str, 9999, 2);
    }

    public StatusException(int code, String message, int detailCode, int category) {
        super(code, message, detailCode, category);
    }
}
