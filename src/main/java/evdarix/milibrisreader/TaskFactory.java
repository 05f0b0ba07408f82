package evdarix.milibrisreader;

import com.google.android.gms.tasks.Tasks;

/** Makes tasks that are already complete. */
public final class TaskFactory {
    public static PendingTask forResult(Object result) {
        return new PendingTask(Tasks.forResult(result));
    }
}
