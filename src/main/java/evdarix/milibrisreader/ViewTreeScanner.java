package evdarix.milibrisreader;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Walks the ad views of the started measurement sessions on a timer while any session is active:
 * each walk notes which session's ad view is on screen, then tells the listeners.
 */
public final class ViewTreeScanner {
    public static final ViewTreeScanner instance = new ViewTreeScanner();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Handler timerHandler;
    public static final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            instance.scan();
            if (timerHandler != null) {
                timerHandler.postDelayed(this, 200L);
            }
        }
    };

    public final ArrayList listeners = new ArrayList();
    public final HashMap visibleSessions = new HashMap();

    /** Starts the timer unless it runs already. */
    public static void startTimer() {
        if (timerHandler == null) {
            timerHandler = new Handler(Looper.getMainLooper());
            timerHandler.post(timerRunnable);
        }
    }

    public void scan() {
        this.visibleSessions.clear();
        for (Object item : new ArrayList(SessionRegistry.instance.activeSessions)) {
            OmidAdSession2 session = (OmidAdSession2) item;
            View view = session.adViewRef.get();
            boolean visible = view != null && view.isShown() && view.getGlobalVisibleRect(new Rect());
            this.visibleSessions.put(session.sessionId, visible);
        }
        for (Object listener : new ArrayList(this.listeners)) {
            ((Runnable) listener).run();
        }
    }

    /** Forgets the last walk's results. */
    public void clear() {
        this.visibleSessions.clear();
    }
}
