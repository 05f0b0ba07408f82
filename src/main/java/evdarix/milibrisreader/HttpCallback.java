package evdarix.milibrisreader;

import java.io.IOException;

/**
 * Answer of an HTTP call made in the background: its response, or the failure that stopped it.
 * A failure handler may take the I/O error or any throwable; the first hands on to the second.
 */
public interface HttpCallback {

    void onResponse(HttpCall call, HttpResponse response) throws IOException;

    default void onFailure(HttpCall call, IOException e) {
        onFailure(call, (Throwable) e);
    }

    default void onFailure(HttpCall call, Throwable e) {
    }
}
