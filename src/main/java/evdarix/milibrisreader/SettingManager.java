package evdarix.milibrisreader;

import android.content.Context;
import android.os.RemoteException;

/**
 * Runs the mobile ads SDK's initialization on the app's side and reports its end to the
 * initialization listener. No adapter or network is started here.
 */
public final class SettingManager {
    public final Context context;
    private InitStatusListener initializationListener;
    private MediationAdapterListener mediationListener;
    private boolean initialized;

    public SettingManager(Context context) {
        this.context = context;
    }

    public void setInitializationListener(InitStatusListener listener) throws RemoteException {
        this.initializationListener = listener;
        if (initialized && listener != null) {
            listener.onInitializationComplete();
        }
    }

    public void setMediationListener(MediationAdapterListener listener) throws RemoteException {
        this.mediationListener = listener;
    }

    /** Marks the SDK ready and tells the listener. */
    public void initialize() {
        initialized = true;
        if (initializationListener != null) {
            initializationListener.onInitializationComplete();
        }
    }
}
