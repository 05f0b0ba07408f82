/*
 * A one-shot layout listener that animates list rows after a change. For each visible child it
 * builds a translate animation from the saved start position, and for items with a saved bitmap
 * but no visible child it adds a snapshot overlay to the list view. It reads the controller's item
 * sets, durations and interpolator, and consumes the two maps it was given, removing entries as
 * rows are handled.
 */
package evdarix.milibrisreader;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class LayoutAnimationListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LayoutController fragment;
    public final Map startRects;
    public final Map startBitmaps;

    public LayoutAnimationListener(LayoutController launcherFragment, HashMap rectMap, HashMap bitmapDrawableMap) {
        this.fragment = launcherFragment;
        this.startRects = rectMap;
        this.startBitmaps = bitmapDrawableMap;
    }

    @Override
    public final void onGlobalLayout() {
        LayoutController launcherFragment = this.fragment;
        // Removing itself first makes the animation run for this layout pass only.
        launcherFragment.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        HashSet hashSet = launcherFragment.oldItems;
        if (hashSet == null || launcherFragment.newItems == null) {
            return;
        }
        boolean listenerSet = false;
        // Rows removed, used as a slide distance: 5 old and 3 new items give 2.
        int size = hashSet.size() - launcherFragment.newItems.size();
        AnimationEndListener animationEndListener = new AnimationEndListener(launcherFragment, 1);
        int iFirstVisiblePosition = launcherFragment.listView.getFirstVisiblePosition();
        for (int index = 0; index < launcherFragment.listView.getChildCount(); index++) {
            View childAt = launcherFragment.listView.getChildAt(index);
            Object listItem = launcherFragment.adapter.getItem(iFirstVisiblePosition + index);
            Map map = this.startRects;
            Rect rect = (Rect) map.get(listItem);
            int top = childAt.getTop();
            // Rows with no saved rect start below their final top by that many item heights:
            // height 100, size 2, top 300 gives 500, a slide from +200 to 0.
            int fromTop = rect != null ? rect.top : launcherFragment.itemHeight * size + top;
            AnimationSet animationSet = new AnimationSet(true);
            HashSet hashSet2 = launcherFragment.oldItems;
            // Items in the old set stay at alpha 0 for alphaDuration and get no slide, because
            // fromTop is reset to top.
            if (hashSet2 != null && hashSet2.contains(listItem)) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 0.0f);
                alphaAnimation.setDuration(launcherFragment.alphaDuration);
                animationSet.addAnimation(alphaAnimation);
                fromTop = top;
            }
            TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, fromTop - top, 0.0f);
            translateAnimation.setDuration(launcherFragment.moveDuration);
            animationSet.addAnimation(translateAnimation);
            animationSet.setFillAfter(true);
            animationSet.setFillEnabled(true);
            animationSet.setInterpolator(launcherFragment.interpolator);
            // Only the first animation set gets the end listener, so it fires once per pass.
            if (!listenerSet) {
                animationSet.setAnimationListener(animationEndListener);
                listenerSet = true;
            }
            childAt.clearAnimation();
            childAt.startAnimation(animationSet);
            // Removing handled items leaves in startBitmaps only items with no visible child,
            // which the loop below draws as overlays.
            map.remove(listItem);
            this.startBitmaps.remove(listItem);
        }
        for (Map.Entry entry : (Set<Map.Entry>) this.startBitmaps.entrySet()) {
            Object listItem2 = entry.getKey();
            BitmapDrawable bitmapDrawable = (BitmapDrawable) entry.getValue();
            Rect rect2 = (Rect) this.startRects.get(listItem2);
            AnimatedSnapshot animatedSnapshot = null;
            // Items in the new set get a snapshot starting at alpha 0 over fadeDuration; others
            // slide from the removed-rows offset, run a SwitchedAction at the end and are added to
            // pendingKeys.
            if (launcherFragment.newItems.contains(listItem2)) {
                AnimatedSnapshot animatedSnapshot2 = new AnimatedSnapshot(bitmapDrawable, rect2);
                animatedSnapshot2.startAlpha = 0.0f;
                animatedSnapshot2.duration = launcherFragment.fadeDuration;
                animatedSnapshot2.interpolator = launcherFragment.interpolator;
                animatedSnapshot = animatedSnapshot2;
            } else {
                int offset = launcherFragment.itemHeight * size;
                AnimatedSnapshot animatedSnapshot3 = new AnimatedSnapshot(bitmapDrawable, rect2);
                animatedSnapshot3.startY = offset;
                animatedSnapshot3.duration = launcherFragment.moveDuration;
                animatedSnapshot3.interpolator = launcherFragment.interpolator;
                animatedSnapshot3.endListener = new SwitchedAction(3, launcherFragment, listItem2);
                launcherFragment.pendingKeys.add(listItem2);
                animatedSnapshot = animatedSnapshot3;
            }
            launcherFragment.listView.overlays.add(animatedSnapshot);
        }
    }
}
