/*
 * Pairs a Handler with a media load event listener in two mutable fields.
 */
package evdarix.milibrisreader;

import android.os.Handler;

public final class HandlerHolder {
    public Handler handler;
    public MediaLoadEventListener eventListener;
}
