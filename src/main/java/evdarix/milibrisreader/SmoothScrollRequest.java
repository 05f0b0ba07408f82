package evdarix.milibrisreader;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/** A smooth scroll of one of the reader's lists to a target position, handed to its layout manager. */
public abstract class SmoothScrollRequest extends LinearSmoothScroller {
    protected SmoothScrollRequest(Context context) {
        super(context);
    }
}
