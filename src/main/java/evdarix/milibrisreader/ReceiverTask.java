package evdarix.milibrisreader;

import android.content.Context;

/** A receiver's job run on its owner's executor; no file gives the job of a kind or reaches one. */
public final class ReceiverTask implements Runnable {
    public final int kind;
    public final SwitchBroadcastReceiver receiver;
    public final Context context;

    public ReceiverTask(int kind, SwitchBroadcastReceiver receiver, Context context) {
        this.kind = kind;
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
    }
}
