/*
 * Fragment that loads a Pleiads item by id, or else by url, shows its bricks in a vertical list
 * and measures how long it is watched. While it is visible, a start time is stamped on the
 * Pleiads; on stop or hide, the elapsed time is added to its watching time and every brick stops
 * watching. The first time onChanged makes it visible, it starts a tracker download and sends
 * analytics event 12001. When the view is destroyed, each brick with watching time sends event
 * 12003 and every video player is released. onStart registers gyroscope and accelerometer
 * listeners; onStop unregisters them.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.devbrackets.android.exomedia.ui.widget.VideoView;

import fr.fenbelix.pleiads.data.model.Brick;
import fr.fenbelix.pleiads.data.model.Pleiads;
import fr.fenbelix.pleiads.ui.activities.PleiadsActivity;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.BaseDownloadService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public class PleiadsFragment extends BaseFragment implements VisibilityCallback
{
    public static final int DEFAULT_INDEX = 0;
    /**
     * Filled from AppHelper.getScreenHeight in updateRecyclerPadding and passed to
     * MediaVisibilityTracker.updateVisibility.
     */
    public int screenWidth;
    /**
     * Starts as the screen width and is narrowed to the Pleiads max width when that is smaller.
     */
    public int contentWidth;
    public GyroscopeListener motionListener;
    public AccelerometerListener orientationListener;
    public boolean resumed;
    public boolean visible;
    /**
     * Set by recordFirstView, so onChanged sends the first-view event only once per fragment.
     */
    public boolean watchStarted;
    public String pleiadsId;
    public String url;
    public final ArrayList videoViews;
    public Pleiads pleiads;
    public RecyclerView recyclerView;
    public final ArrayList brickList;
    public final HashMap cache;
    public boolean ready;

    public PleiadsFragment() {
        this.ready = false;
        this.brickList = new ArrayList();
        this.videoViews = new ArrayList();
        this.visible = false;
        this.resumed = false;
        this.watchStarted = false;
        this.cache = new HashMap();
    }

    /**
     * These argument keys are the ones readArguments and saveState use.
     */
    public static PleiadsFragment newInstance(final String pleiadsId, final String url, final boolean visible) {
        final Bundle arguments = new Bundle();
        arguments.putString("pleiads_id", pleiadsId);
        arguments.putString("url", url);
        arguments.putBoolean("visible", visible);
        final PleiadsFragment pleiadsFragment = new PleiadsFragment();
        pleiadsFragment.setArguments(arguments);
        return pleiadsFragment;
    }

    @Override
    public final void restoreState(final Bundle bundle) {
        this.readArguments(bundle);
    }

    @Override
    public final void readArguments(final Bundle bundle) {
        // visible defaults to false when the key is missing.
        this.url = bundle.getString("url");
        this.pleiadsId = bundle.getString("pleiads_id");
        this.visible = bundle.getBoolean("visible", false);
    }

    @Override
    public final void saveState(final Bundle bundle) {
        bundle.putString("url", this.url);
        bundle.putString("pleiads_id", this.pleiadsId);
        bundle.putBoolean("visible", this.visible);
    }

    /**
     * Each call while resumed with the arrow visible restarts the heartbeat animation; otherwise
     * the animation is cleared so it does not run after stop.
     */
    public final void updateArrowAnimation() {
        if (this.getView() == null) {
            return;
        }
        if (this.resumed && this.getView().findViewById(R.id.pleiads_arrow_animation).getVisibility() == View.VISIBLE) {
            this.getView().findViewById(R.id.pleiads_arrow_animation).startAnimation(AnimationUtils.loadAnimation(this.getContext(), R.anim.hearth_beat));
        }
        else {
            this.getView().findViewById(R.id.pleiads_arrow_animation).clearAnimation();
        }
    }

    public final void recordFirstView() {
        // The flag is set before the null check, so without a loaded Pleiads no event is sent and
        // onChanged will not call this again.
        this.watchStarted = true;
        if (this.pleiads != null) {
            this.pleiads.setStartWatchingTime(System.currentTimeMillis());
        }
        final FragmentActivity activity = this.getActivity();
        final Pleiads pleiads = this.pleiads;
        if (pleiads == null) {
            return;
        }
        // The download starts only when the tracker URL is non-empty.
        if (!TextUtils.isEmpty(pleiads.getPixelTracker())) {
            BaseDownloadService.startDownload(activity, pleiads.getPixelTracker());
        }
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("id", String.valueOf(pleiads.getId()));
        hashMap.put("name", pleiads.getTitle());
        String s;
        // The source is "nativeAd" when the host is PleiadsActivity and "swipe" for any other
        // host.
        if (activity instanceof PleiadsActivity) {
            s = "nativeAd";
        }
        else {
            s = "swipe";
        }
        hashMap.put("source", s);
        AnalyticsTracker.trackEvent(activity, 12001, hashMap);
    }

    public final void updateRecyclerPadding() {
        if (this.getView() == null) {
            return;
        }
        this.screenWidth = AppHelper.getScreenHeight(this.getActivity());
        this.contentWidth = AppHelper.getScreenWidth(this.getActivity());
        if (this.pleiads != null) {
            // A max width of 0 or less leaves the padding untouched. Example: content 1080 px, max
            // width 800 px gives padding (1080-800)/2 = 140 on each side and contentWidth 800. A
            // max width at least as wide as the content resets the padding to 0.
            if (this.pleiads.getMaxWidth() > 0.0f) {
                final int dpToPx = AppHelper.dpToPx(this.getActivity(), this.pleiads.getMaxWidth());
                final int contentWidth = this.contentWidth;
                if (dpToPx < contentWidth) {
                    final int n = (contentWidth - dpToPx) / 2;
                    this.contentWidth = dpToPx;
                    this.getView().findViewById(R.id.recycler).setPadding(n, 0, n, 0);
                    return;
                }
                this.getView().findViewById(R.id.recycler).setPadding(0, 0, 0, 0);
            }
        }
    }

    public final void accumulateWatchTime() {
        if (this.pleiads != null) {
            // Adds now minus the start stamp; previous 5000 ms, start 10000, now 25000 gives 20000
            // ms. This relies on a start time having been stamped.
            this.pleiads.setWatchingTime(this.pleiads.getWatchingTime() + System.currentTimeMillis() - this.pleiads.getStartWatchingTime());
        }
        if (this.pleiads != null && this.pleiads.getBricks() != null) {
            Brick brick;
            // stopWatching runs on each brick from the loop's update clause, after the brick is
            // fetched.
            for (Iterator<Brick> iterator = this.pleiads.getBricks().iterator(); iterator.hasNext(); MediaVisibilityTracker.stopWatching(brick)) {
                brick = iterator.next();
            }
        }
    }

    @Override
    public final void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        // Nothing is requested when both id and url are empty; the id wins when both are set.
        if (!TextUtils.isEmpty(this.url) || !TextUtils.isEmpty(this.pleiadsId)) {
            final PleiadsLoadCallback callback = new PleiadsLoadCallback(this);
            if (!TextUtils.isEmpty(this.pleiadsId)) {
                fr.fenbelix.pleiads.communication.PleiadsRestClient.get().getPlaiadsById(this.pleiadsId).enqueue(callback);
            }
            else {
                fr.fenbelix.pleiads.communication.PleiadsRestClient.get().getPlaiadsByUrl(this.url).enqueue(callback);
            }
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.pleiads_fragment_pleiads, viewGroup, false);
        inflate.findViewById(R.id.back).setOnClickListener(new PleiadsClickListener(this, 0));
        inflate.findViewById(R.id.mute).setOnClickListener(new PleiadsClickListener(this, 1));
        // The adapter keeps a back reference to this fragment.
        final BrickAdapter adapter = new BrickAdapter();
        adapter.fragment = this;
        (this.recyclerView = (RecyclerView)inflate.findViewById(R.id.recycler)).setLayoutManager(new LinearLayoutManager(this.getActivity()));
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.addOnScrollListener(new PageScrollListener(this, 2));
        this.motionListener = new GyroscopeListener();
        final GyroscopeListener motionListener = this.motionListener;
        motionListener.angleThreshold = 0.3490658503988659;
        motionListener.events = new LinkedList();
        // This later value, π/2, is the threshold left in place.
        this.motionListener.angleThreshold = 1.5707963267948966;
        this.orientationListener = new AccelerometerListener(this);
        // The back button is shown only when the host is PleiadsActivity.
        if (!(this.getActivity() instanceof PleiadsActivity)) {
            inflate.findViewById(R.id.back).setVisibility(View.GONE);
        }
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        final Context applicationContext = this.getActivity();
        if (this.pleiads != null && this.pleiads.getBricks() != null) {
            for (final Brick brick : this.pleiads.getBricks()) {
                if (brick == null) {
                    continue;
                }
                // Null bricks and bricks with no watching time send no event.
                if (brick.getWatchingTime() <= 0L) {
                    continue;
                }
                final HashMap<String, Object> hashMap = new HashMap<String, Object>();
                hashMap.put("block_type", brick.getType().getType());
                hashMap.put("content_id", String.valueOf(brick.getId()));
                hashMap.put("time_spent", brick.getWatchingTime());
                hashMap.put("brick_number", brick.getBrickNumber());
                AnalyticsTracker.trackEvent(applicationContext, 12003, hashMap);
            }
        }
        // Each player loses its controls, is paused and released; clearing the list afterwards
        // keeps later calls away from released players.
        final Iterator iterator2 = this.videoViews.iterator();
        while (iterator2.hasNext()) {
            final VideoView videoView = (VideoView)iterator2.next();
            videoView.setVideoControls(null);
            videoView.pause(true);
            videoView.getVideoPlayer().release();
        }
        this.videoViews.clear();
        super.onDestroyView();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Padding runs first because it refreshes screenWidth, which updateVisibility reads.
        this.updateRecyclerPadding();
        // A fragment already visible at start restarts its timer, matching the accumulation in
        // onStop.
        if (this.visible) {
            if (this.pleiads != null) {
                this.pleiads.setStartWatchingTime(System.currentTimeMillis());
            }
            MediaVisibilityTracker.updateVisibility(this.screenWidth, this.pleiads, this.brickList);
            BrickViewBinder.trackScrollVisibility(this);
        }
        final Context applicationContext = this.getActivity();
        SensorManager sensorManager;
        // The sensor manager is cached on the listener; onStop clears it, so each start fetches it
        // again.
        if ((sensorManager = this.motionListener.sensorManager) == null) {
            sensorManager = (SensorManager)applicationContext.getSystemService("sensor");
            this.motionListener.sensorManager = sensorManager;
        }
        final Sensor defaultSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        this.motionListener.sensorManager.registerListener(this.motionListener, defaultSensor, SensorManager.SENSOR_DELAY_FASTEST);
        // Resetting the timestamp and rotations keeps readings from an earlier start out of the
        // new one.
        this.motionListener.lastTimestamp = 0L;
        final GyroscopeListener motionListener = this.motionListener;
        motionListener.rotationY = 0.0;
        motionListener.rotationX = 0.0;
        // resumed must be true before updateArrowAnimation, or the animation would be cleared
        // instead of started.
        this.resumed = true;
        this.updateArrowAnimation();
        final SensorManager systemSensorManager = (SensorManager)this.getActivity().getSystemService("sensor");
        // Registers the accelerometer once per start; without one nothing is registered.
        this.orientationListener.start(systemSensorManager, SensorManager.SENSOR_DELAY_FASTEST);
    }

    @Override
    public final void onStop() {
        super.onStop();
        VideoMediaUtils.hideVideos(this.videoViews);
        // Time is added only when visible, since only then did onStart stamp a start time.
        if (this.visible) {
            this.accumulateWatchTime();
        }
        // Clearing resumed first makes updateArrowAnimation stop the animation.
        this.resumed = false;
        this.updateArrowAnimation();
        if (this.motionListener.sensorManager != null) {
            this.motionListener.sensorManager.unregisterListener(this.motionListener);
            this.motionListener.sensorManager = null;
        }
        // Empties the shake samples and unregisters the accelerometer.
        this.orientationListener.stop();
    }

    public final void showSnackbar(final String s) {
        if (this.getView() == null) {
            return;
        }
        // Before the snackbar is shown, its text view gets unlimited max lines, so long messages
        // are not cut off.
        final CustomSnackbar snackbar = CustomSnackbar.make(this.getView().findViewById(R.id.main_view), s, 10000);
        ((TextView)snackbar.view.findViewById(R.id.snackbar_text)).setMaxLines(Integer.MAX_VALUE);
        snackbar.show();
    }

    @Override
    public final void onChanged(final boolean visible) {
        // Stores the new visibility, then branches: becoming visible restarts timing and records
        // the first view once; hiding accumulates time if it was running and hides videos.
        final boolean wasVisible = this.visible;
        if (this.visible = visible) {
            if (this.pleiads != null) {
                this.pleiads.setStartWatchingTime(System.currentTimeMillis());
            }
            MediaVisibilityTracker.updateVisibility(this.screenWidth, this.pleiads, this.brickList);
            BrickViewBinder.trackScrollVisibility(this);
            if (!this.watchStarted) {
                this.recordFirstView();
            }
            return;
        }
        // When not resumed, onStop has already added the elapsed time, so adding it here would
        // count it twice.
        if (wasVisible && this.resumed) {
            this.accumulateWatchTime();
        }
        VideoMediaUtils.hideVideos(this.videoViews);
    }
}
