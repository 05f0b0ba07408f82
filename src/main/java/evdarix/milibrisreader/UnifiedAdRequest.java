package evdarix.milibrisreader;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request to the unified ad SDK: a native slot or banner slots, with targeting. No ad server is
 * reached here, so every request ends with no result, handed to the item on the main thread.
 */
public final class UnifiedAdRequest {
    public final AdServerConfig serverConfig;
    public final Map<String, String> targeting = new LinkedHashMap<>();
    public StatusException nativeSlot;
    public BannerSlot[] bannerSlots;

    public UnifiedAdRequest(AdServerConfig serverConfig) {
        this.serverConfig = serverConfig;
    }

    public void setNativeSlot(StatusException nativeSlot) {
        this.nativeSlot = nativeSlot;
    }

    public void setBannerSlots(BannerSlot[] bannerSlots) {
        this.bannerSlots = bannerSlots;
    }

    public void addTargeting(String key, String value) {
        targeting.put(key, value);
    }

    public void send(GenericFullPhaseViewHolder item) {
        new Handler(Looper.getMainLooper()).post(() -> item.onResult(null));
    }
}
