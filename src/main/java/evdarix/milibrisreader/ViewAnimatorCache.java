package evdarix.milibrisreader;

import android.view.View;
import android.view.ViewPropertyAnimator;
import java.util.WeakHashMap;

/** The property animators in use, by view. */
public final class ViewAnimatorCache {
    public static final WeakHashMap<View, ViewPropertyAnimator> animators = new WeakHashMap<>();

    private ViewAnimatorCache() {
    }
}
