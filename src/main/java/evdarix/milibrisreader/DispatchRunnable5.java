/*
 * Executable that, when run, passes its stored string to one of three Callbacks methods, chosen by
 * kind.
 */
package evdarix.milibrisreader;

public final class DispatchRunnable5 implements Executable {
    public final int kind;
    public final Callbacks target;
    public final String param;

    public DispatchRunnable5(Callbacks callbacks, String str, int i) {
        this.kind = i;
        this.target = callbacks;
        this.param = str;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Callbacks callbacks = this.target;
        String str = this.param;
        // kind 0 calls onPrimaryEvent and kind 1 calls onSecondaryEvent. Any other value, such as
        // 2 or -1, calls onOtherEvent.
        switch (i) {
            case 0:
                callbacks.onPrimaryEvent(str);
                return;
            case 1:
                callbacks.onSecondaryEvent(str);
                return;
            default:
                callbacks.onOtherEvent(str);
                return;
        }
    }
}
