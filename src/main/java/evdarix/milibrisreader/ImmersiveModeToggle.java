package evdarix.milibrisreader;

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
        activity.visibility = activity.visibility == 0 ? 4 : 0;
        activity.findViewById(R.id.toolbar).setVisibility(activity.visibility);
        activity.findViewById(R.id.credits).setVisibility(activity.visibility);
        if (activity.visibility == 4) {
            activity.decorView.setSystemUiVisibility(4870);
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
