package evdarix.milibrisreader;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A view registered with an ad measurement session as covering the ad on purpose; held weakly so
 * the session does not keep the view alive.
 */
public final class FriendlyObstruction {
    public final WeakReference<View> viewRef;

    public FriendlyObstruction(View view) {
        this.viewRef = new WeakReference<>(view);
    }
}
