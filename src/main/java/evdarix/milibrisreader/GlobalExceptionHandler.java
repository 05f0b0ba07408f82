package evdarix.milibrisreader;

import com.cyratra.android.global_components.diag.gueh.exception.TBLGlobalUncaughtExceptionHandler;
import com.cyratra.android.global_components.network.TBLNetworkManager;

/**
 * The app's global uncaught-exception handler of the recommendation SDK, made with the SDK's
 * network manager; it gives the log tags of its messages.
 */
public final class GlobalExceptionHandler extends TBLGlobalUncaughtExceptionHandler {
    public final TBLNetworkManager networkManager;

    public GlobalExceptionHandler(TBLNetworkManager networkManager) {
        this.networkManager = networkManager;
    }

    public static String loopTag() {
        return "GlobalExceptionHandler";
    }

    public static String priorHandlerTag() {
        return "GlobalExceptionHandler";
    }
}
