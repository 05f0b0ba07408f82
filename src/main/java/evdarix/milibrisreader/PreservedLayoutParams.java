package evdarix.milibrisreader;

import android.view.ViewGroup;

/**
 * The layout params a child had before its percent sizes were applied, and whether its width
 * and height were computed from the aspect ratio (and so must not be restored).
 */
public final class PreservedLayoutParams extends ViewGroup.MarginLayoutParams {
    public boolean widthComputed;
    public boolean heightComputed;

    public PreservedLayoutParams(int width, int height) {
        super(width, height);
    }
}
