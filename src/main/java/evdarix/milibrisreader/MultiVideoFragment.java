/*
 * Hosts a ViewPager2 of video pages built from a list of link profiles, and opens it on the page
 * whose video id matches videoId. The list arrives as JSON and the selected id as a string in a
 * Bundle, through readArguments or restoreState. saveState writes both back under the same keys.
 * Restoring also derives one ad flag per profile from the app's pre-roll settings. The player area
 * is sized on start and on configuration change, and it takes the tablet size and a background
 * image only when AppConstants.debugEnabled is set.
 */
package evdarix.milibrisreader;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.LinkProfile;
import fr.fentefen.lefigarov3.ui.activities.videos.MultiVideoActivity;
import fr.fentefen.lefigarov3.ui.fragments.PlaylistDownloadFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class MultiVideoFragment extends BaseFragment {
    public final ArrayList<LinkProfile> linkProfiles;
    /**
     * Parallel to linkProfiles: entry i is true by default and false when item i is due a pre-roll
     * ad. It is rebuilt whenever the profile list is restored.
     */
    public final ArrayList<Boolean> adFlags;
    public String videoId;
    /**
     * Read by each SingleVideoFragment page to set its volume button and player level.
     */
    public boolean muted;
    public boolean autoPlay;
    public boolean playOnResume;
    public int currentIndex;
    /**
     * Set in onCreateView when the parent fragment is a PlaylistDownloadFragment.
     */
    public boolean inPager;

    public MultiVideoFragment() {
        ArrayList<LinkProfile> arrayList;
        arrayList = new ArrayList<>();
        this.linkProfiles = arrayList;
        this.adFlags = new ArrayList<>();
        this.autoPlay = true;
        this.playOnResume = true;
        this.currentIndex = -1;
    }

    @Override
    public final void readArguments(Bundle savedInstanceState) {
        // Arguments use the same keys as saved state, so both paths share restoreState.
        this.restoreState(savedInstanceState);
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        String linkProfilesString;
        if (savedInstanceState != null) {
            linkProfilesString = savedInstanceState.getString("link_profiles");
        } else {
            linkProfilesString = null;
        }
        String videoId;
        if (savedInstanceState != null) {
            videoId = savedInstanceState.getString("video_id");
        } else {
            videoId = null;
        }
        // videoId is overwritten on every call and becomes null when the key is absent. The
        // profile list below is replaced only when its JSON string is non-empty.
        this.videoId = videoId;
        if (linkProfilesString != null && linkProfilesString.length() > 0) {
            ArrayList<LinkProfile> linkProfiles = this.linkProfiles;
            linkProfiles.clear();
            try {
                // A parse failure is logged and leaves the list empty, because the list was
                // cleared first and addAll never runs. The ad flags are then rebuilt empty as
                // well.
                Collections.addAll(linkProfiles, ConfigHolder.DEFAULT_CONFIG.fromJson(LinkProfile[].class, linkProfilesString));
            } catch (Exception e) {
                AppUtils.logError(e);
            }

            adFlags.clear();
            Iterator<LinkProfile> iterator = linkProfiles.iterator();
            while (iterator.hasNext()) {
                iterator.next();
                adFlags.add(true);
            }

            // Items that get a pre-roll ad are flagged false
            if (AppConstants.appConfiguration.getVerticalVideoAdsPreRollFirst() > 0
                    && AppConstants.appConfiguration.getVerticalVideoAdsPreRollPeriod() > 0) {
                // Both settings must be positive, which also keeps the modulo below from dividing
                // by zero. Worked example: with adStartCount 0, first 3 and period 4, itemNo is -3
                // for i 0, 0 for i 3 and 4 for i 7, so items 3, 7, 11 and so on are flagged false.
                for (int i = 0; i < adFlags.size(); i++) {
                    int itemNo = CastVideoController.adStartCount - AppConstants.appConfiguration.getVerticalVideoAdsPreRollFirst() + i;
                    if (itemNo >= 0 && itemNo % AppConstants.appConfiguration.getVerticalVideoAdsPreRollPeriod() == 0) {
                        adFlags.set(i, false);
                    }
                }
            }
        }
    }

    @Override
    public final void saveState(Bundle outState) {
        if (outState != null) {
            outState.putString("video_id", this.videoId);
        }
        if (outState != null) {
            // Serialises the whole list as JSON, the same form that restoreState parses back into
            // an array.
            outState.putString("link_profiles", ConfigHolder.DEFAULT_CONFIG.toJson(this.linkProfiles));
        }
    }

    public final void loadBackgroundImage() {
        // Background images load only when AppConstants.debugEnabled is set and the view exists;
        // requireView below relies on that view check.
        if (!AppConstants.debugEnabled) {
            return;
        }

        if (getView() == null) {
            return;
        }

        LinkProfile linkProfile = null;
        Iterator<LinkProfile> iterator = this.linkProfiles.iterator();
        while (iterator.hasNext()) {
            LinkProfile profile = iterator.next();
            // The first profile whose video id equals videoId wins; if none matches, nothing is
            // loaded.
            if (Equality.areEqual(profile.getVideoId(), this.videoId)) {
                linkProfile = profile;
                break;
            }
        }
        if (linkProfile != null) {
            if (linkProfile.getImageUrl() == null || linkProfile.getImageUrl().length() <= 0) {
                return;
            }
            // The URL asks for the tablet player height with width 0. Glide applies
            // ImageTransformation before placing the result in image_background.
            String imageUrl = AppUtils.buildResizedImageUrl(linkProfile.getImageUrl(), 0, getResources().getDimensionPixelSize(R.dimen.multi_video_player_tablet_height), false, false);
            com.bumptech.glide.Glide.with(this).load(imageUrl).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new ImageTransformation())).into((ImageView) requireView().findViewById(R.id.image_background));
        }
    }

    public final void updateLayoutSize() {
        View mainView = null;
        View view = getView();
        if (view != null) {
            mainView = view.findViewById(R.id.main_view);
        }

        if (getView() == null) {
            return;
        }

        if (AppConstants.debugEnabled) {
            AppUtils.getScreenWidth(getActivity());
            int screenHeight = AppUtils.getScreenHeight(getActivity());
            int lw = getResources().getDimensionPixelSize(R.dimen.multi_video_player_tablet_width);
            int lh = getResources().getDimensionPixelSize(R.dimen.multi_video_player_tablet_height);

            // Keeps the tablet aspect ratio while clamping the height. Worked example with an 800
            // by 600 dimension pair: on a 500 px tall screen the height becomes 500 and the width
            // 666. On a 1200 px screen, 600 is under the 60% minimum of 720, so the height becomes
            // 720 and the width 960.
            float ratio = ((float) lw) / lh;

            if (lh > screenHeight) {
                lh = screenHeight;
                lw = (int) (lh * ratio);
            }

            float heightOnHeight = screenHeight * 0.6f;
            if (lh < heightOnHeight) {
                lh = (int) heightOnHeight;
                lw = (int) (lh * ratio);
            }

            ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(lw, lh);
            ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;

            if (mainView == null) {
                return;
            }
            mainView.setLayoutParams(layoutParams);
        } else if (mainView != null) {
            // Otherwise the main view fills its parent, -1 being MATCH_PARENT for both sides.
            mainView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        ViewPager2 viewPager = null;
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        if (view != null) {
            viewPager = view.findViewById(R.id.viewPager);
        }
        VideoPagerAdapter adapter = new VideoPagerAdapter(this, this);
        if (viewPager != null) {
            viewPager.setAdapter(adapter);
        }
        if (viewPager != null) {
            // Finds the position of videoId in linkProfiles; the index stays -1 when no profile
            // matches.
            int index = -1;
            int index2 = 0;
            Iterator<LinkProfile> iterator = this.linkProfiles.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                LinkProfile next = iterator.next();
                if (Equality.areEqual(next.getVideoId(), this.videoId)) {
                    index = index2;
                    break;
                }
                index2++;
            }
            viewPager.setCurrentItem(index);
        }

        if (viewPager != null) {
            VideoPageCallback onPageChangeCallback = new VideoPageCallback(this, 2);

            viewPager.registerOnPageChangeCallback(onPageChangeCallback);
        }
        loadBackgroundImage();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Resizes the player area, because the screen height used in the sizing changes with
        // orientation.
        this.updateLayoutSize();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_multi_video, container, false);
        view.findViewById(R.id.close).setOnClickListener(new ClickHandler2(this, 20));
        // The close button is shown only when the host activity is MultiVideoActivity.
        if (!(getActivity() instanceof MultiVideoActivity)) {
            view.findViewById(R.id.close).setVisibility(View.GONE);
        }

        if (getParentFragment() instanceof PlaylistDownloadFragment) {
            this.inPager = true;
        }

        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.updateLayoutSize();
    }
}
