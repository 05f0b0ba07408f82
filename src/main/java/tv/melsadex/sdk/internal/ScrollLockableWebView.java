/*
 * Keeps the web view's vertical scroll position fixed at one Y value while a lock flag is set.
 * setScrollLocked captures the current Y once, on the change from unlocked to locked. Every scroll
 * entry point then rewrites its vertical target to that Y and passes the horizontal part through.
 * Both fields are volatile, so a change made on one thread is seen by the next read on another.
 */
package tv.melsadex.sdk.internal;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

/**
 * [WebView] whose vertical scroll can be frozen by overriding every instance-level
 * scroll / offset / range hook. When locked, `computeVerticalScrollOffset` returns
 * 0, `computeVerticalScrollRange` returns the viewport extent (no scrollable
 * range), and every vertical scroll is pinned to the Y captured when the lock was
 * taken. Horizontal scrolling keeps working.
 */
public final class ScrollLockableWebView extends WebView
{

    @Override
    public int computeVerticalScrollOffset()
    {
        if (this.scrollLocked) {
            return 0;
        }
        return super.computeVerticalScrollOffset();
    }

    @Override
    public int computeVerticalScrollRange()
    {
        if (this.scrollLocked) {
            return this.computeVerticalScrollExtent();
        }
        return super.computeVerticalScrollRange();
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY)
    {
        if (this.scrollLocked) {
            // Passing the captured Y with clampedY forced true keeps over-scroll from moving the
            // page vertically. If Y has drifted anyway, it is snapped back.
            super.onOverScrolled(scrollX, this.lockedScrollY, clampedX, true);
            if (this.getScrollY() != this.lockedScrollY) {
                super.scrollTo(scrollX, this.lockedScrollY);
            }
            return;
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        // The snap back uses super.scrollTo and skips the change callback for the rejected
        // position. The scroll change it triggers arrives with t equal to the locked Y and is
        // passed on normally.
        if (this.scrollLocked && t != this.lockedScrollY)
        {
            super.scrollTo(l, this.lockedScrollY);
        } else
        {
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public void scrollBy(int dx, int dy)
    {
        if (this.scrollLocked) {
            // The vertical delta is dropped, and when dx is zero nothing scrolls at all.
            if (dx != 0) {
                super.scrollBy(dx, 0);
            }
        } else {
            super.scrollBy(dx, dy);
        }
    }

    @Override
    public void scrollTo(int x, int y)
    {
        if (this.scrollLocked) {
            super.scrollTo(x, this.lockedScrollY);
        } else {
            super.scrollTo(x, y);
        }
    }

    public volatile boolean scrollLocked;
    public volatile int lockedScrollY;

    public ScrollLockableWebView(Context context)
    {
        super(context);
    }

    public final void setScrollLocked(boolean locked)
    {
        Log.d("ScrollLockableWebView", "setScrollLocked: locked=" + locked + ", currentScrollY=" + this.getScrollY());
        // Y is captured only when the lock is first taken, so repeated lock calls keep the first
        // Y. Unlocking just clears the flag and leaves lockedScrollY stale until the next lock.
        if (locked && !this.scrollLocked) {
            this.flingScroll(0, 0);
            this.lockedScrollY = this.getScrollY();
        }
        this.scrollLocked = locked;
    }
}
