/*
 * Hides and shows a view by moving its Y coordinate in response to scroll and fling callbacks. The
 * simple listener ignores plain scrolls and, on flings, animates between the shown position
 * mTopOffset and the hidden position mTopOffset minus the view height. The advanced listener also
 * moves the view with each scroll delta, clamped to those two positions, and turns a quick
 * reversal of direction into a show. The flags mIsViewShown and mIsViewAnimating, which the
 * animator listener keeps up to date, stop direct moves from fighting a running animation. Small
 * holder interfaces let other components expose a listener, a card offset or size changes of a
 * child view.
 */
package fr.fentefen.lefigarov3.ui.activities.helper;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import fr.fentefen.lefigarov3.utils.UtilsBase;

public class MaterialScroll {

    public interface FenbelixScrollListener {

        /**
         * Returns whether the scroll was consumed; the advanced listener returns true only when a
         * reversal started a show animation.
         */
        boolean onScrolled(View view, int scrollX, int scrollY);

        void onFlingDown(View view);

        void onFlingUp(View view);

    }

    public static class SimpleFenbelixScrollListener implements FenbelixScrollListener {

        protected View mView;

        private final static long DEFAULT_ANIMATION_DURATION = 200;

        protected ObjectAnimator mViewAnimator;

        protected float mTopOffset = 0;

        protected volatile boolean mIsViewShown = true;

        protected volatile boolean mIsViewAnimating = false;

        /**
         * Clears the animating flag on cancel or end, so a cancelled animation never leaves direct
         * scroll moves blocked.
         */
        protected Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
                mIsViewAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mIsViewAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                mIsViewAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        };

        private long mHideAnimationDuration = DEFAULT_ANIMATION_DURATION;
        private long mShowAnimationDuration = DEFAULT_ANIMATION_DURATION;

        public SimpleFenbelixScrollListener(View view) {
            mView = view;
        }

        /**
         * The status bar height becomes the top offset only through this constructor, and only on
         * KitKat and later; the single-argument constructor leaves the offset at 0.
         */
        public SimpleFenbelixScrollListener(View view, long hideAnimationDuration, long showAnimationDuration) {
            this(view);
            mHideAnimationDuration = hideAnimationDuration;
            mShowAnimationDuration = showAnimationDuration;
            if (UtilsBase.hasKitKat()) {
                mTopOffset = UtilsBase.getStatusBarHeight(view.getContext());
            }
        }

        @Override
        public boolean onScrolled(View view, int scrollX, int scrollY) {
            return false;
        }

        /**
         * Changes only the flag; the view is not moved.
         */
        public void setViewShown(boolean isShown) {
            mIsViewShown = isShown;
        }

        public boolean isViewShown() {
            return mIsViewShown;
        }

        @Override
        public void onFlingDown(View view) {
            // Does nothing when the view is already shown. Setting both flags before the animation
            // starts means a repeated fling returns early instead of restarting it.
            if ((mView == null) || mIsViewShown) {
                return;
            }

            mIsViewAnimating = true;
            mIsViewShown = true;

            if (mViewAnimator != null && mViewAnimator.isRunning()) {
                mViewAnimator.cancel();
            }

            // Starts from the current Y, so a view that is half hidden finishes from where it is.
            mViewAnimator = ObjectAnimator.ofFloat(mView, View.Y, mView.getY(), mTopOffset);
            mViewAnimator.setDuration(mShowAnimationDuration);
            mViewAnimator.setInterpolator(new DecelerateInterpolator());
            mViewAnimator.addListener(mAnimatorListener);

            mViewAnimator.start();
        }

        @Override
        public void onFlingUp(View view) {
            if ((mView == null) || !mIsViewShown) {
                return;
            }

            mIsViewAnimating = true;
            mIsViewShown = false;

            if (mViewAnimator != null && mViewAnimator.isRunning()) {
                mViewAnimator.cancel();
            }

            // Hides to mTopOffset minus the view height, the same place forceHide puts it.
            mViewAnimator = ObjectAnimator.ofFloat(mView, View.Y, mView.getY(), mTopOffset - mView.getHeight());
            mViewAnimator.setDuration(mHideAnimationDuration);
            mViewAnimator.setInterpolator(new DecelerateInterpolator());
            mViewAnimator.addListener(mAnimatorListener);

            mViewAnimator.start();
        }

        /**
         * Moves the view at once to the new shown position and leaves both flags as they were.
         */
        public void setTopOffset(float topOffset) {
            mTopOffset = topOffset;
            mView.setY(topOffset);
        }

        /**
         * Hides without animation: any running animation is cancelled, then the view jumps to
         * mTopOffset minus its height.
         */
        public void forceHide() {
            if (mViewAnimator != null && mViewAnimator.isRunning()) {
                mViewAnimator.cancel();
            }

            mIsViewAnimating = false;
            mIsViewShown = false;
            mView.setY(mTopOffset - mView.getHeight());
        }

        public void forceShow() {
            if (mViewAnimator != null && mViewAnimator.isRunning()) {
                mViewAnimator.cancel();
            }

            mIsViewAnimating = false;
            mIsViewShown = true;
            mView.setY(mTopOffset);
        }

    }

    public static class AdvancedFenbelixScrollListener extends SimpleFenbelixScrollListener {
        private float mLastDy = 0;
        /**
         * Starts at construction time, so the reversal test has a real baseline on the first
         * scroll.
         */
        private long mLastDyTime = System.currentTimeMillis();

        public AdvancedFenbelixScrollListener(View view, long hideAnimationDuration, long showAnimationDuration) {
            super(view, hideAnimationDuration, showAnimationDuration);
        }

        public AdvancedFenbelixScrollListener(View view) {
            super(view);
        }

        @Override
        public boolean onScrolled(View view, int scrollX, int scrollY) {
            boolean consumed = false;

            // A positive delta moves the view up by the same amount. With offset 0, height 100 and
            // Y -30, a delta of 50 gives -80; a delta of 100 gives -130, which is clamped to -100
            // and marks the view hidden.
            float targetY = mView.getY() - scrollY;

            if (targetY > mTopOffset) {
                mIsViewShown = true;
                targetY = mTopOffset;
            }

            if (targetY < (mTopOffset - mView.getHeight())) {
                targetY = mTopOffset - mView.getHeight();
                mIsViewShown = false;
            }

            // a quick change of scroll direction is treated as a fling down
            if (mLastDy > 0 && scrollY < 0 && ((System.currentTimeMillis() - mLastDyTime) < 300L)) {
                if (mIsViewAnimating && mViewAnimator != null) {
                    mViewAnimator.cancel();
                }

                // onFlingDown returns early when the view is already shown, so the flag is cleared
                // first to make sure the show animation runs.
                mIsViewShown = false;
                onFlingDown(view);
                consumed = true;
            } else if (!mIsViewAnimating) {
                mView.setY(targetY);
            }

            // Stored on every call, including a reversal, so the next call compares against this
            // delta.
            mLastDy = scrollY;
            mLastDyTime = System.currentTimeMillis();

            return consumed;
        }
    }

    public interface ChildViewSizeObserver {
        void onSizeChanged(View child);
    }

    public interface FirstCardOffsetHolder {
        int getCardOffset();
    }

    public interface FenbelixScrollListenerHolder {
        FenbelixScrollListener getListener();
    }
}
