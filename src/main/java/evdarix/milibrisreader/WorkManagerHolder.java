package evdarix.milibrisreader;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkManager;
import androidx.work.impl.Scheduler;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;

import java.util.List;

/** The app's handle on WorkManager: queues and cancels its background work. */
public final class WorkManagerHolder {
    private final WorkManager workManager;

    private WorkManagerHolder(WorkManager workManager) {
        this.workManager = workManager;
    }

    /** The handle, or null while WorkManager has not been initialised. */
    public static WorkManagerHolder getInstance() {
        return WorkManager.isInitialized() ? new WorkManagerHolder(WorkManager.getInstance()) : null;
    }

    /** The handle, initialising WorkManager from the context when needed. */
    public static WorkManagerHolder getInstance(Context context) {
        return new WorkManagerHolder(WorkManager.getInstance(context));
    }

    public void enqueue(WorkRequest request) {
        workManager.enqueue(request.request);
    }

    /**
     * Queues work under a unique name. The policy counts from 1 in WorkManager's order: 1 replaces
     * pending work of that name, 2 keeps it and drops the new request, 3 appends.
     */
    public void enqueueUniqueWork(String uniqueWorkName, int policy, WorkItem item) {
        workManager.enqueueUniqueWork(uniqueWorkName, ExistingWorkPolicy.values()[policy - 1], item.oneTimeRequest());
    }

    public void cancelAllWorkByTag(String tag) {
        workManager.cancelAllWorkByTag(tag);
    }

    public void cancelUniqueWork(String uniqueWorkName) {
        workManager.cancelUniqueWork(uniqueWorkName);
    }

    public void cancelWorkById(java.util.UUID id) {
        workManager.cancelWorkById(id);
    }

    public WorkDatabase getWorkDatabase() {
        return ((WorkManagerImpl) workManager).getWorkDatabase();
    }

    public androidx.work.Configuration getConfiguration() {
        return ((WorkManagerImpl) workManager).getConfiguration();
    }

    public List<Scheduler> getSchedulers() {
        return ((WorkManagerImpl) workManager).getSchedulers();
    }
}
