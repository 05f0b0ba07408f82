package evdarix.milibrisreader;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import java.util.WeakHashMap;

/**
 * Receivers registered in-process with their filters; held weakly, so a receiver no one keeps
 * drops out by itself.
 */
public final class ReceiverRegistry {
    public final WeakHashMap<BroadcastReceiver, IntentFilter> receivers = new WeakHashMap<>();
}
