package com.cyratra.android.global_components.diag.gueh.exception;

import java.util.ArrayList;

import evdarix.milibrisreader.UncaughtExceptionDispatcher;

/**
 * The SDK's global uncaught-exception handler: once started it stands in front of the prior
 * default handler (b), offers each crash to the registered handlers (d) and then hands it on.
 * c is the last throwable seen, e whether it is installed.
 */
public class TBLGlobalUncaughtExceptionHandler {

    public Thread.UncaughtExceptionHandler b;
    public Throwable c;
    public final ArrayList<TBLExceptionHandler> d = new ArrayList<>();
    public boolean e;

    /**
     * Installs the handler as the default one, keeping the current default as the prior handler.
     */
    public void b() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (!(current instanceof UncaughtExceptionDispatcher && ((UncaughtExceptionDispatcher) current).target == this)) {
            b = current;
            Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionDispatcher(this, 2));
        }
        e = true;
    }

    /**
     * True when the throwable is the one already being handled, i.e. the handler was re-entered.
     */
    public static boolean a(Throwable throwable, Throwable last) {
        return last != null && throwable == last;
    }
}
