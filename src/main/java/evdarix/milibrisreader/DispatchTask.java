package evdarix.milibrisreader;

/**
 * A Runnable that passes a time and a flag to one of two targets, chosen by its kind.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;
    public final long time;

    public DispatchTask(Object target, boolean flag, long time, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.time = time;
    }

    @Override
    public final void run() {
        // Kind 0 expects a TimeTargetHolder and dispatches to its inner target. Any other kind
        // expects a TimeTarget itself. A mismatched type throws ClassCastException when run.
        int kind = this.kind;
        long time = this.time;
        boolean flag = this.flag;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((TimeTargetHolder) target).target.dispatch(time, flag);
                return;
            default:
                ((TimeTarget) target).dispatch(time, flag);
        }
    }
}
