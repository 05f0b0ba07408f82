/*
 * Plays one video page, either inside a MultiVideoFragment pager or on its own. Saved state or
 * arguments supply the link profile as JSON, plus ad and playlist flags. onActivityCreated then
 * shows the preview and title, builds a CastVideoController, and posts the video id to
 * VideoApiService to fetch the source; it closes the host when there is no id. The player is
 * released in onPause and re-created in onResume, and a local volume broadcast receiver lives
 * between onStart and onStop. The parent's muted flag and current videoId steer the volume,
 * rewinding and pager swiping.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.media3.ui.PlayerView;
import androidx.viewpager2.widget.ViewPager2;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.LinkProfile;
import fr.fentefen.lefigarov3.ui.activities.videos.MultiVideoActivity;

import java.util.Arrays;
import java.util.HashMap;

public final class SingleVideoFragment extends BaseFragment {
    public static final int defaultValue = 0;
    /**
     * Holds the profile's base stats under the "Vertical" label, rebuilt on each successful
     * restore, plus the video_current_time value that trackEvent adds.
     */
    public final HashMap<String, Object> analyticsParams;
    public PlayerView playerView;
    /**
     * Created in onActivityCreated. Its players are released in onPause and re-created in onResume
     * when the view has lost its player.
     */
    public CastVideoController videoPlayer;
    public LinkProfile linkProfile;
    public String videoUrl;
    public boolean fromPlaylistDownload;
    /**
     * Defaults to true and is copied into videoPlayer.adsSuppressed when the player is built.
     */
    public boolean skipAds;
    /**
     * Cleared in onStop for the current page, and cleared again after the one-time play in
     * onResume.
     */
    public boolean firstResume;
    public MediaSourceFactory dataSourceFactory;
    public boolean skipRequested;
    /**
     * Listens for fenbelix.action.VOLUME_CHANGED on the local broadcast manager. It is registered
     * in onStart and unregistered in onStop.
     */
    public final SwitchBroadcastReceiver volumeReceiver;

    public SingleVideoFragment() {
        this.analyticsParams = new HashMap<>();
        this.skipAds = true;
        this.volumeReceiver = new SwitchBroadcastReceiver(this, 2);
    }

    @Override
    public final void readArguments(Bundle savedInstanceState) {
        // Arguments and saved state share keys, so both go through restoreState.
        this.restoreState(savedInstanceState);
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        HashMap<String, Object> analyticsParams = this.analyticsParams;
        boolean fromPlaylist = false;
        String linkProfileString;
        if (savedInstanceState != null) {
            // Missing keys fall back to false for the playlist flag and true for skip_ads,
            // matching the field defaults.
            fromPlaylist = savedInstanceState.getBoolean("is_from_playlist_download", false);
        }
        this.fromPlaylistDownload = fromPlaylist;
        boolean skip = true;
        if (savedInstanceState != null) {
            skip = savedInstanceState.getBoolean("skip_ads", true);
        }
        this.skipAds = skip;
        if (savedInstanceState != null) {
            linkProfileString = savedInstanceState.getString("link_profile");
        } else {
            linkProfileString = null;
        }
        if (linkProfileString != null && linkProfileString.length() > 0) {
            try {
                // On a parse failure the exception is logged, and linkProfile and analyticsParams
                // keep their previous contents, because both the assignment and the clear come
                // after fromJson.
                this.linkProfile = ConfigHolder.DEFAULT_CONFIG.fromJson(LinkProfile.class, linkProfileString);

                analyticsParams.clear();
                LinkProfile linkProfile = this.linkProfile;
                if (linkProfile != null) {
                    analyticsParams.putAll(linkProfile.getBaseVideoStats("Vertical"));
                }
            } catch (Exception e) {
                AppUtils.logError(e);
            }
        }
    }

    @Override
    public final void saveState(Bundle outState) {
        if (outState != null) {
            // Writes the same three keys that restoreState reads, with the profile serialised back
            // to JSON.
            outState.putString("link_profile", ConfigHolder.DEFAULT_CONFIG.toJson(this.linkProfile));
        }
        if (outState != null) {
            outState.putBoolean("is_from_playlist_download", fromPlaylistDownload);
        }
        if (outState != null) {
            outState.putBoolean("skip_ads", skipAds);
        }

    }

    public final void closeParentActivity() {
        // Back handling is triggered only when the host is MultiVideoActivity; elsewhere the call
        // does nothing.
        if (this.getActivity() instanceof MultiVideoActivity) {
            androidx.activity.ComponentActivity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    }

    public final void trackEvent(int itemEventId) {
        Integer currentTime = null;
        if (videoPlayer != null) {
            // When no player exists the time is null. The put still overwrites any earlier
            // video_current_time in the shared map.
            currentTime = videoPlayer.getCurrentPositionSeconds();
        }
        HashMap<String, Object> analyticsParams = this.analyticsParams;
        analyticsParams.put("video_current_time", currentTime);
        Analytics2.trackEvent(getActivity(), itemEventId, analyticsParams);
    }

    public final void setControlsHidden(boolean hidden) {
        boolean hostIsPager = true;
        View view = this.getView();
        if (view != null) {
            view = view.findViewById(R.id.bottom_layout);
            if (view != null) {
                view.setVisibility((hidden) ? View.GONE : View.VISIBLE);
            }
        }

        // hostIsPager stays true when there is no parent; the cast below then yields null and the
        // pager step is skipped.
        if (this.getParentFragment() != null && !(this.getParentFragment() instanceof MultiVideoFragment)) {
            hostIsPager = false;
        }

        if (hostIsPager) {
            ViewPager2 pager;
            MultiVideoFragment fragment = (MultiVideoFragment) this.getParentFragment();
            if (fragment != null) {
                // Pager swiping follows the controls: it is disabled while they are hidden and
                // enabled when they show.
                boolean inputEnabled = !hidden;
                view = fragment.getView();
                if (view != null) {
                    pager = view.findViewById(R.id.viewPager);
                    if (pager != null) {
                        pager.setUserInputEnabled(inputEnabled);
                    }
                }
            }
        }
    }

    public final void updateVolume() {
        boolean volume = false;
        // This cast is unchecked, so the parent must be null or a MultiVideoFragment. With no
        // parent, the muted flag counts as false.
        MultiVideoFragment fragment = (MultiVideoFragment) this.getParentFragment();
        if (fragment != null && fragment.muted) {
            volume = true;
        }

        View view = this.getView();
        if (view != null) {
            view = view.findViewById(R.id.volume);
            if (view != null) {
                // The volume button's selected state and the player's level below both follow that
                // same flag.
                view.setSelected(volume);
            }
        }

        if (this.videoPlayer != null) {
            this.videoPlayer.setVolumeLevel(volume ? 1.0F : 0.0F);
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (this.linkProfile != null) {
            String previewPlaceholderUrl = this.linkProfile.getImageUrl();
            if (previewPlaceholderUrl != null && previewPlaceholderUrl.length() > 0) {
                View view = this.getView();
                ImageView preview = null;
                if (view != null) {
                    preview = view.findViewById(R.id.preview);
                }
                LinkProfile linkProfile = this.linkProfile;
                // The preview URL is resized to the screen height with width 0.
                AppUtils.loadImage(preview, AppUtils.buildResizedImageUrl(linkProfile != null ? linkProfile.getImageUrl() : null, 0, AppUtils.getScreenHeight(getActivity()), false, false), R.drawable.placeholder);
            }
        }

        LinkProfile linkProfile;
        if (this.linkProfile != null) {
            String title = this.linkProfile.getTitle();
            if (title != null && title.length() > 0) {
                View view = this.getView();
                if (view != null) {
                    TextView titleView = view.findViewById(R.id.title);
                    if (titleView != null) {
                        linkProfile = this.linkProfile;
                        // Titles are HTML and are rendered through Html.fromHtml, so tags and
                        // entities in the profile title become formatted text.
                        titleView.setText(Html.fromHtml(linkProfile != null ? linkProfile.getTitle() : null));
                    }
                }
            }
        }

        View rootView = this.getView();
        PlayerView foundPlayerView;
        if (rootView != null) {
            foundPlayerView = rootView.findViewById(R.id.player_view);
        } else {
            foundPlayerView = null;
        }

        this.playerView = foundPlayerView;
        if (foundPlayerView != null) {
            // Focus goes to the player view so that it receives key events.
            foundPlayerView.requestFocus();
        }

        View clickTarget = this.playerView;
        if (clickTarget != null) {
            clickTarget.setOnClickListener(new VideoClickListener(this, 1));
        }

        Context applicationContext = this.requireContext().getApplicationContext();

        this.dataSourceFactory = new PlayerConfig(applicationContext, new CacheConfig(10000L, new VideoEventListener(this)), new PlayerCallback(11, (byte) 0));

        // The controller is built against the player view just found. The data source factory must
        // exist first, because it is passed in here.
        this.videoPlayer = new CastVideoController(this.requireContext(), this.playerView, null, this.dataSourceFactory, new SingleVideoPlayerListener(this));

        this.videoPlayer.adsSuppressed = this.skipAds;
        // updateVolume sets the controller's level, so it runs only after videoPlayer exists.
        this.updateVolume();

        if (this.linkProfile != null && this.linkProfile.getVideoId() != null && this.linkProfile.getVideoId().length() > 0) {
            // For video id abc, the body is an opening brace, a newline, then "videoFenbelixId":
            // "abc" and the closing brace. The reply goes to RoleDispatcher.
            String format = String.format("{\n\"videoFenbelixId\": \"%s\"}", Arrays.copyOf(new Object[]{this.linkProfile.getVideoId()}, 1));
            VideoApiService.api.postVideoSource(format).enqueue(new RoleDispatcher(this, 18));
        } else {
            // Without a video id there is nothing to play, so the host is backed out of when it is
            // a MultiVideoActivity.
            this.closeParentActivity();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_single_video, container, false);
        view.findViewById(R.id.share).setOnClickListener(new VideoClickListener(this, 0));
        view.findViewById(R.id.volume).setOnClickListener(new ClickDispatcher2(16, this, view));
        return view;
    }

    @Override
    public final void onPause() {
        super.onPause();
        Fragment parentFragment = this.getParentFragment();
        // Only a standalone page or one inside MultiVideoFragment is considered, which keeps the
        // cast a few lines down valid.
        if (parentFragment == null || parentFragment instanceof MultiVideoFragment) {
            LinkProfile linkProfile = this.linkProfile;
            String currentVideoId = linkProfile != null ? linkProfile.getVideoId() : null;
            MultiVideoFragment fragment = (MultiVideoFragment) this.getParentFragment();

            // A page that is no longer the parent's current video is rewound to 0 before release.
            // For example, with parent videoId B, page A is rewound. With no parent, any page that
            // has a video id is rewound.
            if (!Equality.areEqual(currentVideoId, fragment != null ? fragment.videoId : null)) {
                if (this.videoPlayer != null) {
                    MediaPlayer2 activePlayer = this.videoPlayer.activePlayer;
                    if (activePlayer != null) {
                        activePlayer.seekTo(0L);
                    }
                }
            }
        }

        if (this.videoPlayer != null) {
            // The player is released on every pause, whatever the page; onResume rebuilds it.
            this.videoPlayer.release();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The players are re-created only when the player view has none attached, as after the
        // release in onPause.
        if ((this.playerView != null ? this.playerView.getPlayer() : null) == null) {
            if (this.videoPlayer != null) {
                this.videoPlayer.createPlayers();
            }

            // Playback starts here only while firstResume is set and the active player is not
            // already playing. The flag is cleared first, so this happens once.
            if (this.firstResume) {
                this.firstResume = false;
                if (this.videoPlayer != null) {
                    MediaPlayer2 activePlayer = this.videoPlayer.activePlayer;
                    if (activePlayer != null && !activePlayer.isPlaying()) {
                        if (activePlayer != null) {
                            activePlayer.play();
                        }
                    }
                }
            }
        }

        // Applies only when paged inside MultiVideoFragment outside MultiVideoActivity. In
        // landscape it uses resize mode 0 (RESIZE_MODE_FIT) with a centred preview; in portrait
        // it uses 4 (RESIZE_MODE_ZOOM) with a cropped preview.
        if (this.getParentFragment() instanceof MultiVideoFragment && !(this.getActivity() instanceof MultiVideoActivity)) {
            boolean landscape = AppUtils.isLandscape(this.getContext());
            if (landscape) {
                if (this.playerView != null) {
                    this.playerView.setResizeMode(0);
                }

                View previewView = this.getView();
                if (previewView != null) {
                    previewView = previewView.findViewById(R.id.preview);
                    if (previewView != null) {
                        ((ImageView) previewView).setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                }
            } else {
                if (this.playerView != null) {
                    this.playerView.setResizeMode(4);
                }

                View previewView = this.getView();
                if (previewView != null) {
                    previewView = previewView.findViewById(R.id.preview);
                    if (previewView != null) {
                        ((ImageView) previewView).setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("fenbelix.action.VOLUME_CHANGED");
        // Registered against the activity's local broadcast manager; each onStart pairs with the
        // unregister in onStop.
        AppLocalBroadcastManager.getInstance(this.requireActivity()).registerReceiver(this.volumeReceiver, filter);
        // Syncs the button and the player with the parent's muted flag when the page becomes
        // visible.
        this.updateVolume();
    }

    @Override
    public final void onStop() {
        super.onStop();
        Fragment parentFragment = this.getParentFragment();
        if (parentFragment == null || parentFragment instanceof MultiVideoFragment) {
            LinkProfile linkProfile = this.linkProfile;
            String currentVideoId = linkProfile != null ? linkProfile.getVideoId() : null;
            MultiVideoFragment fragment = (MultiVideoFragment) this.getParentFragment();

            // For the page that is the parent's current video, firstResume is cleared, so the next
            // onResume does not start playback.
            if (Equality.areEqual(currentVideoId, fragment != null ? fragment.videoId : null)) {
                this.firstResume = false;
            }
        }

        AppLocalBroadcastManager.getInstance(this.requireActivity()).unregisterReceiver(this.volumeReceiver);
    }
}
