package evdarix.milibrisreader;

/**
 * Sends the impression event of an ad measurement session, at most once.
 */
public final class AdEvents {
    public final HtmlAdMeasurementSession a;

    private AdEvents(HtmlAdMeasurementSession session) {
        this.a = session;
    }

    public static AdEvents a(HtmlAdMeasurementSession session) {
        if (session == null) {
            throw new IllegalArgumentException("AdSession is null");
        }
        return new AdEvents(session);
    }

    /** Reports the impression; a second call is refused. */
    public void b() {
        AdSessionChecks.b(a);
        if (a.i) {
            throw new IllegalStateException("Impression event can only be sent once");
        }
        a.i = true;
        OmidBridge2.d.j(a.e.i(), "publishImpressionEvent", a.e.b);
    }
}
