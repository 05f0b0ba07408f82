package evdarix.milibrisreader;

import android.os.Bundle;

/** Holds the callback told of each event a session sends: its code and extras. */
public final class EventCallbackHolder {
    public final Callback callback;

    public EventCallbackHolder(Callback callback) {
        this.callback = callback;
    }

    /** Told of one event. */
    public interface Callback {
        void onEvent(int event, Bundle extras);
    }
}
