/*
 * Shows either a native ad of internal type "pleiads" or a standard interstitial inside its
 * container view. When the activity is created, it loads a native ad only if
 * AdsUtils.getNexusNativeId(4) is non-empty, the network is available and native swipe is enabled;
 * otherwise it attaches the interstitial at once. The native ad's state callback then attaches the
 * pleiads child when the ad's type matches and the interstitial when it does not. Visibility is
 * stored, saved with the ad id, given to the pleiads child when it is created and forwarded to it
 * on each change.
 */
package fr.fenbelix.pleiads.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.fenbelix.pleiads.PleiadsCommons;
import fr.fenbelix.pleiads.R;
import fr.fenbelix.pleiads.utils.PleiadsUtils;
import fr.fentefen.lefigarov3.data.NativeAdHelper;
import fr.fentefen.lefigarov3.helpers.NativeAdListener;
import fr.fentefen.lefigarov3.ui.fragments.BaseFragment;
import fr.fentefen.lefigarov3.ui.fragments.InterstitialFragment;
import fr.fentefen.lefigarov3.ui.fragments.helpers.FragmentVisibility;
import fr.fentefen.lefigarov3.utils.AdsUtils;

public class PleiadInterstitialFragment extends BaseFragment implements FragmentVisibility {
    /**
     * Read from the arguments and from saved state under the same "interstitial_ads_id" key.
     */
    private String mInterstitialAdId;
    /**
     * Set only when a pleiads child is built; while non-null it receives every visibility change.
     */
    private PleiadsFragment mPleiadsFragment = null;
    /**
     * Stays null unless all three checks in onActivityCreated pass, so attachPleiad only runs once
     * this helper exists.
     */
    private NativeAdHelper mNativeAdHelper = null;
    private boolean mIsFragmentVisible = false;

    private void attachInterstitial() {
        // Child transactions need the fragment to be attached to an activity.
        // commitAllowingStateLoss lets the swap run even after state has been saved, but the
        // change can then be lost on restore.
        if (getActivity() != null && isAdded()) {
            getChildFragmentManager().beginTransaction().replace(R.id.container,
                    InterstitialFragment.newInstance(mInterstitialAdId)).commitAllowingStateLoss();
        }
    }

    private void attachPleiad() {
        // A missing internal type, or any type other than "pleiads", falls back to the
        // interstitial.
        if (mNativeAdHelper.getNativeInternalType() != null
                && "pleiads".equals(mNativeAdHelper.getNativeInternalType().getType())) {

            // The current visibility is passed in so the child starts with the right state; the
            // second argument is null.
            mPleiadsFragment = PleiadsFragment.newInstance(mNativeAdHelper.getNativeInternalType().getId(),
                    null, mIsFragmentVisible);

            // The child is created even when the fragment is detached, so it still receives
            // visibility changes without being shown.
            if (getActivity() != null && isAdded()) {
                getChildFragmentManager().beginTransaction().replace(R.id.container, mPleiadsFragment)
                        .commitAllowingStateLoss();
            }
        } else {
            attachInterstitial();
        }
    }

    public static PleiadInterstitialFragment newInstance(String interstitialAdId) {
        Bundle args = new Bundle();
        // This key must match the one restoreState reads, because populateArguments delegates to
        // restoreState.
        args.putString("interstitial_ads_id", interstitialAdId);

        PleiadInterstitialFragment fragment = new PleiadInterstitialFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All three conditions must hold for the native path; if any one fails, the interstitial
        // is attached right away.
        if (!TextUtils.isEmpty(AdsUtils.getNexusNativeId(4))
                && PleiadsUtils.isNetworkAvailable(getActivity()) && PleiadsCommons.sConfiguration.isNativeSwipe()) {
            mNativeAdHelper = new NativeAdHelper(getActivity(), AdsUtils.getNexusNativeId(4),
                    new NativeAdListener() {
                        @Override
                        public void nativeAdStateChanged() {
                            // Each state change replaces the container's content, so repeated
                            // callbacks can switch between the pleiads ad and the interstitial.
                            if (mNativeAdHelper.getNativeInternalType() != null
                                    && "pleiads".equals(mNativeAdHelper.getNativeInternalType().getType())) {
                                attachPleiad();
                            } else {
                                attachInterstitial();
                            }
                        }
                    });
            // Loading starts only after the listener is wired in, so no state change is missed.
            mNativeAdHelper.loadAd();
        } else {
            attachInterstitial();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain R.id.container, which both attach methods use as the target of
        // their replace call.
        return inflater.inflate(R.layout.pleiads_fragment_interstitial, container, false);
    }

    @Override
    protected void populateArguments(Bundle savedInstanceState) {
        // Arguments are parsed exactly like saved state, so both bundles use the
        // "interstitial_ads_id" and "visible" keys; visibility defaults to false when absent.
        restoreState(savedInstanceState);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        mInterstitialAdId = savedInstanceState.getString("interstitial_ads_id");
        mIsFragmentVisible = savedInstanceState.getBoolean("visible", false);
    }

    @Override
    protected void saveState(Bundle outState) {
        outState.putString("interstitial_ads_id", mInterstitialAdId);
        outState.putBoolean("visible", mIsFragmentVisible);
    }

    @Override
    public void setFragmentVisible(boolean visible) {
        // Stored so that a pleiads child created later starts with the latest value.
        mIsFragmentVisible = visible;
        if (mPleiadsFragment != null) {
            mPleiadsFragment.setFragmentVisible(visible);
        }
    }
}
