package evdarix.milibrisreader;

import java.util.Map;

/** Told how an upload request ended: its url, HTTP status, error if any, body and headers. */
public interface UploadResponseListener {
    void onResult(String url, int status, Throwable error, byte[] body, Map headers);
}
