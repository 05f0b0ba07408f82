/*
 * Lazily created, process-wide singleton that ties together the SDK configuration, shared state
 * and the request manager. The first getInstance call builds a fresh SdkConfig and hands it to the
 * StateHolder singleton and to a new RequestManager. context and adClient are not set here and
 * stay null until assigned.
 */
package tv.melsadex.sdk.internal;

import android.content.Context;

import evdarix.milibrisreader.AdClient;

public class SdkContext {

    public static SdkContext instance;
    public boolean initialized;
    public StateHolder stateHolder;
    public RequestManager requestManager;
    public Context context;
    public AdClient adClient;
    public SdkConfig config;

    public static SdkContext getInstance() {
        if (instance == null) {
            instance = new SdkContext();
            instance.initialized = false;
            instance.config = new SdkConfig();
            // An existing StateHolder is reused, but its state is replaced with this context's
            // config.
            StateHolder holder = StateHolder.instance;
            if (holder == null) {
                holder = new StateHolder();
                StateHolder.instance = holder;
            }
            instance.stateHolder = holder;
            holder.state = instance.config;
            instance.requestManager = new RequestManager(instance.config);
        }
        return instance;
    }
}
