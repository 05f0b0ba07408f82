package evdarix.milibrisreader;

import android.util.Log;

/** Logs each in-app messaging trigger as it arrives and passes it on unchanged. */
public final class TriggerLogger implements MappingFunction {
    public final int kind;

    public TriggerLogger(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        Log.d("FIAM.Headless", "Event Triggered: " + value);
        return value;
    }
}
