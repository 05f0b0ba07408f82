/*
 * Settings screens share a top bar whose background fades in as the content scrolls, and side
 * margins that narrow the content on tablets held in landscape. Subclasses pass their inflated
 * layout to initializeView, which hooks the scroll listener and pads the top bar and main view.
 * onStart and onConfigurationChanged call setDimensions, which stores the screen height that the
 * scroll handler divides by. The state-saving hooks do nothing here.
 */
package fr.fentefen.lefigarov3.ui.fragments.settings;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import fr.fentefen.lefigarov3.Commons;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.ui.fragments.BaseFragment;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.List;

public abstract class BaseSettingsFragment extends BaseFragment {

    /**
     * Starts at 0, so a first scroll that maps to alpha 0 does not repaint the background.
     */
    private int mLastAlphaSet = 0;

    private int mScreenHeight;

    private int mMarginSize = 0;

    private void setBarAlpha(int scrollY) {
        if (getView() == null) {
            return;
        }
        // Clamps scrollY to the range 0 to mScreenHeight, then scales it to 0..255. With a height
        // of 2000, a scrollY of 1000 gives 255*1000/2000 = 127, and any scroll past 2000 stays at
        // 255. mScreenHeight must already be set, and nonzero, by setDimensions.
        int alphaTopBar = scrollY > 1f * mScreenHeight ? (int)(1f * mScreenHeight) : scrollY;
        alphaTopBar = alphaTopBar < 0 ? 0 : alphaTopBar;
        alphaTopBar = 255 * alphaTopBar / mScreenHeight;
        // Repaints only when the alpha step changes, so scroll events that map to the same value
        // do no view work.
        if (alphaTopBar != mLastAlphaSet) {
            mLastAlphaSet = alphaTopBar;
            View viewAlpha = getView().findViewById(R.id.alpha_background);
            // The alpha is used as an index, so Commons.sAlphaColours needs at least 256 entries.
            viewAlpha.setBackgroundColor(Commons.sAlphaColours[mLastAlphaSet]);
        }
    }

    protected void initializeView(View v) {
        NestedScrollView nestedScrollView = (NestedScrollView)v.findViewById(R.id.scrollview);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                setBarAlpha(scrollY);
            }

        });

        // On these releases the top bar is made taller by the status bar height and padded by the
        // same amount. The main view's top padding is the status bar plus the toolbar height.
        // Otherwise the main view is only offset by the toolbar height.
        if (UtilsBase.hasKitKat()) {
            View viewTopBar = v.findViewById(R.id.top_bar);
            viewTopBar.setPadding(0, UtilsBase.getStatusBarHeight(getActivity()), 0, 0);
            ((ViewGroup.MarginLayoutParams)viewTopBar.getLayoutParams()).height =
                    UtilsBase.getStatusBarHeight(getActivity())
                            + getResources().getDimensionPixelSize(R.dimen.toolbar_default_height);

            View mainView = v.findViewById(R.id.main_view);
            mainView.setPadding(0, UtilsBase.getStatusBarHeight(getActivity()) +
                            getResources().getDimensionPixelSize(R.dimen.toolbar_default_height), 0,
                    getResources().getDimensionPixelSize(R.dimen.activity_margin));
        } else {
            View mainView = v.findViewById(R.id.main_view);
            mainView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.toolbar_default_height), 0,
                    getResources().getDimensionPixelSize(R.dimen.activity_margin));

        }
    }

    @Override
    protected void populateArguments(Bundle arguments) {
    }

    @Override
    protected void restoreState(Bundle savedState) {
    }

    @Override
    protected void saveState(Bundle outState) {
    }

    private void setDimensions() {
        mScreenHeight = UtilsBase.getScreenHeight(getActivity());
        if (CommonsBase.sIsTabletVersion && UtilsBase.isLandscapeOrientation(getActivity())) {
            // Centres a column as wide as the screen height. For example, 2560 by 1600 gives
            // (2560-1600)/2 = 480 on each side.
            mMarginSize = (UtilsBase.getScreenWidth(getActivity()) - UtilsBase.getScreenHeight(getActivity())) / 2;
        } else {
            mMarginSize = 0;
        }

        ViewGroup v = (ViewGroup)getView();
        // Only views tagged with the settings_margin_view string get the margins. Their layout
        // params must be MarginLayoutParams, or the cast fails.
        List<View> views = UtilsBase.getViewsByTag(v, getString(R.string.settings_margin_view));
        for (View view : views) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.leftMargin = mMarginSize;
            params.rightMargin = mMarginSize;

         }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setDimensions();
    }

    @Override
    public void onStart() {
        super.onStart();
        setDimensions();
    }

}
