package evdarix.milibrisreader;

import org.json.JSONObject;

import tv.melsadex.sdk.internal.C;
import tv.melsadex.sdk.internal.F0;
import tv.melsadex.sdk.internal.I0;

public final class MelsadexEventForwarder implements tv.melsadex.sdk.internal.z0, I0 {
    public final C ad;

    public MelsadexEventForwarder(C ad) {
        this.ad = ad;
    }

    @Override
    public void a(String s) {
        tv.melsadex.sdk.internal.h bridge = this.ad;
        // Posts to the main handler so the string is handled on the main thread.
        bridge.getMainHandler().post(new com.facebook.y(25, bridge, s));
    }

    @Override
    public void onEvent(F0 event, JSONObject obj) {
        I0 listener = this.ad.Q;
        // Events that arrive while no listener is set are dropped.
        if (listener != null) {
            listener.onEvent(event, obj);
        }
    }
}
