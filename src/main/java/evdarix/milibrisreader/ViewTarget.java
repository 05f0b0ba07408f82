/*
 * Image-load target bound to one view. It measures the view through a SizeDeterminer, and when no
 * usable size exists yet it queues size callbacks and installs one pre-draw listener that holds
 * the determiner. The current request is stored as a view tag under a dedicated id, so it travels
 * with the view. Lifecycle and load callbacks do nothing, except onLoadCleared, which removes the
 * listener and drops pending callbacks.
 */
package evdarix.milibrisreader;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import fr.fentefen.lefigarov3.R;

import java.util.ArrayList;

public final class ViewTarget implements ImageTarget {
    public final View view;
    public final SizeDeterminer sizeDeterminer;

    public ViewTarget(View view) {
        this.view = view;
        this.sizeDeterminer = new SizeDeterminer(view);
    }

    @Override
    public final void getSize(SizeReadyCallback cb) {
        SizeDeterminer sizeDeterminer = this.sizeDeterminer;
        ArrayList callbacks = sizeDeterminer.callbacks;
        View targetView = sizeDeterminer.view;
        int paddingLeft = targetView.getPaddingLeft();
        int horizontalPadding = targetView.getPaddingRight() + paddingLeft;
        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
        // Missing layout params count as 0 for the requested dimension.
        int paramWidth = layoutParams != null ? layoutParams.width : 0;
        int targetWidth = sizeDeterminer.getTargetDimen(targetView.getWidth(), paramWidth, horizontalPadding);
        int paddingTop = targetView.getPaddingTop();
        int verticalPadding = targetView.getPaddingBottom() + paddingTop;
        ViewGroup.LayoutParams heightParams = targetView.getLayoutParams();
        int paramHeight = heightParams != null ? heightParams.height : 0;
        int targetHeight = sizeDeterminer.getTargetDimen(targetView.getHeight(), paramHeight, verticalPadding);
        // Integer.MIN_VALUE stands for the original size and counts as valid
        if (targetWidth <= 0 && targetWidth != Integer.MIN_VALUE || targetHeight <= 0 && targetHeight != Integer.MIN_VALUE) {
            // The contains check keeps repeated getSize calls from queuing the same callback
            // twice.
            if (!callbacks.contains(cb)) {
                callbacks.add(cb);
            }
            // At most one pre-draw listener is installed, no matter how many callbacks wait.
            if (sizeDeterminer.layoutListener == null) {
                targetView.getViewTreeObserver().addOnPreDrawListener(
                        sizeDeterminer.layoutListener = new SizeDeterminerLayoutListener(sizeDeterminer));
            }
            return;
        }
        cb.onSizeReady(targetWidth, targetHeight);
    }

    @Override
    public final void removeSizeCallback(SizeReadyCallback cb) {
        sizeDeterminer.callbacks.remove(cb);
    }

    @Override
    public final Request getRequest() {
        // A null tag returns null. A non-Request value under this id goes to throwIllegalArgument.
        Object tag = view.getTag(R.id.glide_custom_view_target_tag);

        Request request = null;
        if (tag != null) {
            if (tag instanceof Request) {
                request = (Request) tag;
            } else {
                BundleRestorer.throwIllegalArgument("You must not pass non-R.id ids to setTag(id)");
            }
        }
        return request;
    }

    @Override
    public final void setRequest(Request request) {
        view.setTag(R.id.glide_custom_view_target_tag, request);
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onLoadStarted(Drawable drawable) {
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
    }

    @Override
    public final void onResourceReady(Object obj) {
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        SizeDeterminer sizeDeterminer = this.sizeDeterminer;
        ViewTreeObserver viewTreeObserver = sizeDeterminer.view.getViewTreeObserver();
        // A dead ViewTreeObserver throws IllegalStateException on removal, so it is checked first.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnPreDrawListener(sizeDeterminer.layoutListener);
        }
        // Clearing the reference lets a later getSize install a fresh listener.
        sizeDeterminer.layoutListener = null;
        sizeDeterminer.callbacks.clear();
    }

    @Override
    public final String toString() {
        return "Target for: " + view;
    }
}
