package evdarix.milibrisreader;

import android.os.Bundle;

/**
 * Receives the analytics SDK's events so the crash reporter can keep them as breadcrumbs.
 */
public interface AnalyticsEventReceiver {
    void registerBreadcrumbHandler(BreadcrumbHandler handler);

    void onAnalyticsEvent(Bundle bundle, String name);
}
