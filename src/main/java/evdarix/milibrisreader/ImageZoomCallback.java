/*
 * A callback for finished image loads whose kind code picks the object stored in owner and what
 * happens to the loaded result. Kind 0 hands the bitmap to a full-screen zoom activity and starts
 * its postponed enter transition. Kind 1 hands the bitmap to a zoom presenter on the UI thread.
 * Kind 2 posts follow-up work through this callback. Any other kind resizes the ZoomView inside a
 * zoom page controller, using whether navigation is visible. The first argument of onBitmapLoaded
 * must be non-zero for any kind to do its work.
 */
package evdarix.milibrisreader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import com.evdarix.onereader.feature.image.ZoomableImageFullScreenActivity;
import com.evdarix.onereader.feature.zoom.view.ZoomView;
import com.evdarix.onereader.utils.ThreadExtKt;

public final class ImageZoomCallback implements ImageReadyListener {
    /**
     * Picks the branch in both callbacks. It must agree with the runtime type of owner, because
     * each branch casts owner with no check.
     */
    public final int kind;
    /**
     * Holds an activity, presenter, controller or nothing, depending on kind. The field is final,
     * so a callback never switches owners.
     */
    public final Object owner;

    public ImageZoomCallback(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final boolean onBitmapLoaded(int i, Object obj, Object obj2) {
        // Kinds 0 and 1 return true once the bitmap is posted. Kind 2 and the default kind fall
        // through and return false.
        switch (this.kind) {
            case 0:
                Bitmap bitmap = (Bitmap) obj;
                if (i != 0) {
                    ZoomableImageFullScreenActivity zoomableImageFullScreenActivity = (ZoomableImageFullScreenActivity) this.owner;
                    // The bitmap is posted to the activity's UI thread because this callback may
                    // run on a loader thread. The activity is passed along with the bitmap.
                    zoomableImageFullScreenActivity.runOnUiThread(new ActivityBitmapRunnable(29, zoomableImageFullScreenActivity, bitmap));
                    return true;
                }
                throw null;
            case 1:
                Bitmap bitmap2 = (Bitmap) obj;
                if (i != 0) {
                    ThreadExtKt.runOnUiThread(new BitmapRunnable(20, (ZoomImagePresenter) this.owner, bitmap2));
                    return true;
                }
                throw null;
            case 2:
                if (i != 0) {
                    // This passes the callback itself and the raw result, not a cast bitmap, so
                    // the posted action can read owner and the object later.
                    ThreadExtKt.runOnUiThread(new ActionRunnable4(3, this, obj));
                    break;
                } else {
                    throw null;
                }
            // In this branch the result is taken as a Drawable, but only the controller's view is
            // changed here.
            default: {
                Drawable drawable = (Drawable) obj;
                if (i == 0) {
                    throw null;
                }
                // Each step returns quietly on a missing piece: no binding, no first child in the
                // container, or a child that is not a ZoomView.
                ZoomPageController controller = (ZoomPageController) this.owner;
                PageBinding binding = controller.binding;
                if (binding != null) {
                    View child = ((FrameLayout) binding.container).getChildAt(0);
                    if (child != null) {
                        View zoomView = null;
                        if (child instanceof ZoomView) {
                            zoomView = child;
                        }
                        if (zoomView != null) {
                            NavigationState navigation = controller.navigation;
                            VoidCallback2 navVisible;
                            boolean visible = true;
                            // Visible is true only when navigation exists, supplies a callback,
                            // and that callback returns Boolean true. A null at any step counts as
                            // hidden.
                            if (navigation == null || (navVisible = navigation.isNavVisible()) == null
                                    || !(Boolean) navVisible.invoke()) {
                                visible = false;
                            }
                            zoomView.setLayoutParams(controller.createLayoutParams(visible));
                        }
                    }
                }
                // Returning false even after the layout is applied is the same result as kind 2.
                return false;
            }
        }
        return false;
    }

    @Override
    public final boolean onTransitionReady(LoadException loadException, ImageTarget target2) {
        // Kind 0 resumes the activity's postponed shared-element transition. Kind 1 only reports
        // true. Kind 2 posts a lazy initializer that holds this callback. Any other kind does
        // nothing.
        switch (this.kind) {
            case 0:
                ((ZoomableImageFullScreenActivity) this.owner).startPostponedEnterTransition();
                return true;
            case 1:
                return true;
            case 2:
                ThreadExtKt.runOnUiThread(new LazyInitializer(this, 10));
                return false;
        }
        return false;
    }
}
