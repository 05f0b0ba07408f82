package evdarix.milibrisreader;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;

/**
 * Base of the list item animators that fade items out and in: it keeps the items whose remove and
 * add animations run, and reports the end of all animations once none is left.
 */
public abstract class ListItemAnimator extends SimpleItemAnimator {
    public final ArrayList<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();

    /** Tells the list that all animations are over when none runs any more. */
    public void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public boolean isRunning() {
        return !removeAnimations.isEmpty() || !addAnimations.isEmpty();
    }
}
