package evdarix.milibrisreader;

import android.content.Context;

import com.cyratra.android.TBLClassicUnit;
import com.cyratra.android.global_components.network.TBLNetworkManager;

/**
 * A recommendations banner: a classic unit of its own, outside the page's shared fetch queue, that
 * reports its clicks through the network manager.
 */
public class BannerUnit extends TBLClassicUnit {
    public final TBLNetworkManager networkManager;

    public BannerUnit(Context context, TBLNetworkManager networkManager, ConfigManager configManager) {
        super(context, null, null, networkManager, configManager, null, null, null, null, null, null, null, null, false, null, null);
        this.networkManager = networkManager;
    }
}
