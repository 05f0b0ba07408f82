/*
 * Checked exception that carries only an Integer code, which may be null.
 */
package evdarix.milibrisreader;

public final class ErrorCodeException2 extends Exception {
    public final Integer code;

    public ErrorCodeException2(Integer code) {
        this.code = code;
    }
}
