/*
 * Starts an Open Measurement ad session for one view when run. It builds an OmidAdSession3 from
 * the stored settings and registers it in the manager's e map keyed by the view. It then tells the
 * listener of success or failure, along with a verification group picked at random. A final notify
 * on this wakes any thread waiting on the starter.
 */
package evdarix.milibrisreader;

import android.view.View;
import android.webkit.WebView;

import java.util.List;

public final class OmidSessionStarter implements Runnable {
    public final View adView;
    public final boolean isDeferred;
    public final boolean isNotifying;
    public final OmidEventListener listener;
    public final OmidManager sessionManager;
    public final List verificationList;

    public OmidSessionStarter(OmidManager omidManager, List list, View view, boolean deferred, boolean notifying, OmidEventListener omidEventListener) {
        this.sessionManager = omidManager;
        this.verificationList = list;
        this.adView = view;
        this.isDeferred = deferred;
        this.isNotifying = notifying;
        this.listener = omidEventListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A random verification group is reported with the session outcome
        VerificationGroup verificationGroup = null;
        if (this.verificationList != null && this.verificationList.size() > 0) {
            // Math.random() is below 1, so multiplying by the size and casting to int gives an
            // index from 0 to size minus 1.
            verificationGroup = (VerificationGroup) this.verificationList.get((int) (Math.random() * this.verificationList.size()));
        }
        try {
            OmidAdSession3 session = new OmidAdSession3(this.sessionManager, this.sessionManager.b, this.adView, this.verificationList, this.isDeferred, this.isNotifying);
            this.sessionManager.e.put(this.adView, session);
            OmidLogger.get().error("wl6", "Start session for Open Measurement SDK");
            if (this.listener != null && verificationGroup != null) {
                ((OmidEventSender) this.listener).j(verificationGroup.a, ((VerificationScriptResource) verificationGroup.b.get(0)).b);
            }
        } catch (IllegalArgumentException e) {
            OmidLogger.get().error("wl6", "Can not start session for Open Measurement SDK : " + e.getMessage());
            if (this.listener != null) {
                // The failure code passed to the listener is 1 for ordinary views and 2 for
                // WebViews.
                int i = 1;
                if (this.adView instanceof WebView) {
                    i = 2;
                }
                if (verificationGroup != null) {
                    ((OmidEventSender) this.listener).i(e, verificationGroup.a, ((VerificationScriptResource) verificationGroup.b.get(0)).b, i);
                } else {
                    ((OmidEventSender) this.listener).i(e, null, null, i);
                }
            }
        }
        // Reached after both success and a caught failure, so a waiting thread is released either
        // way.
        synchronized (this) {
            notify();
        }
    }
}
