package evdarix.milibrisreader;

import java.io.IOException;

/**
 * Receives the outcome of an HTTP call ({@link #onResponse} or {@link #onFailure}), or a value
 * handed on by an event ({@link #invoke}). An implementation takes the events of its role; an
 * event it does not take is refused.
 */
public interface Callback {
    default void onFailure(HttpCall call, IOException e) {
        throw new UnsupportedOperationException("This callback takes no call failure");
    }

    default void onResponse(HttpCall call, Response response) throws IOException {
        throw new UnsupportedOperationException("This callback takes no call response");
    }

    default void invoke(Object value) {
        throw new UnsupportedOperationException("This callback takes no event value");
    }
}
