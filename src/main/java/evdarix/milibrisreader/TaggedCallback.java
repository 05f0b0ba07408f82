package evdarix.milibrisreader;

import android.net.Uri;

import com.cyratra.android.listeners.TBLNativeListener;
import com.squareup.picasso.Callback;

import java.lang.ref.WeakReference;

/**
 * End of a thumbnail load (kind 18): a failure is told to the unit's listener, if it is still
 * alive, with the image's url.
 */
public final class TaggedCallback implements Callback {
    public final int kind;
    public final String url;
    public final WeakReference<TBLNativeListener> listener;

    public TaggedCallback(int kind, String url, WeakReference<TBLNativeListener> listener) {
        this.kind = kind;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        // The image is in its view; nothing more to tell.
    }

    @Override
    public void onError(Exception e) {
        TBLNativeListener nativeListener = listener != null ? listener.get() : null;
        if (nativeListener != null) {
            nativeListener.onImageLoadFailed(Uri.parse(url), e);
        }
    }
}
