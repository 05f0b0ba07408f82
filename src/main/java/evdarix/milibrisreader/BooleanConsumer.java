package evdarix.milibrisreader;

import android.util.Log;

/**
 * Told when the consent manager's update check has run its flow to the end (variant 7).
 */
public final class BooleanConsumer implements VoidCallback2 {
    public final int variant;

    public BooleanConsumer(int variant) {
        this.variant = variant;
    }

    @Override
    public Object invoke() {
        Log.d("Consent", "consent update check finished");
        return kotlin.Unit.INSTANCE;
    }
}
