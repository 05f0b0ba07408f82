/*
 * Plays one stream URL full-screen, optionally wrapped in a preroll and a postroll ad, with
 * play/pause and volume controls that are also offered as picture-in-picture actions on Oreo and
 * later. The URL and skip flag travel through the fragment arguments, and onActivityCreated calls
 * loadData, which calls startVideo. startVideo uses the shared CommonsBase counter and
 * configuration to choose between the preroll phase and the main video. mPhase is the shared state
 * that onStart, stop, adFinished and onCompletion switch on. Picture-in-picture buttons send
 * broadcasts that a receiver registered between onStart and onStop turns back into the same
 * handlers the on-screen buttons use.
 */
package fr.fentefen.lefigarov3.ui.fragments;

import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.AdVideo;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.helpers.AdVideoListener;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.ui.activities.videos.VideoStreamUrlActivity;
import fr.fentefen.lefigarov3.utils.AdsUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;
import fr.fentefen.media.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment registers itself as the VideoView completion, prepared and error listener in
 * setupPlayer, and passes itself to both AdVideo instances so they can call adFinished.
 */
public class VideoStreamUrlPipFragment extends BaseFragment implements OnCompletionListener, OnPreparedListener, OnErrorListener, AdVideoListener {
    private static final String TAG = VideoStreamUrlPipFragment.class.getSimpleName();

    /**
     * These strings are both the actions of the PendingIntents built in buildAction and the
     * actions in the IntentFilter registered in onStart, so they must match.
     */
    private static final String ACTION_VOLUME_ON = "fr.fentefen.lefigarov3.ACTION_VOLUME_ON";
    private static final String ACTION_VOLUME_OFF = "fr.fentefen.lefigarov3.ACTION_VOLUME_OFF";
    private static final String ACTION_PLAY = "fr.fentefen.lefigarov3.ACTION_PLAY";
    private static final String ACTION_PAUSE = "fr.fentefen.lefigarov3.ACTION_PAUSE";
    /**
     * mPhase stays PHASE_UNKNOWN until startVideo runs, and in that state the phase switches in
     * onStart and stop do nothing.
     */
    private static final int PHASE_UNKNOWN = 0;
    private static final int PHASE_PREROLL_VIDEO = 1;
    private static final int PHASE_VIDEO = 2;
    private static final int PHASE_POSTROLL_VIDEO = 3;

    private VideoView mVideoView;
    private ImageView mPlayPauseButton;
    private SeekBar mSeekBar;
    private View mMediaController;

    private String mVideoUrl;
    private BroadcastReceiver mFeedbackReceiver;

    private Runnable mRunnable;
    private Handler mHandler;

    /**
     * onStart sets this to false and stop sets it to true. onPrepared only seeks and starts
     * playback while it is false.
     */
    private boolean mIsPausedState = true; //Is the player in a paused state
    /**
     * onCreateView clears this map and fills it, and every StatsManager.handleStat call in the
     * fragment passes the same map.
     */
    private Map<String, Object> statsParams = new HashMap<>();

    /**
     * Delay in milliseconds between runs of the runnable posted by startProgressAutomation.
     */
    private static final int DEFAULT_UPDATE_PERIOD = 1000;

    /**
     * stop saves the position here during the main phase, and onPrepared seeks back to it after
     * onStart has set the media again.
     */
    private long mPlayerPosition = 0;

    private AdVideo mPrerollVideo;
    private AdVideo mPostrollVideo;
    private int mPhase = PHASE_UNKNOWN;

    private Uri mUri = null;
    /**
     * mSkipAds comes from the arguments or the saved state, and loadData copies it into mIsFree.
     * When mIsFree is true, startVideo and onCompletion never start an ad, and startVideo does not
     * increment the shared counter.
     */
    private boolean mSkipAds = false;
    private boolean mIsFree = false;

    /**
     * The keys "stream_video_url" and "skip_ads" must match the ones read in populateArguments and
     * restoreState and written in saveState.
     */
    public static VideoStreamUrlPipFragment newInstance(String url, boolean skipAds) {
        VideoStreamUrlPipFragment fragment = new VideoStreamUrlPipFragment();
        Bundle args = new Bundle();
        args.putString("stream_video_url", url);
        args.putBoolean("skip_ads", skipAds);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Returns null without an activity or before Oreo, but setActions checks both conditions
     * first, so its list gets no null from here. Each of the four combinations has its own request
     * code, so the four PendingIntents stay distinct. For example, a selected play/pause button
     * (paused) gives the play icon with ACTION_PLAY and code 2000.
     */
    private RemoteAction buildAction(boolean isPlayPause, boolean isOn) {

        if(getActivity() == null || !UtilsBase.hasOreo()) {
            return null;
        }

        int iconId;
        String actionName;
        int requestCode;
        if (isPlayPause) {
            if (isOn) {
                iconId = R.drawable.live_tv_fenbelix_play;
                actionName = ACTION_PLAY;
                requestCode = 2000;
            } else {
                iconId = R.drawable.live_tv_fenbelix_pause;
                actionName = ACTION_PAUSE;
                requestCode = 2001;
            }
        } else {
            if (isOn) {
                iconId = R.drawable.live_tv_fenbelix_volume_on;
                actionName = ACTION_VOLUME_ON;
                requestCode = 2002;
            } else {
                iconId = R.drawable.live_tv_fenbelix_volume_off;
                actionName = ACTION_VOLUME_OFF;
                requestCode = 2003;
            }
        }

        // The implicit broadcast Intent carries only the action name, which is all the receiver
        // built in onCreateView reads.
        PendingIntent intent = PendingIntent.getBroadcast(
                getActivity(),
                requestCode,
                new Intent(actionName),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new RemoteAction(
                Icon.createWithResource(getActivity(), iconId), "", "",
                intent);
    }

    /**
     * Toggles the controller between visible and invisible. While the activity is in
     * picture-in-picture mode on Nougat or later, the controller is always hidden.
     */
    private void changeControlsVisibility() {
        if (mMediaController.getVisibility() == View.VISIBLE || (UtilsBase.hasNougat() && getActivity().isInPictureInPictureMode())) {
            mMediaController.setVisibility(View.INVISIBLE);
        } else {
            mMediaController.setVisibility(View.VISIBLE);
        }
    }

    private void loadData() {
        if (getView() == null) {
            return;
        }

        // A parse or start failure goes to the application's handler when it implements
        // LeFenbelixApplicationInterface. Otherwise it is dropped.
        try {
            // mIsFree must be set before startVideo, because the ad decision there reads it.
            mUri = Uri.parse(mVideoUrl);
            mIsFree = mSkipAds;
            startVideo();
        } catch (Exception e) {
            if (getActivity() != null && getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) getActivity().getApplication()).handleException(e);
            }
        }
    }


    /**
     * With no parsed URI the host activity is finished instead. setMedia leads to onPrepared,
     * which decides whether playback actually starts.
     */
    private void playVideo() {
        mVideoView.setVisibility(View.VISIBLE);
        if (mUri != null) {
            mVideoView.setMedia(mUri);
        } else {
            getActivity().finish();
        }
    }

    /**
     * Puts the play/pause action first and the volume action second. Each action's state is read
     * from the button's selected flag, so the flags must be updated before this is called.
     */
    private void setActions() {

        if(!UtilsBase.hasOreo() || getActivity() == null || getView() == null) {
            return;
        }

        List<RemoteAction> actions = new ArrayList<>();
        actions.add(buildAction(true, getView().findViewById(R.id.video_play_pause).isSelected()));
        actions.add(buildAction(false, getView().findViewById(R.id.live_video_volume).isSelected()));

        PictureInPictureParams params = new PictureInPictureParams.Builder()
                .setActions(actions)
                .build();
        getActivity().setPictureInPictureParams(params);
    }

    /**
     * Returning true consumes every touch. Reacting only to ACTION_DOWN makes one tap toggle the
     * controls once rather than once per event.
     */
    private boolean setTouchListener(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            changeControlsVisibility();
        }
        return true;
    }

    private void setupPlayer() {
        mPlayPauseButton.setOnClickListener(v -> startPausePlayer());

        mVideoView.setOnTouchListener((view, event) -> setTouchListener(event));

        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnErrorListener(this);
    }

    /**
     * A selected play/pause button means paused. Stat 20023 is sent only when playback starts, and
     * setActions then refreshes the picture-in-picture icons to match.
     */
    private void startPausePlayer() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            stopProgressAutomation();
            mPlayPauseButton.setSelected(true);
        } else {
            StatsManager.handleStat(getActivity(), 20023, statsParams);
            mVideoView.start();
            startProgressAutomation();
            mPlayPauseButton.setSelected(false);
        }
        setActions();
    }

    /**
     * Any earlier runnable is removed first, so only one loop runs. The runnable reposts itself
     * every DEFAULT_UPDATE_PERIOD milliseconds until stopProgressAutomation removes it.
     */
    private void startProgressAutomation() {
        stopProgressAutomation();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                mHandler.postDelayed(this, DEFAULT_UPDATE_PERIOD);
            }
        };
        mHandler.postDelayed(mRunnable, DEFAULT_UPDATE_PERIOD);
    }

    private void stopProgressAutomation() {
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    /**
     * The volume button's selected flag means sound on. onCreateView starts it selected, so the
     * first press mutes (volume 0, stat 20020) and the next press restores volume 1 (stat 20019).
     */
    private void volumePressed() {
        if (getView() == null) {
            return;
        }

        View button = getView().findViewById(R.id.live_video_volume);
        button.setSelected(!button.isSelected());
        if (button.isSelected()) {
            mVideoView.setVolume(1f);
            StatsManager.handleStat(getActivity(), 20019, statsParams);
        } else {
            mVideoView.setVolume(0f);
            StatsManager.handleStat(getActivity(), 20020, statsParams);
        }

        setActions();
    }

    /**
     * The preroll hands over to the main video. After the postroll, the activity is finished only
     * when it is a VideoStreamUrlActivity. In any other phase the call is ignored.
     */
    @Override
    public void adFinished() {
        if (mPhase == PHASE_PREROLL_VIDEO) {
            mPhase = PHASE_VIDEO;
            playVideo();
        } else if (mPhase == PHASE_POSTROLL_VIDEO) {
            if (getActivity() instanceof VideoStreamUrlActivity) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // loadData needs getView(), which onCreateView has already provided by this point.
        loadData();
    }

    @Override
    public void onCompletion() {
        // A postroll plays when the counter has reached the first position and lies a whole number
        // of periods after it. For example, with first=3 and period=2, counters 3, 5 and 7
        // qualify: (5-3)%2==0. Requiring a period of at least 1 avoids a modulo by zero.
        if (CommonsBase.sConfiguration.getFirstPostrollVideoAd() >= 1 &&
                CommonsBase.sConfiguration.getPostrollVideoAdPeriod() >= 1 &&
                CommonsBase.sBrightcoveVideoCounter >= CommonsBase.sConfiguration.getFirstPostrollVideoAd() &&
                (CommonsBase.sBrightcoveVideoCounter - CommonsBase.sConfiguration.getFirstPostrollVideoAd()) % CommonsBase.sConfiguration.getPostrollVideoAdPeriod() == 0 &&
                AdsUtils.canShowAds() && !mIsFree) {
            // The player and controller are hidden so the shared ad container is what remains on
            // screen.
            mMediaController.setVisibility(View.GONE);
            mVideoView.setVisibility(View.GONE);

            mPhase = PHASE_POSTROLL_VIDEO;
            mPostrollVideo.startVideo();
        } else {
            if (getActivity() instanceof VideoStreamUrlActivity) {
                getActivity().finish();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_stream_url_pip, container, false);

        mPlayPauseButton = view.findViewById(R.id.video_play_pause);

        mVideoView = view.findViewById(R.id.video_view);

        mVideoView.isPlaying();

        // Volume starts selected, meaning sound on, matching the player's default volume.
        view.findViewById(R.id.live_video_volume).setSelected(true);
        view.findViewById(R.id.live_video_volume).setOnClickListener(v -> volumePressed());
        // The picture-in-picture button is shown only on Nougat and later, where
        // enterPictureInPictureMode exists.
        if (UtilsBase.hasNougat()) {
            view.findViewById(R.id.live_video_pip).setVisibility(View.VISIBLE);
            view.findViewById(R.id.live_video_pip).setOnClickListener(v -> {
                StatsManager.handleStat(getActivity(), 20025, statsParams);
                if (getActivity() != null && UtilsBase.hasNougat()) {
                    getActivity().enterPictureInPictureMode();
                }
            });
        }

        mMediaController = view.findViewById(R.id.video_player);

        // Both ads share the same video_ad container. Only the boolean differs: true for the
        // preroll, false for the postroll.
        mPrerollVideo = new AdVideo(this, (ViewGroup) view.findViewById(R.id.video_ad), true);
        mPostrollVideo = new AdVideo(this, (ViewGroup) view.findViewById(R.id.video_ad), false);

        setupPlayer();
        // The no-argument Handler binds to the current thread's looper, which is the main thread
        // here, so the progress runnable runs on the UI thread.
        mHandler = new Handler();

        view.findViewById(R.id.back_button).setOnClickListener(v -> {
            StatsManager.handleStat(getActivity(), 20026, statsParams);
            getActivity().onBackPressed();
        });

        // Play and pause both call startPausePlayer, and volume on and off both call
        // volumePressed. The player's current state, not the action name, decides the result.
        mFeedbackReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null || intent.getAction() == null) {
                    return;
                }
                switch (intent.getAction()) {
                    case ACTION_PLAY:
                    case ACTION_PAUSE:
                        startPausePlayer();
                        break;
                    case ACTION_VOLUME_ON:
                    case ACTION_VOLUME_OFF:
                        volumePressed();
                        break;

                }
                setActions();
            }
        };


        // Clearing first keeps entries from an earlier view from lingering when the view is
        // created again.
        statsParams.clear();
        statsParams.put("video_type", "TNT");

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player's resources and removes any pending progress callback.
        mVideoView.release();
        stopProgressAutomation();
    }

    @Override
    public boolean onError(Exception e) {
        // Any playback error closes the host activity. Returning true tells the VideoView the
        // error was handled.
        getActivity().finish();
        return true;
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        // Entering picture-in-picture hides the controller. On leaving it, the controller toggles
        // from its current visibility.
        changeControlsVisibility();
    }

    @Override
    public void onPrepared() {
        // Runs only while started, restoring the saved position and marking the button as playing
        // before the picture-in-picture actions are rebuilt.
        if (!mIsPausedState) {
            mVideoView.seekTo(mPlayerPosition);
            mVideoView.start();
            mPlayPauseButton.setSelected(false);
            startProgressAutomation();
            setActions();
            StatsManager.handleStat(getActivity(), 20022, statsParams);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing the flag before playVideo means the onPrepared that follows will start
        // playback. On first start, startVideo has already run from onActivityCreated, so mPhase
        // is set and the switch below acts on it.
        mIsPausedState = false;

        switch (mPhase) {
            case PHASE_PREROLL_VIDEO:
                if (mPrerollVideo != null) {
                    mPrerollVideo.onStart();
                }
                break;
            case PHASE_VIDEO:
                // stop() stopped the VideoView, so the media is set again, and onPrepared resumes
                // from mPlayerPosition.
                playVideo();
                changeControlsVisibility();
                break;
            case PHASE_POSTROLL_VIDEO:
                if (mPostrollVideo != null) {
                    mPostrollVideo.onStart();
                }
                break;
        }

        // Registered on every start and unregistered on every stop, so picture-in-picture actions
        // only work while the fragment is started.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_VOLUME_ON);
        intentFilter.addAction(ACTION_VOLUME_OFF);
        intentFilter.addAction(ACTION_PAUSE);
        intentFilter.addAction(ACTION_PLAY);
        if (getActivity() != null) {
            getActivity().registerReceiver(mFeedbackReceiver, intentFilter);
        }
        setActions();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback is stopped and the position saved before the receiver goes away.
        stop();
        if (getActivity() != null) {
            getActivity().unregisterReceiver(mFeedbackReceiver);
        }
    }

    @Override
    protected void populateArguments(Bundle arguments) {
        mVideoUrl = arguments.getString("stream_video_url");
        mSkipAds = arguments.getBoolean("skip_ads");
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        mVideoUrl = savedInstanceState.getString("stream_video_url");
        mSkipAds = savedInstanceState.getBoolean("skip_ads");
    }

    @Override
    protected void saveState(Bundle outState) {
        outState.putString("stream_video_url", mVideoUrl);
        outState.putBoolean("skip_ads", mSkipAds);
    }

    /**
     * The shared counter advances only when ads are allowed and the video is not free. With
     * first=1 and period=3, prerolls play at counters 1, 4 and 7. Every other path goes straight
     * to the main video.
     */
    public void startVideo() {
        if (!mIsFree && AdsUtils.canShowAds()) {
            CommonsBase.sBrightcoveVideoCounter++;
            if (CommonsBase.sConfiguration.getFirstPrerollVideoAd() >= 1 &&
                    CommonsBase.sConfiguration.getPrerollVideoAdPeriod() >= 1 &&
                    CommonsBase.sBrightcoveVideoCounter >= CommonsBase.sConfiguration.getFirstPrerollVideoAd() &&
                    (CommonsBase.sBrightcoveVideoCounter - CommonsBase.sConfiguration.getFirstPrerollVideoAd()) % CommonsBase.sConfiguration.getPrerollVideoAdPeriod() == 0) {
                mPhase = PHASE_PREROLL_VIDEO;
                mPrerollVideo.startVideo();
            } else {
                mPhase = PHASE_VIDEO;
                playVideo();
            }
        } else {
            mPhase = PHASE_VIDEO;
            playVideo();
        }
    }

    /**
     * Only the main phase saves the position and stops the VideoView. In PHASE_UNKNOWN, only the
     * paused flag changes.
     */
    public void stop() {
        mIsPausedState = true;
        switch (mPhase) {
            case PHASE_PREROLL_VIDEO:
                if (mPrerollVideo != null) {
                    mPrerollVideo.onStop();
                }
                break;
            case PHASE_VIDEO:
                mPlayerPosition = mVideoView.getCurrentPosition();
                mVideoView.stop();
                break;
            case PHASE_POSTROLL_VIDEO:
                if (mPostrollVideo != null) {
                    mPostrollVideo.onStop();
                }
                break;
        }
    }
}
