package com.cyratra.android.global_components.diag.gueh.exception;

/**
 * A handler the global uncaught-exception handler offers each crash to: it says whether it
 * deals with that throwable, then deals with it.
 */
public interface TBLExceptionHandler {

    boolean isHandling(Throwable throwable);

    void handle(Throwable throwable);
}
