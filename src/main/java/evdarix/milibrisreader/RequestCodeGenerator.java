/*
 * Holds one shared atomic counter for request codes, seeded with milliseconds since boot cast to
 * int.
 */
package evdarix.milibrisreader;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class RequestCodeGenerator {

    public static final AtomicInteger REQUEST_CODE_COUNTER = new AtomicInteger((int) SystemClock.elapsedRealtime());
}
