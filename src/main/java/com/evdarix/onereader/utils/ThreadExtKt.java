/*
 * Runs a callback off the caller's flow, either on a freshly started thread or posted to the main
 * looper; neither way waits or reports completion.
 */
package com.evdarix.onereader.utils;

import android.os.Handler;
import android.os.Looper;

import evdarix.milibrisreader.VoidCallback2;

public final class ThreadExtKt {
    public static final void runOnBGThread(final VoidCallback2 voidFunction2) {
        new Thread(() -> runOnBGThread$lambda$0(voidFunction2)).start();
    }

    private static final void runOnBGThread$lambda$0(VoidCallback2 voidFunction2) {
        voidFunction2.invoke();
    }

    public static final void runOnUiThread(final VoidCallback2 voidFunction2) {
        // Posting always queues, so even from the main thread the callback runs later, not inline.
        new Handler(Looper.getMainLooper()).post(() -> runOnUiThread$lambda$0(voidFunction2));
    }

    private static final void runOnUiThread$lambda$0(VoidCallback2 voidFunction2) {
        voidFunction2.invoke();
    }
}
