package evdarix.milibrisreader;

import java.util.concurrent.ExecutionException;

import org.json.JSONException;

/**
 * Turns an input into a PendingTask. Interruption, execution and JSON errors are passed to the
 * caller.
 */
public interface ResultConverter {
    PendingTask convert(Object input) throws InterruptedException, ExecutionException, JSONException;
}
