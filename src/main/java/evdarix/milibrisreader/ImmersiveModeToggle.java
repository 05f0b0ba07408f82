/*
 * Photo tap listener that flips a full-screen image screen between showing and hiding its chrome.
 * A tap on or outside the photo flips the activity's visibility field and applies it to the
 * toolbar and credits views. When hiding, it also switches the window into sticky immersive
 * full-screen mode.
 */
package evdarix.milibrisreader;

import android.view.View;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.ui.activities.SingleImageActivity;

public final class ImmersiveModeToggle implements OnOutsidePhotoTapListener, OnPhotoTapListener {
    public final SingleImageActivity activity;

    public ImmersiveModeToggle(SingleImageActivity activity) {
        this.activity = activity;
    }

    private void toggleImmersive() {
        SingleImageActivity activity = this.activity;
        // Any value other than VISIBLE becomes VISIBLE; the state is kept on the activity, not in
        // this listener.
        activity.visibility = activity.visibility == View.VISIBLE ? View.INVISIBLE : View.VISIBLE;
        activity.findViewById(R.id.toolbar).setVisibility(activity.visibility);
        activity.findViewById(R.id.credits).setVisibility(activity.visibility);
        // System UI flags are set only when hiding.
        if (activity.visibility == View.INVISIBLE) {
            activity.decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    public void onOutsidePhotoTap(ImageView imageView) {
        this.toggleImmersive();
    }

    @Override
    public void onPhotoTap(ImageView view, float x, float y) {
        this.toggleImmersive();
    }
}
