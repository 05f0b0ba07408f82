/*
 * IOException whose only constructor takes a cause, so any Throwable can be wrapped and thrown as
 * an IOException.
 */
package evdarix.milibrisreader;

import java.io.IOException;

public final class WrappedIOException2 extends IOException {
    public WrappedIOException2(Throwable th) {
        super(th);
    }
}
