package evdarix.milibrisreader;

import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * Before each draw, checks whether the view's size is now known.
 */
public final class SizeDeterminerLayoutListener implements ViewTreeObserver.OnPreDrawListener {
    public final WeakReference<SizeDeterminer> determinerRef;

    public SizeDeterminerLayoutListener(SizeDeterminer determiner) {
        this.determinerRef = new WeakReference<>(determiner);
    }

    @Override
    public boolean onPreDraw() {
        SizeDeterminer determiner = determinerRef.get();
        if (determiner != null) {
            determiner.checkCurrentDimens();
        }
        return true;
    }
}
