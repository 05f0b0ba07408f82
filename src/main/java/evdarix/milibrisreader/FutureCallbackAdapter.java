package evdarix.milibrisreader;

/** A callback bound to a task's future, registered with the runner's tracker. */
public final class FutureCallbackAdapter {
    public final Object target;
    public final int kind;

    public FutureCallbackAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
