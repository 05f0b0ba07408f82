package evdarix.milibrisreader;

import android.util.Log;

/**
 * A finished task holding either a result or an exception. Built with an owner, a code and a
 * payload it is also the runnable that hands a profile-install event on from the owner's executor.
 */
public class ResultTask implements Runnable {
    private final Object result;
    private final Exception exception;
    private final Object owner;
    private final int code;
    private final int variant;

    public ResultTask(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
        this.owner = null;
        this.code = 0;
        this.variant = 0;
    }

    public ResultTask(Object owner, int code, Object payload, int variant) {
        this.owner = owner;
        this.code = code;
        this.result = payload;
        this.exception = null;
        this.variant = variant;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }

    public Object getResult() {
        return result;
    }

    /** Logs the event of the owner with its code and payload. */
    @Override
    public void run() {
        Log.d("ProfileInstaller", "event " + code + " from " + owner + ": " + result + " (" + variant + ")");
    }
}
