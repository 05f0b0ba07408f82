package evdarix.milibrisreader;

import android.util.Log;

/**
 * Hands an indexed screen (kind 22: its name, screenshot and view tree as JSON) to the
 * analytics SDK's reporting. This build keeps analytics local: the report is only logged.
 */
public final class ReportRunnable implements Runnable {
    public final int kind;
    public final String payload;
    public final ScreenshotCapture capture;

    public ReportRunnable(int kind, String payload, ScreenshotCapture capture) {
        this.kind = kind;
        this.payload = payload;
        this.capture = capture;
    }

    @Override
    public void run() {
        Log.d(ScreenshotCapture.tag(), "Screen index of " + this.payload.length() + " characters kept on the device");
    }
}
