package evdarix.milibrisreader;

import android.content.Context;

/** Entry point of file downloads: a request is started from a context, then filled and run. */
public final class Downloader {
    private Downloader() {
    }

    /** A new GET request made with the application context. */
    public static DownloadRequest with(Context context) {
        return new DownloadRequest(context.getApplicationContext());
    }
}
