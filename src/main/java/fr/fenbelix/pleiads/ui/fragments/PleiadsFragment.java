/*
 * Android fragment that downloads one Pleiads document by id or URL through Retrofit, shows its
 * bricks in a RecyclerView fed by BricksAdapter, and records how long it is watched. The id, URL
 * and visible flag come in through the newInstance Bundle and restoreState; onActivityCreated
 * starts loadPleiad, whose callback stores the result, formats its bricks, sizes the list and
 * refreshes the adapter and arrow. onStart, onStop and setFragmentVisible start and stop the
 * timing, gyroscope and shake detector, so watching time grows only while the fragment is both
 * started and visible. View holders, videos and texts are shared through getters; this class
 * itself only iterates, releases and clears them.
 */
package fr.fenbelix.pleiads.ui.fragments;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.gjiazhe.panoramaimageview.GyroscopeObserver;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.seismic.ShakeDetector;

import fr.fenbelix.pleiads.R;
import fr.fenbelix.pleiads.communication.PleiadsRestClient;
import fr.fenbelix.pleiads.data.adapters.BricksAdapter;
import fr.fenbelix.pleiads.data.model.Brick;
import fr.fenbelix.pleiads.data.model.Pleiads;
import fr.fenbelix.pleiads.data.model.PleiadsMedia;
import fr.fenbelix.pleiads.data.model.Text;
import fr.fenbelix.pleiads.ui.activities.PleiadsActivity;
import fr.fenbelix.pleiads.utils.StatsUtils;
import fr.fenbelix.pleiads.utils.VideoUtils;
import fr.fenbelix.pleiads.utils.ViewUtils;
import fr.fentefen.lefigarov3.ui.fragments.BaseFragment;
import fr.fentefen.lefigarov3.ui.fragments.helpers.FragmentVisibility;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing ShakeDetector.Listener makes hearShake run on a shake, but only between
 * mShakeDetector.start in onStart and stop in onStop; FragmentVisibility supplies
 * setFragmentVisible.
 */
public class PleiadsFragment extends BaseFragment implements ShakeDetector.Listener, FragmentVisibility {
    private static final String TAG = PleiadsFragment.class.getSimpleName();

    /**
     * When both mId and mUrl are set, loadPleiad requests by id and ignores the URL.
     */
    private String mId;
    private String mUrl;

    /**
     * Stays null until a successful response, which is why most methods here check it first.
     */
    private Pleiads mPleiads;
    /**
     * Starts as the screen width and is narrowed by setDimensions to the Pleiads max width in
     * pixels when that is smaller; hearShake passes it when reloading an image.
     */
    private int mWidth;
    private int mHeight;
    private RecyclerView mRecyclerView;
    /**
     * Iterated by hearShake and cleared in onDestroyView, so holders from a destroyed view are not
     * reused.
     */
    private List<BricksAdapter.ViewHolder> mViewHolders = new ArrayList<>();
    private Map<TextView, Text> mTexts = new HashMap<>();
    private GyroscopeObserver mGyroscopeObserver;
    /**
     * True means playing videos get volume 1 and false means volume 0; handleMute keeps it equal
     * to the mute button's selected state.
     */
    private boolean mSoundOption = false;
    private List<VideoView> mVideos = new ArrayList<>();
    /**
     * Gates both timing and stats; set from the arguments or saved state and then changed by
     * setFragmentVisible.
     */
    private boolean mIsFragmentVisible = false;
    /**
     * True only between onStart and onStop; animateArrow runs the animation only while it is true.
     */
    private boolean mIsStarted = false;
    /**
     * Set by initializedStats; setFragmentVisible checks it so the start stat is not sent a second
     * time.
     */
    private boolean mWasStatsInitiliazed = false;

    private ShakeDetector mShakeDetector;

    static String getLogTag() {
        return TAG;
    }

    /**
     * Starts the heartbeat animation only when the fragment is started and the arrow is visible,
     * and clears it otherwise, so calling this after either state changes keeps the animation in
     * step.
     */
    private void animateArrow() {
        if (getView() != null) {
            if (mIsStarted && getView().findViewById(R.id.pleiads_arrow_animation).getVisibility() == View.VISIBLE) {
                Animation hearthAnim = AnimationUtils.loadAnimation(getContext(), R.anim.hearth_beat);
                getView().findViewById(R.id.pleiads_arrow_animation).startAnimation(hearthAnim);
            } else {
                getView().findViewById(R.id.pleiads_arrow_animation).clearAnimation();
            }
        }
    }

    /**
     * Callers must ensure mPleiads is non-null; it resets the start time before the stat is sent.
     */
    private void initializedStats() {
        mWasStatsInitiliazed = true;
        mPleiads.setStartWatchingTime(System.currentTimeMillis());
        StatsUtils.sendStat(getActivity(), mPleiads);
    }

    /**
     * Does nothing when both the id and the URL are empty; one callback serves both request kinds.
     */
    private void loadPleiad() {
        if (!TextUtils.isEmpty(mUrl) || !TextUtils.isEmpty(mId)) {
            Callback<Pleiads> callback = new Callback<Pleiads>() {
                @Override
                public void onResponse(Call<Pleiads> call, Response<Pleiads> response) {
                    if (response != null && response.body() != null) {
                        mPleiads = response.body();

                        // Bricks are formatted before loadView notifies the adapter, so rebinding
                        // sees the formatted list.
                        mPleiads.formatBricks();

                        // If the fragment is already visible when data arrives, stats start now;
                        // otherwise setFragmentVisible starts them when it becomes visible.
                        if (mIsFragmentVisible) {
                            initializedStats();
                        }

                        // Run again here because onStart may have measured before mPleiads
                        // existed, when the max width could not be applied.
                        setDimensions();

                        loadView();
                        setArrow();

                    } else {
                        // Logs the error body when the server returned one, otherwise a bare
                        // failure message.
                        if (response.errorBody() != null) {
                            Log.w(getLogTag(), "failure - downloadPleiadsByUrl " + response.errorBody().toString());
                        } else {
                            Log.w(getLogTag(), "failure - downloadPleiadsByUrl");
                        }
                    }
                }

                @Override
                public void onFailure(Call<Pleiads> call, Throwable t) {
                    Log.w(getLogTag(), "failure - downloadPleiadsByUrl " + t.toString());
                }
            };
            // The id takes priority over the URL.
            if (!TextUtils.isEmpty(mId)) {
                PleiadsRestClient.get().getPlaiadsById(mId).enqueue(callback);
            } else {
                PleiadsRestClient.get().getPlaiadsByUrl(mUrl).enqueue(callback);
            }
        }
    }

    /**
     * Needs both data and a live view; it sets the background and header, then asks the adapter to
     * rebind every brick.
     */
    private void loadView() {
        if (mPleiads != null && getView() != null) {
            ViewUtils.handleBackground(this,
                    getView().findViewById(R.id.main_background),
                    mPleiads.getBackground(),
                    true);
            ViewUtils.loadHeader(this);
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * The keys written here are the same ones restoreState and saveState use.
     */
    public static PleiadsFragment newInstance(String id, String url, boolean isFragmentVisible) {

        Bundle bundle = new Bundle();
        bundle.putString("pleiads_id", id);
        bundle.putString("url", url);
        bundle.putBoolean("visible", isFragmentVisible);
        PleiadsFragment pleiadsFragment = new PleiadsFragment();
        pleiadsFragment.setArguments(bundle);
        return pleiadsFragment;
    }

    /**
     * ARROW_ANIMATION.NO hides the arrow; any other value shows that value's graphic and starts
     * the animation if the fragment is started.
     */
    private void setArrow() {
        if (getView() != null && mPleiads != null) {
            if (mPleiads.getArrowAnimation() == Pleiads.ARROW_ANIMATION.NO) {
                getView().findViewById(R.id.pleiads_arrow_animation).setVisibility(View.GONE);
            } else {
                getView().findViewById(R.id.pleiads_arrow_animation).setVisibility(View.VISIBLE);
                ((ImageView) getView().findViewById(R.id.pleiads_arrow_animation)).setImageResource(mPleiads.getArrowAnimation().getGfxId());
                animateArrow();
            }
        }
    }

    /**
     * Example: on a 1080 px screen where maxWidth converts to 720 px, the margin is (1080 - 720) /
     * 2 = 180 on each side and mWidth becomes 720. If maxWidth converts to 1080 or more, padding
     * is reset to zero and mWidth stays the screen width. With no data or maxWidth <= 0, padding
     * is left unchanged.
     */
    private void setDimensions() {
        if (getView() != null) {
            mHeight = UtilsBase.getScreenHeight(getActivity());
            mWidth = UtilsBase.getScreenWidth(getActivity());

            if (mPleiads != null &&
                    mPleiads.getMaxWidth() > 0) {
                if (UtilsBase.dpToPx(getActivity(), mPleiads.getMaxWidth()) < mWidth) {
                    int margin = (mWidth - UtilsBase.dpToPx(getActivity(), mPleiads.getMaxWidth())) / 2;
                    mWidth = UtilsBase.dpToPx(getActivity(), mPleiads.getMaxWidth());
                    getView().findViewById(R.id.recycler).setPadding(margin, 0, margin, 0);
                } else {
                    getView().findViewById(R.id.recycler).setPadding(0, 0, 0, 0);
                }
            }
        }
    }

    /**
     * Resets the start time, then passes the screen height and current holders to StatsUtils even
     * when mPleiads is null.
     */
    private void startMeasuringTime() {
        if (mPleiads != null) {
            mPleiads.setStartWatchingTime(System.currentTimeMillis());
        }
        StatsUtils.startMeasureTime(mHeight, mPleiads, mViewHolders);
    }

    /**
     * Adds the time since the last start to the total; for example, a start at 1000, a stop at
     * 6000 and a prior total of 2000 give 7000.
     */
    private void stopMeasuringTime() {
        if (mPleiads != null) {
            mPleiads.setWatchingTime(mPleiads.getWatchingTime() +
                    (System.currentTimeMillis() - mPleiads.getStartWatchingTime()));
        }
        StatsUtils.stopMeasureTime(mPleiads);
    }

    public GyroscopeObserver getGyroscopeObserver() {
        return mGyroscopeObserver;
    }

    public int getHeight() {
        return mHeight;
    }

    public Pleiads getPleiads() {
        return mPleiads;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public Map<TextView, Text> getTexts() {
        return mTexts;
    }

    public List<VideoView> getVideos() {
        return mVideos;
    }

    public List<BricksAdapter.ViewHolder> getViewHolders() {
        return mViewHolders;
    }

    public int getWidth() {
        return mWidth;
    }

    /**
     * The new option is the inverse of the button's current selection, and the button then mirrors
     * it. Only videos already playing get the new volume and are started again; the others are
     * left as they are.
     */
    public void handleMute() {
        if (getView() != null) {

            mSoundOption = !getView().findViewById(R.id.mute).isSelected();
            getView().findViewById(R.id.mute).setSelected(mSoundOption);

            for (VideoView videoView : mVideos) {
                if (videoView.isPlaying()) {

                    videoView.setVolume(mSoundOption ? 1 : 0);
                    videoView.start();
                }
            }
        }
    }

    /**
     * Each magic-ball brick with more than one media gets a random media that is never index 0.
     * For example, with 4 media, nextInt(3) returns 0 to 2, and adding 1 gives 1 to 3.
     */
    @Override
    public void hearShake() {

        if (mViewHolders != null) {

            long currentTime = System.currentTimeMillis();

            for (BricksAdapter.ViewHolder viewHolder : mViewHolders) {
                if (viewHolder != null &&
                        viewHolder.getBrick() != null &&
                        viewHolder.itemView != null &&
                        viewHolder.getBrick().getType() == Brick.TYPE.MAGIC_BALL &&
                        viewHolder.getBrick().getMedias() != null &&
                        viewHolder.getBrick().getMedias().size() > 1) {

                    // pick any media except the first one
                    int randomIndex = new Random().nextInt(viewHolder.getBrick().getMedias().size() - 1) + 1;

                    Brick brick = viewHolder.getBrick();

                    // If the draw lands on the media already shown, the shake leaves that brick
                    // unchanged.
                    if (randomIndex != brick.getActiveNestedItem()) {

                        // Timing moves from the outgoing media to the incoming one only while the
                        // brick is visible; the active index changes either way.
                        if (brick.isVisible()) {
                            brick.getMedias().get(brick.getActiveNestedItem()).setWatchingTime(
                                    brick.getMedias().get(brick.getActiveNestedItem()).getWatchingTime() +
                                            (currentTime - brick.getMedias().get(brick.getActiveNestedItem()).getStartWatchingTime()));

                            brick.getMedias().get(brick.getActiveNestedItem()).setVisible(false);

                            brick.getMedias().get(randomIndex).setStartWatchingTime(currentTime);
                            brick.getMedias().get(randomIndex).setVisible(true);
                        }

                        brick.setActiveNestedItem(randomIndex);

                        // Reloads the image at the list width, fades it in, rebinds the
                        // call-to-action, and sends the pixel tracker only for media not yet
                        // tracked.
                        ViewUtils.handleImageMedia(mWidth, viewHolder.itemView.findViewById(R.id.media_layout), brick.getMedias().get(randomIndex), false);

                        AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.pleiads_fade_in);
                        set.setTarget(viewHolder.itemView.findViewById(R.id.media_layout).findViewById(R.id.image));
                        set.start();

                        ViewUtils.handleCTA(this, viewHolder.itemView.findViewById(R.id.clickable_media), brick.getMedias().get(randomIndex).getCta());

                        if (!brick.getMedias().get(randomIndex).isWasPixelTracked()) {

                            StatsUtils.sendPixelTracker(getActivity(), brick.getMedias().get(randomIndex));
                        }
                    }
                }
            }
        }
    }

    /**
     * True unless there is a header that is drawn over the content.
     */
    public boolean isFirstBrickWithMargin() {

        return mPleiads == null || mPleiads.getHeader() == null || !mPleiads.getHeader().isOverContent();
    }

    public boolean isSoundOption() {
        return mSoundOption;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the download once the view exists; the callback still checks getView and returns
        // nothing if the view is gone by then.
        loadPleiad();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pleiads_fragment_pleiads, container, false);

        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        view.findViewById(R.id.mute).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                handleMute();
            }
        });

        // The adapter starts empty and is refreshed by loadView once data arrives.
        BricksAdapter brickAdapter = new BricksAdapter(this);
       
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(brickAdapter);

        // The first downward scroll hides the arrow for good, since only setArrow shows it again,
        // and animateArrow then clears its animation. calculateViews runs on every scroll event.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (getView() != null && dy > 0) {
                    getView().findViewById(R.id.pleiads_arrow_animation).setVisibility(View.GONE);
                    animateArrow();
                }

                ViewUtils.calculateViews(PleiadsFragment.this);
            }
        });

        // Created here, registered in onStart and unregistered in onStop; rotation is capped at
        // pi/2 radians.
        mGyroscopeObserver = new GyroscopeObserver();
        mGyroscopeObserver.setMaxRotateRadian(Math.PI / 2);

        mShakeDetector = new ShakeDetector(this);

        // The back button is shown only when the host is PleiadsActivity.
        if (!(getActivity() instanceof PleiadsActivity)) {
            view.findViewById(R.id.back).setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onDestroyView() {

        // Timing is logged before the videos are released and the lists are cleared.
        StatsUtils.logGATiming(getActivity(), mPleiads);

        for (VideoView videoView : mVideos) {
            videoView.release();
        }
        mVideos.clear();
        mViewHolders.clear();

        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The screen is measured on each start, before timing begins.
        setDimensions();

        // Timing and view calculation start only if the fragment is visible; otherwise
        // setFragmentVisible starts them later.
        if (mIsFragmentVisible) {
            startMeasuringTime();

            ViewUtils.calculateViews(this);
        }

        mGyroscopeObserver.register(getActivity());
        mIsStarted = true;
        animateArrow();
        SensorManager sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        mShakeDetector.start(sensorManager);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Videos stop on every stop, whatever the visibility; time is added only if it was
        // running.
        VideoUtils.stopAllVideos(mVideos);

        if (mIsFragmentVisible) {
            stopMeasuringTime();
        }
        mIsStarted = false;
        animateArrow();
        mGyroscopeObserver.unregister();
        mShakeDetector.stop();
    }

    /**
     * Arguments share keys with saved state, so one reader serves both.
     */
    @Override
    protected void populateArguments(Bundle args) {
        restoreState(args);
    }

    @Override
    protected void restoreState(Bundle state) {
        mUrl = state.getString("url");
        mId = state.getString("pleiads_id");
        mIsFragmentVisible = state.getBoolean("visible", false);
    }

    @Override
    protected void saveState(Bundle outState) {
        outState.putString("url", mUrl);
        outState.putString("pleiads_id", mId);
        outState.putBoolean("visible", mIsFragmentVisible);
    }

    @Override
    public void setFragmentVisible(boolean fragmentVisible) {
        boolean wasVisible = mIsFragmentVisible;
        mIsFragmentVisible = fragmentVisible;

        // Becoming visible always restarts the timing clock and recalculates views.
        if (mIsFragmentVisible) {
            startMeasuringTime();

            ViewUtils.calculateViews(this);
            // stats are sent once the pleiads are loaded
            if (!mWasStatsInitiliazed && mPleiads != null) {
                initializedStats();
            }
        } else {
            // Time runs only while visible and started; onStop has already added it otherwise.
            if (wasVisible && mIsStarted) {
                stopMeasuringTime();
            }
            VideoUtils.stopAllVideos(mVideos);
        }
    }

    public void showSnack(String message) {
        if (getView() != null) {
            // Snackbar takes a positive duration as milliseconds, giving ten seconds here; the
            // text line limit is lifted so long messages are not cut off.
            long durationMillis = 10000;
            final Snackbar messageSnackbar = Snackbar.make(getView().findViewById(R.id.main_view), message, (int) durationMillis);
            ((TextView) messageSnackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text)).setMaxLines(Integer.MAX_VALUE);
            messageSnackbar.show();
        }
    }
}
