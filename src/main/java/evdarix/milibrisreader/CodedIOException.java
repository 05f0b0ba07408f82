/*
 * IOException that carries an integer code fixed at construction; the constructors differ only in
 * whether a cause and message reach IOException.
 */
package evdarix.milibrisreader;

import java.io.IOException;

public class CodedIOException extends IOException {
    public final int code;

    public CodedIOException(int code, Exception cause) {
        super(cause);
        this.code = code;
    }

    public CodedIOException(int code, Exception cause, String message) {
        super(message, cause);
        this.code = code;
    }

    public CodedIOException(int code) {
        this.code = code;
    }
}
