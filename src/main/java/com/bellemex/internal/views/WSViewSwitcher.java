package com.bellemex.internal.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ViewAnimator;

import com.bellemex.internal.interfaces.NoneAnimatedAdViewSwitchListener;

/**
 * FrameLayout showing one child at a time, like ViewAnimator. The switch pairs the target with
 * child 0 or 1, so it is built around two children.
 */
public class WSViewSwitcher extends FrameLayout {

	/**
	 * The index of the current child that should be display.
	 */
	private int currentChildIndex = 0;

	/**
	 * Flag for the first time ever use.
	 */
	private boolean isFirstTime = true;

	/**
	 * See: {@link android.widget.FrameLayout#setMeasureAllChildren(boolean)}.
	 * Default = true;
	 */
	private boolean isMeasureAllChildren = true;
	/**
	 * See: {@link android.widget.ViewAnimator#setAnimateFirstView(boolean)}.
	 * Default = true;
	 */
	private boolean isAnimateFirstTime = true;

	private Animation mInAnimation;
	private Animation mOutAnimation;
	/**
	 * Extra delay after the out animation before the in animation starts.
	 */
	private final static long ANIMATION_BUFFER_INTERVAL = 30;

	/**
	 * Shared with the caller. It runs delayed in-animation switches and is fully cleared by
	 * recycleWsViewSwitcher.
	 */
	private Handler viewChangeHandler;
	
	private NoneAnimatedAdViewSwitchListener noneAnimatedAdViewSwitchListerner;

	/**
	 * CTOR.<br>
	 * 
	 */
	public WSViewSwitcher(Context context, Handler viewChangeHandler) {
		super(context);
		this.viewChangeHandler = viewChangeHandler;
		initViewAnimator(context, null);
	}

	/**
	 * true if {@link NoneAnimatedAdViewSwitchListener} can be notify.
	 */
	private boolean canCallNoneAnimatedAdViewSwitchListerner() {	
		return noneAnimatedAdViewSwitchListerner != null;
	}

	/**
	 * Initializing this instance ViewAnimator class.
	 */
	private void initViewAnimator(Context context, AttributeSet attributeSet) {

		// The only constructor passes null, so this returns before setMeasureAllChildren and
		// FrameLayout keeps its own setting.
		if (attributeSet == null) {
			isMeasureAllChildren = true;
			return;
		}

		setMeasureAllChildren(isMeasureAllChildren);
	}

	/**
	 * Publish AdDismissedEvent if {@link #noneAnimatedAdViewSwitchListerner}
	 * is set.
	 */
	private void publisheAdDismissedEvent() {
		if (canCallNoneAnimatedAdViewSwitchListerner())
			noneAnimatedAdViewSwitchListerner.onAdDismissed();
	}

	/**
	 * Publish AdDismissingEvent if
	 * {@link #noneAnimatedAdViewSwitchListerner} is set.
	 */
	private void publisheAdDismissingEvent() {
		if (canCallNoneAnimatedAdViewSwitchListerner())
			noneAnimatedAdViewSwitchListerner.onAdDismissing();
	}

	/**
	 * Publish AdPresentedEvent if
	 * {@link #noneAnimatedAdViewSwitchListerner} is set.
	 */
	private void publisheAdPresentedEvent() {
		if (canCallNoneAnimatedAdViewSwitchListerner())
			noneAnimatedAdViewSwitchListerner.onAdPresented();
	}

	/**
	 * Publish AdPresentingEvent if
	 * {@link #noneAnimatedAdViewSwitchListerner} is set.
	 */
	private void publisheAdPresentingEvent() {
		if (canCallNoneAnimatedAdViewSwitchListerner())
			noneAnimatedAdViewSwitchListerner.onAdPresenting();
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {

		super.addView(child, index, params);

		// Only the first child starts visible. Later children stay GONE until a switch shows them.
		if (getChildCount() == 1) {
			child.setVisibility(View.VISIBLE);
		} else
			child.setVisibility(View.GONE);

		// Inserting at or before the current slot pushes the shown view one place right, so the
		// index follows it. Example: current 0, insert at 0, now 1. Index -1 appends and shifts
		// nothing. This goes through setDisplayedChild, so it may animate.
		if (index >= 0 && this.currentChildIndex >= index) {
			setDisplayedChild(this.currentChildIndex + 1);
		}
	}

	/**
	 * @return true if the first view in this {@link ViewAnimator} should be
	 *         animated when set.
	 */
	public boolean getAnimateFirstView() {
		return isAnimateFirstTime;
	}

	@Override
	public int getBaseline() {
		return getCurrentView() != null ? getCurrentView().getBaseline()
				: super.getBaseline();
	}

	/**
	 * 
	 * @return the current displayed view.
	 */
	public View getCurrentView() {
		return getChildAt(currentChildIndex);
	}

	/**
	 * Return the index of the currently displayed child view.
	 */
	public int getDisplayedChild() {
		return currentChildIndex;
	}

	/**
	 * Returns the current animation used to animate a View that enters the
	 * screen.
	 * 
	 * @return An Animation or null if none is set.
	 * 
	 * @see #setInAnimation(android.view.animation.Animation)
	 * @see #setInAnimation(android.content.Context, int)
	 * @see #getOutAnimation()
	 */
	public Animation getInAnimation() {
		return mInAnimation;
	}

	/**
	 * 
	 * @return the next view to be shown.
	 */
	public View getNextView() {
		// Only children 0 and 1 are considered: current 0 gives 1, any other index gives 0.
		return getChildAt(currentChildIndex == 0 ? 1 : 0);
	}

	/**
	 * Returns the current animation used to animate a View that exits the
	 * screen.
	 * 
	 * @return An Animation or null if none is set.
	 * 
	 * @see #setOutAnimation(android.view.animation.Animation)
	 * @see #setOutAnimation(android.content.Context, int)
	 * @see #getInAnimation()
	 */
	public Animation getOutAnimation() {
		return mOutAnimation;
	}

	@Override
	public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
		super.onInitializeAccessibilityEvent(event);
		// Reported as ViewAnimator so accessibility services treat it like one.
		event.setClassName(ViewAnimator.class.getName());
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
		super.onInitializeAccessibilityNodeInfo(info);
		info.setClassName(ViewAnimator.class.getName());
	}

	/**
	 * Clears the animations, pending callbacks and child views.
	 */
	public void recycleWsViewSwitcher() {

		if (mInAnimation != null) {
			mInAnimation = null;
		}
		if (mOutAnimation != null) {
			mOutAnimation = null;
		}
		// Drops every pending callback and message on the shared handler, including switches still
		// waiting for their in animation.
		viewChangeHandler.removeCallbacksAndMessages(null);
		removeAllViews();
	}

	/**
	 * @see android.widget.ViewAnimator#removeAllViews()
	 */
	@Override
	public void removeAllViews() {

		super.removeAllViews();
		// The next view shown is treated as a first view again.
		currentChildIndex = 0;
		isFirstTime = true;
	}

	/**
	 * @see android.widget.ViewAnimator#removeView(android.view.View)
	 */
	@Override
	public void removeView(View view) {

		int index = indexOfChild(view);
		// Views that are not children are ignored.
		if (index >= 0) {
			removeViewAt(index);
		}
	}

	/**
	 * @see android.widget.ViewAnimator#removeViewAt(int)
	 */
	@Override
	public void removeViewAt(int index) {

		super.removeViewAt(index);
		int count = getChildCount();
		// Empty: reset. Current past the end: clamp to the last child, e.g. 3 children, current 2,
		// remove 2, show 1. Current removed: show whatever now sits at that index.
		if (count == 0) {
			currentChildIndex = 0;
			isFirstTime = true;
		} else if (index < currentChildIndex) {
			currentChildIndex--;
		} else if (currentChildIndex >= count) {
			setDisplayedChild(count - 1);
		} else if (currentChildIndex == index) {
			setDisplayedChild(currentChildIndex);
		}
	}

	/**
	 * @see android.widget.ViewAnimator#removeViewInLayout(android.view.View)
	 */
	@Override
	public void removeViewInLayout(View view) {
		// Routed through removeView so the index bookkeeping also applies to in-layout removals.
		removeView(view);
	}

	/**
	 * @see android.widget.ViewAnimator#removeViews(int, int)
	 */
	@Override
	public void removeViews(int start, int count) {

		super.removeViews(start, count);
		if (getChildCount() == 0) {
			currentChildIndex = 0;
			isFirstTime = true;
		} else if (currentChildIndex >= start
				&& currentChildIndex < start + count) {
			// The current view was in the removed range, so the same index is shown again. An
			// index now past the end wraps to 0: 3 children, current 2, removeViews(1, 2) leaves 1
			// child and shows 0.
			setDisplayedChild(currentChildIndex);
		} else if (currentChildIndex >= start + count) {
			currentChildIndex -= count;
		}
	}

	/**
	 * @see android.widget.ViewAnimator#removeViewsInLayout(int, int)
	 */
	@Override
	public void removeViewsInLayout(int start, int count) {
		removeViews(start, count);
	}

	/**
	 * <p>
	 * Indicates whether the current View should be animated the first time the
	 * ViewAnimator is instantiated. The default value is true.
	 * </p>
	 * 
	 * @param animate
	 *            true to animate the current View the first time it is
	 *            displayed, false otherwise
	 * 
	 * @see #setInAnimation(android.view.animation.Animation)
	 * @see #setOutAnimation(android.view.animation.Animation)
	 * @see #setInAnimation(android.content.Context, int)
	 * @see #setOutAnimation(android.content.Context, int)
	 */
	public void setAnimateFirstView(boolean animate) {
		isAnimateFirstTime = animate;
	}

	/**
	 * Sets which child view will be displayed.
	 * 
	 * @param whichChild
	 *            the index of the child view to display
	 */
	public void setDisplayedChild(int whichChild) {

		// Save the index for later use:
		this.currentChildIndex = whichChild;

		// Wraps around: past the end goes to 0, below 0 goes to the last child. So showNext on the
		// last child shows child 0, and showPrevious on child 0 shows the last.
		if (whichChild >= getChildCount()) {
			this.currentChildIndex = 0;
		} else if (whichChild < 0) {
			this.currentChildIndex = getChildCount() - 1;
		}

		// Focus is checked before the switch so it can be moved forward if a child held it.
		boolean hasFocus = getFocusedChild() != null;
		showOnly(this.currentChildIndex);

		if (hasFocus) {
			requestFocus(FOCUS_FORWARD);
		}
	}

	/**
	 * Specifies the animation used to transition from the current view to the
	 * next view when the current view is changed.
	 * 
	 * @param context
	 *            the application's environment
	 * @param resourceID
	 *            the resource ID of the animation
	 * 
	 * @see #setInAnimation(android.view.animation.Animation)
	 * @see #setOutAnimation(android.content.Context, int)
	 * @see #setOutAnimation(android.view.animation.Animation)
	 */
	public void setInAnimation(Context context, int resourceID) {
		setInAnimation(AnimationUtils.loadAnimation(context, resourceID));
	}

	/**
	 * Specifies the animation used to transition from the current view to the
	 * next view when the current view is changed.
	 * 
	 * @param inAnimation
	 *            the animation used to transition from no view to the current
	 *            view
	 * 
	 * @see #setOutAnimation(android.view.animation.Animation)
	 * @see #setInAnimation(android.content.Context, int)
	 * @see #setOutAnimation(android.content.Context, int)
	 */
	public void setInAnimation(Animation inAnimation) {
		mInAnimation = inAnimation;
	}
	
	/**
	 * Sets the listener notified when views are switched without animation.
	 */
	public void setNoneAnimatedAdViewSwitchListerner(
			NoneAnimatedAdViewSwitchListener noneAnimatedAdViewSwitchListerner) {
		this.noneAnimatedAdViewSwitchListerner = noneAnimatedAdViewSwitchListerner;
	}

	/**
	 * Specifies the animation used to transition from the current view to the
	 * next view when the current view is changed.
	 * 
	 * @param context
	 *            the application's environment
	 * @param resourceID
	 *            the resource ID of the animation
	 * 
	 * @see #setOutAnimation(android.view.animation.Animation)
	 * @see #setInAnimation(android.content.Context, int)
	 * @see #setInAnimation(android.view.animation.Animation)
	 */
	public void setOutAnimation(Context context, int resourceID) {
		setOutAnimation(AnimationUtils.loadAnimation(context, resourceID));
	}

	/**
	 * Specifies the animation used to transition from the current view to the
	 * next view when the current view is changed.
	 * 
	 * @param outAnimation
	 *            the animation used to transition from the current view to no
	 *            view
	 * 
	 * @see #setInAnimation(android.view.animation.Animation)
	 * @see #setInAnimation(android.content.Context, int)
	 * @see #setOutAnimation(android.content.Context, int)
	 */
	public void setOutAnimation(Animation outAnimation) {
		mOutAnimation = outAnimation;
	}
	

	/**
	 * Shows the next child.
	 */
	public void showNext() {
		setDisplayedChild(currentChildIndex + 1);
	}

	/**
	 * Internal helper method: Show only the given view.
	 * 
	 * Animates the switch unless this is the first time and
	 * {@link #isAnimateFirstTime} is not set.
	 */
	void showOnly(int childIndex) {
		// Animates unless this counts as the first view and first-view animation is off.
		showOnly(childIndex, !isFirstTime || isAnimateFirstTime);
		isFirstTime = false;
	}

	/**
	 * Internal helper method: Show only the given view, hiding the other one.
	 * When animated, the out animation runs on the currently showing view and
	 * the in animation on the next view after the out animation has finished.
	 * Listener events are only published for non-animated switches.
	 */
	void showOnly(final int childIndex, boolean animate) {

		// The outgoing view is child 1 when showing child 0, otherwise child 0.
		final View currentlyUsedView = getChildAt(childIndex == 0 ? 1 : 0);
		final View viewToBeShown = getChildAt(childIndex);
		// The out animation starts at once while the outgoing view is still visible.
		if (animate && mOutAnimation != null && currentlyUsedView != null) {
			currentlyUsedView.startAnimation(mOutAnimation);
		}

		// Without an in animation the else branch runs, even if an out animation just started. It
		// hides the outgoing view immediately and publishes the listener events. Animated switches
		// publish none.
		if (animate && mInAnimation != null) {
			// The out duration plus 30 ms, e.g. 300 ms out starts the in animation at 330 ms. With
			// no out animation it is 30 ms.
			long durationOffSet = (mOutAnimation != null ? mOutAnimation
					.getDuration() : 0)
					+ ANIMATION_BUFFER_INTERVAL;

			viewChangeHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					viewToBeShown.startAnimation(mInAnimation);
					// Visibility changes only when the delayed runnable runs. Until then both
					// views keep their old state.
					viewToBeShown.setVisibility(View.VISIBLE);
					if (currentlyUsedView != null) {
						currentlyUsedView.setVisibility(View.GONE);
					}
				}
			}, durationOffSet);
			
		} else {
			// publish dismissing
			publisheAdDismissingEvent();

			// Listeners get dismissing before the hide and dismissed after it, then presenting and
			// presented around the show.
			if (currentlyUsedView != null) {
				currentlyUsedView.setVisibility(View.GONE);
			}
			
			// publish dismissed
			publisheAdDismissedEvent();

			// publish presenting
			publisheAdPresentingEvent();
			viewToBeShown.setVisibility(View.VISIBLE);
			
			// publish presented
			publisheAdPresentedEvent();

		}
	}

	/**
	 * Cycles through the children, setting the 'next' child to be the previous
	 * child.
	 */
	public void showPrevious() {
		setDisplayedChild(currentChildIndex - 1);
	}
}
