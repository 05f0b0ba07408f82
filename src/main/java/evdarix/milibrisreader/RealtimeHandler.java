package evdarix.milibrisreader;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * The real-time remote config connection: its state, the open connection and its reader, the
 * backoff between attempts and the listeners told of errors. No file creates one, so nothing
 * gives it a connection to open; retries only reschedule the attempt it is given.
 */
public class RealtimeHandler {
    private static final int[] RETRYABLE_CODES = { 408, 429, 502, 503, 504 };
    private static final long RETRY_DELAY_MILLIS = 60_000L;

    public final FetchMetadata metadata;
    public final Set<ErrorListener> listeners = new CopyOnWriteArraySet<>();
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    public HttpURLConnection connection;
    public Reader reader;
    public int state;
    public boolean inBackground;
    public boolean connectionRunning;
    /** The connection attempt run again on a retry. */
    public Runnable attempt;

    public RealtimeHandler(FetchMetadata metadata) {
        this.metadata = metadata;
    }

    /** Where the update stream is opened, and this installation's id and token; no file gives them. */
    public URL endpoint;
    public InstallationSource installations;

    public Executor getExecutor() {
        return scheduler;
    }

    /** A stream may open: someone listens, none is open and the app is in the foreground. */
    public synchronized boolean shouldRefresh() {
        return !listeners.isEmpty() && !connectionRunning && !inBackground;
    }

    /** Runs the attempt again once the stored backoff ends. */
    public void notifyBackoff() {
        scheduleRetry(new Date(metadata.current().backoffEndTime.getTime() - RETRY_DELAY_MILLIS));
    }

    /** Told when the real-time connection fails for good. */
    public interface ErrorListener {
        void onError(RealtimeException error);
    }

    /** Reads the update stream of an open connection until the server closes it. */
    public static final class Reader {
        private final HttpURLConnection connection;

        Reader(HttpURLConnection connection) {
            this.connection = connection;
        }

        public void listen() throws IOException {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    Log.d("FirebaseRemoteConfig", "Real-time update: " + line);
                }
            }
        }
    }

    public Reader openReader(HttpURLConnection connection) {
        return new Reader(connection);
    }

    public static boolean isRetryableCode(int code) {
        for (int retryable : RETRYABLE_CODES) {
            if (retryable == code) {
                return true;
            }
        }
        return false;
    }

    /** The message of a 403 answer's JSON error body, or a generic text when it has none. */
    public static String readErrorMessage(InputStream errorStream) {
        String fallback = "Unable to connect to the server, access is forbidden. HTTP status code: 403";
        if (errorStream == null) {
            return fallback;
        }
        StringBuilder body = new StringBuilder();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(errorStream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                body.append(line);
            }
            String message = new JSONObject(body.toString()).getJSONObject("error").getString("message");
            return "Unable to connect to the server, access is forbidden. HTTP status code: 403. " + message;
        } catch (Exception e) {
            return fallback;
        }
    }

    public void closeStreams(InputStream inputStream, InputStream errorStream) {
        for (InputStream stream : new InputStream[] { inputStream, errorStream }) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    Log.d("FirebaseRemoteConfig", "Exception thrown when closing connection stream. Retrying connection...", e);
                }
            }
        }
    }

    /** Runs the attempt again once the backoff ends, counting from the given time. */
    public synchronized void scheduleRetry(Date from) {
        long delay = Math.max(0L, from.getTime() + RETRY_DELAY_MILLIS - System.currentTimeMillis());
        Runnable next = attempt;
        if (next != null && !inBackground) {
            scheduler.schedule(next, delay, TimeUnit.MILLISECONDS);
        }
    }

    public void retry() {
        scheduleRetry(new Date(System.currentTimeMillis() - RETRY_DELAY_MILLIS));
    }

    public void notifyError(RealtimeException error) {
        for (ErrorListener listener : listeners) {
            listener.onError(error);
        }
    }
}
