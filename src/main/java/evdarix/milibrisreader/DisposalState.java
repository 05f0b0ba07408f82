package evdarix.milibrisreader;

import android.util.Log;

/** The disposed state of an observer's upstream, and the check made when a new one arrives. */
public enum DisposalState implements DisposableHandle {
    DISPOSED;

    @Override
    public void dispose() {
        // Already disposed.
    }

    /**
     * True when no upstream is set yet. Otherwise the new one is disposed at once and the double
     * subscription is reported.
     */
    public static boolean validate(DisposableHandle current, DisposableHandle next) {
        if (next == null) {
            throw new NullPointerException("next is null");
        }
        if (current != null) {
            next.dispose();
            Log.w("DisposalState", "Disposable already set!");
            return false;
        }
        return true;
    }
}
