package evdarix.milibrisreader;

import android.animation.Animator;
import android.widget.TextView;

/**
 * State of the caption under a text field: which caption shows, the running cross-fade and the
 * error text view.
 */
public class CaptionController {
    public int captionDisplayed;
    public Animator captionAnimator;
    public TextView errorView;
}
