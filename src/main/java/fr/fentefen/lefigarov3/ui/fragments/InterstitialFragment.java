/*
 * Shows one ad placement in its own page, with back and next buttons that step through articles
 * when the host is an ArticleFragmentHostActivity. Once the activity exists, it asks GAMAdsManager
 * to load the placement read from the arguments. If a native custom-format ad arrives, it hosts a
 * PleiadsFragment in the native container; if the load fails, it reveals a premium subscription
 * backfill. The LifecycleAdHandler is resumed on activity creation and on start, paused on stop
 * and destroyed with the view. Visibility, set by the host or restored from state, is passed to
 * the child fragment and decides when an impression is recorded.
 */
package fr.fentefen.lefigarov3.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import java.util.HashMap;
import java.util.Map;

import fr.fenbelix.pleiads.ui.fragments.PleiadsFragment;
import fr.fentefen.ads.R;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.GAMAdsManager;
import fr.fentefen.lefigarov3.data.LifecycleAdHandler;
import fr.fentefen.lefigarov3.data.PleiadsAdListener;
import fr.fentefen.lefigarov3.helpers.BannerHostListener;
import fr.fentefen.lefigarov3.ui.activities.helper.ArticleFragmentHostActivity;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.ui.fragments.helpers.FragmentVisibility;
import fr.fentefen.lefigarov3.utils.AdsUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

public class InterstitialFragment extends BaseFragment implements FragmentVisibility {
    /**
     * False until the arguments, saved state or the host say otherwise. It is read when the child
     * fragment is created and each time an impression is considered.
     */
    private boolean mIsFragmentVisible = false;
    private PleiadsFragment mPleiadsFragment = null;
    private NativeCustomFormatAd mNativeCustomFromatAd = null;

    /**
     * Created with the fragment, so it already exists when onActivityCreated resumes it and loadAd
     * hands it to GAMAdsManager.
     */
    private LifecycleAdHandler mLifecycleAdHandler = new LifecycleAdHandler();

    /**
     * Read from the "placement_id" key by populateArguments or restoreState, and null if that key
     * is absent.
     */
    private String mPlacementId;

    /**
     * Loads against getView(), so it relies on onCreateView having run first, which
     * onActivityCreated guarantees. The numeric and null arguments are passed to GAMAdsManager as
     * they stand.
     */
    private void loadAd(){
        GAMAdsManager.initializeAndLoadAd(getActivity(), getView(),
                mPlacementId, 0, null,
                null, new BannerHostListener() {
                    @Override
                    public void adFailed() {
                        View view = getView();
                        // The backfill is shown only when the view still exists, premium ads are
                        // off and all five backfill views are present in the layout. Otherwise a
                        // failed load leaves the page unchanged.
                        if (view != null && view.findViewById(R.id.premium_info) != null && !AdsUtils.isPremiumAds() && view.findViewById(R.id.premium_backfill_standard) != null && view.findViewById(R.id.premium_backfill_half_price) != null && view.findViewById(R.id.premium_backfill_clickable_half_price) != null && view.findViewById(R.id.premium_backfill_clickable) != null) {
                            view.findViewById(R.id.premium_info).setVisibility(View.VISIBLE);

                            // One click handler serves both backfill variants. It passes 15 and a
                            // location of 5 to the application's openActivity, and does nothing if
                            // the fragment is detached or the application does not implement
                            // LeFenbelixApplicationInterface.
                            View.OnClickListener listener = view1 -> {
                                if (getActivity() != null && getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("location", 5);
                                    ((LeFenbelixApplicationInterface)getActivity().getApplication()).openActivity(getActivity(), 15, params);
                                }
                            };
                            // The half-price variant is chosen only when that offer is enabled and
                            // the anniversary offer is off. Each branch hides the other variant
                            // and wires the click handler to its own clickable view.
                            if (UtilsBase.isHalfSubscriptionOfferEnable() && !CommonsBase.sConfiguration.isAnniversaryOfferOn()) {
                                view.findViewById(R.id.premium_backfill_standard).setVisibility(View.GONE);
                                view.findViewById(R.id.premium_backfill_half_price).setVisibility(View.VISIBLE);
                                view.findViewById(R.id.premium_backfill_clickable_half_price).setOnClickListener(listener);
                            } else {
                                view.findViewById(R.id.premium_backfill_standard).setVisibility(View.VISIBLE);
                                view.findViewById(R.id.premium_backfill_half_price).setVisibility(View.GONE);
                                view.findViewById(R.id.premium_backfill_clickable).setOnClickListener(listener);
                            }
                        }
                    }

                    @Override
                    public Map<String, String> getOnePlusXAudience() {
                        return null;
                    }
                }, mLifecycleAdHandler, new PleiadsAdListener() {
            @Override
            public void gotPleiads(String pleiadsId, NativeCustomFormatAd nativeCustomFormatAd) {
                // The ad is kept so that setFragmentVisible can record its impression later if the
                // page is not visible yet.
                mNativeCustomFromatAd = nativeCustomFormatAd;
                // The child starts with the current visibility so it agrees with this page from
                // creation.
                mPleiadsFragment = PleiadsFragment.newInstance(pleiadsId, null, mIsFragmentVisible);
                if (getView() != null) getView().findViewById(R.id.native_container).setVisibility(View.VISIBLE);
                // isAdded guards getChildFragmentManager, which throws when the fragment is not
                // attached. commitAllowingStateLoss lets the replace go through even if the state
                // was already saved, since the callback can arrive at any time.
                if(getActivity() != null && isAdded()) {
                    getChildFragmentManager().beginTransaction().replace(R.id.native_container, mPleiadsFragment).commitAllowingStateLoss();
                }
                if(mNativeCustomFromatAd != null && mIsFragmentVisible) {
                    mNativeCustomFromatAd.recordImpression();
                }
            }
        }, 0, 3);
    }

    /**
     * Only the placement id is stored, so "visible" is missing and populateArguments falls back to
     * false.
     */
    public static InterstitialFragment newInstance(String placementId) {
        InterstitialFragment fragment = new InterstitialFragment();
        Bundle args = new Bundle();
        args.putString("placement_id", placementId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Also resumed in onStart; doing it here makes the handler active before loadAd passes it
        // on.
        mLifecycleAdHandler.resume();

        loadAd();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_interstitial, container, false);
        // Back and next are wired only in a host that pages through articles; in any other host
        // they are hidden.
        if(getActivity() instanceof ArticleFragmentHostActivity) {
            view.findViewById(R.id.ads_back).setOnClickListener(v -> ((ArticleFragmentHostActivity) getActivity()).moveToPreviousArticle());
            view.findViewById(R.id.ads_next).setOnClickListener(v -> ((ArticleFragmentHostActivity) getActivity()).moveToNextArticle());
        } else {
            view.findViewById(R.id.ads_back).setVisibility(View.GONE);
            view.findViewById(R.id.ads_next).setVisibility(View.GONE);
        }
        // Pads main_view by the system bar sizes, for example a 24px status bar and a 48px
        // navigation bar give top 24 and bottom 48. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.main_view), (v, insets) -> {
            Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.findViewById(R.id.main_view).setPadding(0, systemInsets.top, 0, systemInsets.bottom);
            return insets;
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // The handler is destroyed along with the view the ad was loaded into.
        mLifecycleAdHandler.destroy();

        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        mLifecycleAdHandler.resume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paused here and resumed again in onStart, following the page as it leaves and returns to
        // the screen.
        mLifecycleAdHandler.pause();
    }

    @Override
    protected void populateArguments(Bundle arguments) {
        mPlacementId = arguments.getString("placement_id");
        mIsFragmentVisible = arguments.getBoolean("visible", false);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Saved state uses the same keys as the arguments, so one reader serves both.
        populateArguments(savedInstanceState);
    }

    @Override
    protected void saveState(Bundle outState) {
        outState.putString("placement_id", mPlacementId);
        outState.putBoolean("visible", mIsFragmentVisible);
    }

    @Override
    public void setFragmentVisible(boolean isVisible) {
        // The flag is stored first so that an ad arriving later sees it, then passed to the child
        // if one exists. Each call with true while an ad is held records one more impression.
        mIsFragmentVisible = isVisible;
        if(mPleiadsFragment != null) {
            mPleiadsFragment.setFragmentVisible(mIsFragmentVisible);
        }
        if(mNativeCustomFromatAd != null && mIsFragmentVisible) {
            mNativeCustomFromatAd.recordImpression();
        }
    }
}
