package evdarix.milibrisreader;

import android.os.Handler;
import android.widget.TextView;

/**
 * A task run later on a handler or executor; its kind picks what it does with the four objects it
 * was built with. Kind 13 types a text into a text view one more character at a time, every
 * 50 ms, until the whole text shows.
 */
public final class PlaybackRunnable implements Runnable {
    private static final long TYPING_DELAY_MS = 50L;

    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int kind;
    public final boolean flag;

    public PlaybackRunnable(Object first, Object second, Object third, Object fourth, int kind, boolean flag) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
        this.flag = flag;
    }

    public PlaybackRunnable(Object first, Object second, Object third, Object fourth, int kind) {
        this(first, second, third, fourth, kind, false);
    }

    @Override
    public void run() {
        if (this.kind == 13) {
            TextView view = (TextView) this.first;
            int[] typed = (int[]) this.second;
            String text = (String) this.third;
            if (typed[0] <= text.length()) {
                view.setText(text.substring(0, typed[0]));
                typed[0]++;
                ((Handler) this.fourth).postDelayed(this, TYPING_DELAY_MS);
            }
        }
    }
}
