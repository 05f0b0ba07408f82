package evdarix.milibrisreader;

import android.view.View;

/**
 * An ad measurement session: register the ad view, start, finish.
 */
public abstract class AdMeasurementSession {
    /** Creates a session for the configuration and context; the SDK must be active. */
    public static HtmlAdMeasurementSession b(AdSessionConfiguration configuration, AdSessionContext context) {
        if (!OmidActivation.a.b) {
            throw new IllegalStateException("Method called before OM SDK activation");
        }
        if (configuration == null || context == null) {
            throw new IllegalArgumentException("Configuration and context are required");
        }
        return new HtmlAdMeasurementSession(configuration, context);
    }

    /** Finishes the session. */
    public abstract void c();

    /** Registers the main ad view. */
    public abstract void d(View adView);

    /** Starts the session. */
    public abstract void e();
}
