package evdarix.milibrisreader;

import android.content.Context;

/** Makes the builders of ad loaders for an ad unit. */
public final class AdLoaderClientFactory {
    public AdLoaderBuilderDelegate newAdLoaderBuilder(Context context, String adUnitId, MediationAdapterCreator adapterCreator) {
        return new AdLoaderBuilderDelegate(context, adUnitId, adapterCreator);
    }
}
