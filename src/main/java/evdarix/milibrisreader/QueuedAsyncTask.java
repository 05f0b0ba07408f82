/*
 * Runs queued async tasks one at a time: when a task finishes, onPostExecute passes its result,
 * cast to String, to startNextTask. That method clears taskQueue.current, polls the next pending
 * task, records it as current and starts it on the queue's executor. Without a taskQueue, nothing
 * further runs.
 */
package evdarix.milibrisreader;

import android.os.AsyncTask;

import java.util.ArrayDeque;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class QueuedAsyncTask extends AsyncTask {
    public final TaskCallback callback;

    public QueuedAsyncTask(TaskCallback callback){
        super();
        this.callback = callback;
    }

    @Override
    public void onPostExecute(Object result) {
        startNextTask((String) result);
    }

    public TaskQueue taskQueue;

    public void startNextTask(String str) {
        if (taskQueue != null) {
            taskQueue.current = null;
            // poll returns null on an empty deque, so current stays null and the queue goes idle
            // until another task is started.
            QueuedAsyncTask task = (QueuedAsyncTask) ((ArrayDeque) taskQueue.pending).poll();
            taskQueue.current = task;

            if (task != null) {
                task.executeOnExecutor((ThreadPoolExecutor) taskQueue.executor);
            }
        }
    }
}
