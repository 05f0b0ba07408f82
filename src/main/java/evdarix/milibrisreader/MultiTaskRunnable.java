package evdarix.milibrisreader;

import org.json.JSONObject;

/** Runs one of several posted tasks, chosen by kind, on its target and argument. */
public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final boolean flag;

    public MultiTaskRunnable(int kind, Object target, Object argument, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (kind) {
            case 29: {
                // Hands the video's active view state to the tracker's listener, if it still has one.
                ActiveViewListener listener = ((ActiveViewTracker) target).listener;
                if (listener != null) {
                    listener.onActiveViewState((JSONObject) argument);
                }
                return;
            }
            default:
                throw new IllegalStateException("Unknown task kind " + kind);
        }
    }
}
