package evdarix.milibrisreader;

import android.content.Context;

/** Creates an ad loader builder for one ad unit through the client factory. */
public final class AdLoaderBuilderTask {
    public final AdLoaderClientFactory clientFactory;
    public final Context context;
    public final String adUnitId;
    public final MediationAdapterCreator adapterCreator;

    public AdLoaderBuilderTask(AdLoaderClientFactory clientFactory, Context context, String adUnitId,
                               MediationAdapterCreator adapterCreator) {
        this.clientFactory = clientFactory;
        this.context = context;
        this.adUnitId = adUnitId;
        this.adapterCreator = adapterCreator;
    }

    /** The builder; the flag tells whether the remote creator must be skipped (no difference here). */
    public Object create(Context context, boolean local) {
        return clientFactory.newAdLoaderBuilder(context, adUnitId, adapterCreator);
    }
}
