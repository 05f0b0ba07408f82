package evdarix.milibrisreader;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Measurement session of one ad shown in a web view: it is started once, sends its impression and
 * loaded events at most once each, and keeps the friendly obstructions drawn over the ad.
 */
public final class OmidAdSession {
    /** A view over the ad that measurement should not count as hiding it. */
    public static final class Obstruction {
        public final View view;
        public final ObstructionPurpose purpose;

        public Obstruction(View view, ObstructionPurpose purpose) {
            this.view = view;
            this.purpose = purpose;
        }
    }

    /** The configuration that owns the session's events. */
    public final Object owner;
    public final OmidAdView adView;
    /** The kind of creative measured; a loaded event is sent only for native ones. */
    public AdSessionContextType creativeType;
    public final List<Obstruction> obstructions = new ArrayList<>();
    public boolean ready;
    public boolean finished;
    public boolean impressionSent;
    public boolean loadedSent;

    public OmidAdSession(Object owner, OmidAdView adView) {
        this.owner = owner;
        this.adView = adView;
    }

    /** Starts the session once; a finished session is not started again. */
    public void start() {
        if (this.ready || this.finished) {
            return;
        }
        this.ready = true;
        OmidBridge.INSTANCE.publishEvent(this.adView.getWebView(), "startSession", new Object[]{this.adView.sessionId});
    }

    /** Adds a friendly obstruction; a view already added or a finished session changes nothing. */
    public void addObstruction(View view, ObstructionPurpose purpose) {
        if (view == null) {
            throw new IllegalArgumentException("FriendlyObstruction is null");
        }
        if (this.finished) {
            return;
        }
        for (Obstruction obstruction : this.obstructions) {
            if (obstruction.view == view) {
                return;
            }
        }
        this.obstructions.add(new Obstruction(view, purpose));
    }
}
