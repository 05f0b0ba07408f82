package evdarix.milibrisreader;

/** A job a receiver hands to a scheduler; no file gives the job of a kind or reaches one. */
public final class ReceiverRunnable implements Runnable {
    public final SwitchBroadcastReceiver receiver;
    public final int kind;

    public ReceiverRunnable(SwitchBroadcastReceiver receiver, int kind) {
        this.receiver = receiver;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
