package evdarix.milibrisreader;

import android.content.Intent;
import java.util.concurrent.CompletableFuture;

/** An intent the messaging service is processing; its completer releases whoever waits on it. */
public final class PendingIntentTask {
    public final Intent intent;
    public final CompletableFuture<Void> completer = new CompletableFuture<>();

    public PendingIntentTask(Intent intent) {
        this.intent = intent;
    }
}
