package evdarix.milibrisreader;

/**
 * Carries what a posted task works on: the object holding its state, a value and the listener to
 * tell.
 */
public final class TaskHolder {
    public final Object holder;
    public final Object value;
    public final Object listener;

    public TaskHolder(Object holder, Object value, Object listener) {
        this.holder = holder;
        this.value = value;
        this.listener = listener;
    }
}
