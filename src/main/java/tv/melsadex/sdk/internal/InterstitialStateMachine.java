/*
 * Filters interstitial events through a four-state lifecycle and fans the accepted ones out to its
 * listeners in array order. Callers feed events through onEvent. The fill timeout task and its
 * delay live here on a main-looper handler, and InterstitialJSInterface re-arms the task with a
 * delay from widget settings while the state is WAITING_FOR_GATE. A fill or no-fill cancels the
 * pending timeout. The fields are public and mutable, so other code reads and writes state and
 * timeoutMillis directly.
 */
package tv.melsadex.sdk.internal;

import android.os.Handler;
import android.os.Looper;

import evdarix.milibrisreader.ExhaustiveGuard;
import evdarix.milibrisreader.TimeoutTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Interstitial FE-state mirror. Records state, holds the configured fill timeout,
 * and forwards events to its listeners. Widget settings events are always
 * forwarded; height changes that arrive before a fill are held back and sent
 * right after the fill.
 *
 * State model:
 * - WAITING_FOR_GATE → FILLED / NO_FILL on FE events.
 * - FILLED → only NO_FILL transitions out (mid-session no-fill).
 * - NO_FILL / EXPIRED → further events are ignored.
 */
public final class InterstitialStateMachine implements EventListener
{

    public enum State
    {
        WAITING_FOR_GATE,
        FILLED,
        NO_FILL,
        EXPIRED;
    }

    public InterstitialStateMachine(EventListener... listeners)
    {
        Handler handler = new Handler(Looper.getMainLooper());
        this.listeners = listeners;
        // The fill timeout defaults to 5000 ms until a settings message supplies
        // fillTimeoutSeconds.
        this.timeoutMillis = 5_000L;
        this.handler = handler;
        this.state = State.WAITING_FOR_GATE;
        this.timeoutTask = new TimeoutTask(this, 23);
    }

    @Override
    public final void onEvent(InterstitialEvent event, JSONObject payload)
    {
        // Settings bypass the state switch, so they reach listeners even after NO_FILL or EXPIRED.
        if (event == InterstitialEvent.WIDGET_SETTINGS)
        {
            dispatchToListeners(event, payload);
            return;
        }

        switch (this.state)
        {
            case WAITING_FOR_GATE:
                switch (event)
                {
                    case FILL:
                        this.handler.removeCallbacks(this.timeoutTask);
                        this.state = State.FILLED;
                        // FILL is dispatched before the held height, so listeners see the fill
                        // first. For example, heights 300 then 420 arriving while waiting leave
                        // only 420 held, and on FILL the listeners get FILL followed by
                        // HEIGHT_CHANGED {"height":420}.
                        dispatchToListeners(event, payload);
                        Integer pendingHeight = this.pendingHeight;
                        if (pendingHeight != null)
                        {
                            int savedHeight = pendingHeight.intValue();
                            // The held height is cleared before dispatch so that it is sent only
                            // once.
                            this.pendingHeight = null;
                            JSONObject heightPayload;
                            try
                            {
                                heightPayload = new JSONObject().put("height", savedHeight);
                            }
                            catch (JSONException e)
                            {
                                throw rethrow(e);
                            }
                            dispatchToListeners(InterstitialEvent.HEIGHT_CHANGED, heightPayload);
                        }
                        return;
                    case NO_FILL:
                        this.handler.removeCallbacks(this.timeoutTask);
                        this.state = State.NO_FILL;
                        // A held height is dropped on no-fill and never reaches listeners.
                        this.pendingHeight = null;
                        dispatchToListeners(event, payload);
                        return;
                    case HEIGHT_CHANGED:
                        // A null payload clears the held height. A payload without a height holds
                        // 0, because optInt defaults to 0.
                        this.pendingHeight = (payload != null) ? Integer.valueOf(payload.optInt("height")) : null;
                        return;
                    default:
                        return;
                }
            case FILLED:
                // Every event is forwarded while FILLED, including a NO_FILL, which is dispatched
                // after the state has already changed.
                if (event == InterstitialEvent.NO_FILL)
                {
                    this.handler.removeCallbacks(this.timeoutTask);
                    this.state = State.NO_FILL;
                }

                dispatchToListeners(event, payload);
                return;
            case NO_FILL:
            case EXPIRED:
                return;
            default:
                ExhaustiveGuard.noBranchMatched();
                return;
        }
    }

    public final void dispatchToListeners(InterstitialEvent event, JSONObject payload)
    {
        EventListener[] handlers = this.listeners;
        for (EventListener listener : handlers)
        {
            // A listener that throws stops delivery to the listeners after it.
            listener.onEvent(event, payload);
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

    public final EventListener[] listeners;
    public final Handler handler;
    public long timeoutMillis;
    public State state;
    public Integer pendingHeight;
    public final TimeoutTask timeoutTask;

}
