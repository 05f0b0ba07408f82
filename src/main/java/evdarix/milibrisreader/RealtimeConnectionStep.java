package evdarix.milibrisreader;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * A step of opening the real-time config stream: kind 1 opens the connection once the
 * installation id and token are known, kind 8 hands the finished connection task to the handler.
 */
public final class RealtimeConnectionStep implements Continuation<Void, Task<HttpURLConnection>>, OnCompleteListener<Void> {
    public final int kind;
    public final RealtimeHandler handler;
    public final Task<?> first;
    public final Task<?> second;

    public RealtimeConnectionStep(int kind, RealtimeHandler handler, Task<?> first, Task<?> second) {
        this.kind = kind;
        this.handler = handler;
        this.first = first;
        this.second = second;
    }

    @Override
    public Task<HttpURLConnection> then(Task<Void> ignored) {
        if (!second.isSuccessful()) {
            return Tasks.forException(new IOException("Firebase Installations failed to get installation auth token for config update listener connection.", second.getException()));
        }
        if (!first.isSuccessful()) {
            return Tasks.forException(new IOException("Firebase Installations failed to get installation ID for config update listener connection.", first.getException()));
        }
        if (handler.endpoint == null) {
            return Tasks.forException(new IOException("No real-time config endpoint is set."));
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) handler.endpoint.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("X-Goog-Firebase-Installations-Auth", String.valueOf(second.getResult()));
            connection.setRequestProperty("X-Accept-Response-Streaming", "true");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            return Tasks.forResult(connection);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    @Override
    public void onComplete(Task<Void> ignored) {
        Task<?> connectionTask = first;
        ResultTask result = connectionTask.isSuccessful()
                ? new ResultTask(connectionTask.getResult(), null)
                : new ResultTask(null, connectionTask.getException());
        new TaggedDispatcher(kind, handler, result).then(null);
    }
}
