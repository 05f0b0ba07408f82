// Stand-in for the IAB Open Measurement SDK, partner build smartadserver1 (not served by the registry): sessions
// and events are checked and kept on the device, no verification script runs.
package com.iab.omid.library.smartadserver1.adsession;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** One measured ad: its view, friendly obstructions and life cycle (created, started, finished). */
public class AdSession {
    final AdSessionConfiguration configuration;
    private final AdSessionContext context;
    private final List<WeakReference<View>> obstructions = new ArrayList<>();
    private WeakReference<View> adView;
    private boolean started;
    private boolean finished;
    boolean impressionSent;
    boolean loadedSent;

    private AdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
    }

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        if (configuration == null || context == null) {
            throw new IllegalArgumentException("Configuration and context are required");
        }
        return new AdSession(configuration, context);
    }

    public void registerAdView(View view) {
        if (!finished) {
            adView = new WeakReference<>(view);
        }
    }

    public void start() {
        if (!finished) {
            started = true;
        }
    }

    public void finish() {
        finished = true;
        obstructions.clear();
        adView = null;
    }

    public void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String detailedReason) {
        if (view == null) {
            throw new IllegalArgumentException("FriendlyObstruction is null");
        }
        if (!finished && find(view) == null) {
            obstructions.add(new WeakReference<>(view));
        }
    }

    public void removeFriendlyObstruction(View view) {
        if (!finished) {
            WeakReference<View> entry = find(view);
            if (entry != null) {
                obstructions.remove(entry);
            }
        }
    }

    private WeakReference<View> find(View view) {
        for (Iterator<WeakReference<View>> it = obstructions.iterator(); it.hasNext(); ) {
            WeakReference<View> entry = it.next();
            if (entry.get() == view) {
                return entry;
            }
        }
        return null;
    }

    /** Events may be sent only between start() and finish(). */
    public void checkActive() {
        if (!started) {
            throw new IllegalStateException("AdSession is not started");
        }
        if (finished) {
            throw new IllegalStateException("AdSession is finished");
        }
    }
}
