package evdarix.milibrisreader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.devbrackets.android.exomedia.ui.widget.VideoView;

/**
 * The controls of an in-read video: a seek bar following the video's position and buffer, left
 * alone while the user drags it.
 */
public class VideoControlsView extends RelativeLayout {
    public VideoView videoView;
    public Long lastDuration;
    public boolean userInteracting;
    public Object progressState;
    public long lastPosition;
    private final SeekBar seekBar;

    public VideoControlsView(Context context) {
        this(context, null);
    }

    public VideoControlsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        seekBar = new SeekBar(context);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    /** The video's duration in milliseconds: the seek bar's range. */
    public void setDuration(long duration) {
        lastDuration = duration;
        seekBar.setMax((int) duration);
    }

    /** Records the position shown, with the progress state it was shown in. */
    public void updateProgress(long position, Object state) {
        lastPosition = position;
        progressState = state;
    }
}
