/*
 * Records one impression for a custom-format native ad the first time a scroll places its
 * container inside the given bounds. After that it unregisters itself from the view tree's scroll
 * events.
 */
package evdarix.milibrisreader;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

public final class ImpressionTracker implements ViewTreeObserver.OnScrollChangedListener {
    public final NativeCustomFormatAd customAd;
    public final ViewGroup container;
    public final int containerWidth;
    public final int containerHeight;
    /**
     * Prevents a second call to recordImpression.
     */
    public boolean impressionRecorded = false;

    public ImpressionTracker(ViewGroup viewGroup, int width, int height, NativeCustomFormatAd customAd) {
        this.container = viewGroup;
        this.containerWidth = width;
        this.containerHeight = height;
        this.customAd = customAd;
    }

    @Override
    public final void onScrollChanged() {
        int[] iArr = new int[2];
        this.container.getLocationOnScreen(iArr);
        // Only counts once the container's position lies inside the visible area
        if (iArr[0] < 0 || iArr[0] > this.containerWidth / 2 || iArr[1] < 0 || iArr[1] >= this.containerHeight) {
            return;
        }
        if (!impressionRecorded) {
            this.customAd.recordImpression();
            impressionRecorded = true;
        }
        // The listener is removed only after the container is in bounds, so scrolls that leave it
        // out of bounds keep it registered.
        this.container.getViewTreeObserver().removeOnScrollChangedListener(this);
    }
}
