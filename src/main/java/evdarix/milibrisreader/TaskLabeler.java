package evdarix.milibrisreader;

import kotlin.jvm.functions.Function1;

/** Labels a queued task for the work logs (as its own description). */
public final class TaskLabeler implements Function1<Object, CharSequence> {
    public final int variant;

    public TaskLabeler(int variant) {
        this.variant = variant;
    }

    @Override
    public CharSequence invoke(Object task) {
        return String.valueOf(task);
    }
}
