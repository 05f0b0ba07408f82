/*
 * Unchecked exception built from either a message or a wrapped cause.
 */
package evdarix.milibrisreader;

public class ReaderException4 extends RuntimeException {

    public ReaderException4(String str) {
        super(str);
    }

    public ReaderException4(Throwable cause) {
        super(cause);
    }
}
