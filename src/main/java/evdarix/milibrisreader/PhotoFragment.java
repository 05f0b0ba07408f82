/*
 * Fragment that shows one zoomable photo from a URL kept in its saved state, and lets a tap toggle
 * the slideshow overlay of its host. The URL is stored under "url" and read back in both restore
 * hooks. onCreateView builds the PhotoView; onActivityCreated, which runs after it, loads the
 * image resized to the screen width, with a placeholder. Taps on or outside the photo both go to a
 * PhotoTapListener holding this fragment.
 */
package evdarix.milibrisreader;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.chrisbanes.photoview.PhotoView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.ui.activities.DiaporamaActivity;

public class PhotoFragment extends BaseFragment {
    public String url;
    public PhotoView photoView;

    @Override
    public final void saveState(Bundle outState) {
        outState.putString("url", this.url);
    }

    @Override
    public final void restoreViewState(Bundle savedInstanceState) {
        this.url = savedInstanceState.getString("url");
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        this.url = savedInstanceState.getString("url");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PhotoView photoView = new PhotoView(getActivity());
        this.photoView = photoView;
        photoView.setOnOutsidePhotoTapListener(new PhotoTapListener(this));
        this.photoView.setOnPhotoTapListener(new PhotoTapListener(this));
        return this.photoView;
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        AppHelper.loadImage(this.photoView, AppHelper.buildResizedImageUrl(this.url, getResources().getDisplayMetrics().widthPixels, 0, false, false), R.drawable.placeholder);
    }

    /**
     * Does nothing unless the host is DiaporamaActivity. It flips the overlay between visible and
     * invisible. When the overlay becomes invisible and a root view exists, it switches to
     * immersive sticky fullscreen with navigation hidden.
     */
    public final void toggleSystemUi() {
        if (getActivity() instanceof DiaporamaActivity) {
            DiaporamaActivity diaporamaActivity = (DiaporamaActivity) getActivity();
            diaporamaActivity.overlayVisibility = diaporamaActivity.overlayVisibility == View.VISIBLE ? View.INVISIBLE : View.VISIBLE;
            diaporamaActivity.updateOverlay();
            if (diaporamaActivity.overlayVisibility == View.INVISIBLE && diaporamaActivity.rootView != null) {
                diaporamaActivity.rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }
}
