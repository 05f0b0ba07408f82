package evdarix.milibrisreader;

import com.evdarix.onereader.data.error.ReaderError;

/** Told of the reader errors of page requests, by request id. */
public interface ReaderErrorListener {

    /** Reports the error a request ended with. */
    void reportError(int requestId, ReaderError error);

    /** Signals that the request failed. */
    void onError(int requestId);
}
