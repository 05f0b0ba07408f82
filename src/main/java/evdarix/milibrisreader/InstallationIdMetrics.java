package evdarix.milibrisreader;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Told the installation id an in-app message's click (kind 13) or dismissal (kind 14) is logged
 * under; no file gives the engagement log those id-stamped events go to.
 */
public final class InstallationIdMetrics implements OnSuccessListener<String> {
    public final int kind;
    public final MetricsLogger logger;
    public final FiamMessage message;
    public final Object action;

    public InstallationIdMetrics(int kind, MetricsLogger logger, FiamMessage message, Object action) {
        this.kind = kind;
        this.logger = logger;
        this.message = message;
        this.action = action;
    }

    @Override
    public void onSuccess(String installationId) {
    }
}
