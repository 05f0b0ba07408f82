package tv.melsadex.sdk.utils.videoplayer;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

/**
 * The video player's loading indicator. Once shown it stays at least {@link #H} ms, so a short
 * load does not make it flash; {@link #c} and {@link #d} are the delayed hide and show steps.
 */
public class ProgressBar extends android.widget.ProgressBar {
    /** Shortest time, in ms, the indicator stays on screen once shown. */
    public static final int H = 500;

    public long startTime = -1L;
    public boolean postedHide;
    public boolean postedShow;
    public boolean dismissed;

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /** Delayed hide: the indicator goes once its minimum time on screen has passed. */
    public static void c(ProgressBar progressBar) {
        progressBar.postedHide = false;
        progressBar.startTime = -1L;
        progressBar.setVisibility(GONE);
    }

    /** Delayed show: the indicator appears unless it was dismissed meanwhile. */
    public static void d(ProgressBar progressBar) {
        progressBar.postedShow = false;
        if (!progressBar.dismissed) {
            progressBar.startTime = SystemClock.uptimeMillis();
            progressBar.setVisibility(VISIBLE);
        }
    }
}
