package evdarix.milibrisreader;

import android.view.View;

import coil.request.Disposable;

/**
 * Keeps the image request of one view and cancels it when the view leaves the window, so a
 * detached view is not loaded into.
 */
public final class ViewRequestManager implements View.OnAttachStateChangeListener {
    public volatile Disposable currentRequest;

    @Override
    public void onViewAttachedToWindow(View view) {
        // A request is started by the view's owner; attaching alone starts none.
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        Disposable request = currentRequest;
        if (request != null) {
            request.dispose();
            currentRequest = null;
        }
    }
}
