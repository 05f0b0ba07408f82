package evdarix.milibrisreader;

import android.os.SystemClock;

import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActiveViewTracker implements AdStateListener {

  /** The executor to call the listener on. */
  public final Executor executor;

  /** Encodes the current state into the JSON passed to the js. */
  public final StateJsonEncoder jsonEncoder;

  public ActiveViewListener listener;

  /** Holds the current state of the video player. */
  public final FetchState activeViewState;

  public final TimeSource clock;

  /** When set, every state change is notified right away. */
  public boolean started = false;

  /** When set, the view is always reported as not visible. */
  public boolean disabled = false;

  public ActiveViewTracker(
          Executor executor,
          StateJsonEncoder jsonEncoder,
          TimeSource clock) {
    this.activeViewState = new FetchState();
    this.executor = executor;
    this.jsonEncoder = jsonEncoder;
    this.clock = clock;
  }

  /** Notifies video active view tag by calling the video js. */
  public final void notifyVideoActiveView() {
    try {
      JSONObject fetchStateJson = jsonEncoder.encode(activeViewState);
      if (listener != null) {
        executor.execute(new MultiTaskRunnable(29, this, fetchStateJson, false));
      }
    } catch (JSONException e) {
      AdLogger.error("Failed to call video active view js", e);
    }
  }

    @Override
    public final void onAdStateChanged(final AdVisibilityState update) {
        activeViewState.isReady = disabled ? false : update.visible;
        activeViewState.timestamp = SystemClock.elapsedRealtime();
        activeViewState.lastResult = update;
        if (started) {
            notifyVideoActiveView();
        }
    }
}
