package evdarix.milibrisreader;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Tasks still waiting to finish, by id, and a join over several tasks. */
public class PendingTasks {
    public final Map<Long, Object> pending = new ConcurrentHashMap<>();

    /** A task that finishes once every given task has finished, failing if any of them failed. */
    public static Task<Void> whenAll(Task<?>... tasks) {
        return Tasks.whenAll(tasks);
    }
}
