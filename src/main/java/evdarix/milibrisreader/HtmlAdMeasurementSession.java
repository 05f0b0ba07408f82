package evdarix.milibrisreader;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.UUID;

/**
 * Ad measurement session of an HTML ad: it tells the page's measurement script when it starts and
 * finishes, and whether the loaded and impression events were sent.
 */
public final class HtmlAdMeasurementSession extends AdMeasurementSession {
    public final AdSessionConfiguration b;
    public final AdSessionContext c;
    public final AdSessionStatePublisher e;
    public boolean f;
    public boolean g;
    public boolean i;
    public boolean j;
    private WeakReference<View> adView;

    HtmlAdMeasurementSession(AdSessionConfiguration configuration, AdSessionContext context) {
        this.b = configuration;
        this.c = context;
        this.e = new AdSessionStatePublisher(UUID.randomUUID().toString(), context.b);
    }

    @Override
    public void c() {
        if (g) {
            return;
        }
        adView = null;
        if (f) {
            OmidBridge2.d.j(e.i(), "finishSession", e.b);
        }
        g = true;
    }

    @Override
    public void d(View view) {
        if (g) {
            return;
        }
        if (view == null) {
            throw new IllegalArgumentException("AdView is null");
        }
        adView = new WeakReference<>(view);
    }

    @Override
    public void e() {
        if (f || g) {
            return;
        }
        f = true;
        OmidBridge2.d.j(e.i(), "startSession", e.b, c.a.a, c.c);
    }
}
