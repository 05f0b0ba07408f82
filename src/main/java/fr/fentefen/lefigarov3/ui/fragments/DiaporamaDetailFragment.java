/*
 * Shows one slideshow image in a zoomable PhotoView. newInstance stores the URL under "url";
 * populateArguments reads it, and saveState and restoreState carry it across recreation under the
 * same key. onCreateView builds the PhotoView and routes taps on or outside the photo to onTap,
 * which forwards them only when the host is a DiaporamaActivity. onActivityCreated loads a URL
 * sized to the screen width in pixels.
 */
package fr.fentefen.lefigarov3.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.chrisbanes.photoview.PhotoView;

import fr.fentefen.lefigarov3.ui.activities.DiaporamaActivity;
import fr.fentefen.lefigarov3.utils.UtilsBase;

public class DiaporamaDetailFragment extends BaseFragment {

    private String mImageUrl;
    private PhotoView mImageView;

    public static Fragment newInstance(String imageUrl) {
        Fragment diaporamaDetailFragment = new DiaporamaDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putString("url", imageUrl);
        diaporamaDetailFragment.setArguments(arguments);
        return diaporamaDetailFragment;
    }

    @Override
    protected void populateArguments(Bundle arguments) {
        mImageUrl = arguments.getString("url");
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        UtilsBase.setImage(mImageView, UtilsBase.buildImageUrl(mImageUrl, getResources().getDisplayMetrics().widthPixels, 0, false, false),
                false);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        mImageUrl = savedInstanceState.getString("url");
    }

    @Override
    protected void saveState(Bundle outState) {
        outState.putString("url", mImageUrl);
    }

    private void onTap() {
        if (getActivity() instanceof DiaporamaActivity) {
            ((DiaporamaActivity) getActivity()).onTap();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mImageView = new PhotoView(getActivity());
        mImageView.setOnOutsidePhotoTapListener(v -> onTap());
        mImageView.setOnPhotoTapListener((view, x, y) -> onTap());

        return mImageView;
    }
}
