/*
 * Supplier with two recipes, chosen by the kind that the constructor sets. Kind 0 builds a
 * DispatchFunction2 from a context, an SDK config and options, and any other kind builds a
 * ProviderBuilder from a dependency, options and a string. Both constructors store all three
 * providers under the same fields, so get reads them first and then switches. The options
 * provider's create is called on every get.
 */
package evdarix.milibrisreader;

import android.content.Context;

public final class MultiProvider implements Supplier {
    public final int kind;
    public final Provider2 secondaryProvider;
    public final LazyProvider primaryProvider;
    public final SdkOptionsProvider optionsProvider;

    // kind 0: builds a DispatchFunction2
    public MultiProvider(Provider2 secondaryProvider, LazyProvider primaryProvider, SdkOptionsProvider optionsProvider) {
        this.kind = 0;
        this.secondaryProvider = secondaryProvider;
        this.primaryProvider = primaryProvider;
        this.optionsProvider = optionsProvider;
    }

    // kind 1: builds a ProviderBuilder
    public MultiProvider(Provider2 primaryProvider, SdkOptionsProvider optionsProvider, Provider2 secondaryProvider) {
        this.kind = 1;
        this.primaryProvider = primaryProvider;
        this.optionsProvider = optionsProvider;
        this.secondaryProvider = secondaryProvider;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        Provider2 provider2 = this.secondaryProvider;
        SdkOptionsProvider optionsProvider = this.optionsProvider;
        LazyProvider lazyProvider = this.primaryProvider;
        switch (i) {
            case 0:
                // Kind 0 needs the secondary provider to yield an android Context and the primary
                // provider to be a ConfigFactory, otherwise these casts throw ClassCastException.
                Context appContext = (Context) provider2.get();
                SdkConfig sdkConfig = ((ConfigFactory) lazyProvider).create();
                SdkOptions mlConfig = optionsProvider.create();
                return new DispatchFunction2(0, appContext, sdkConfig, mlConfig);
            default:
                // Here the primary provider's get supplies the Dependency and the secondary
                // provider supplies the String, which becomes the third ProviderBuilder argument.
                Dependency transportFactory = (Dependency) lazyProvider.get();
                SdkOptions apiKey = optionsProvider.create();
                String headerManager = (String) provider2.get();
                return new ProviderBuilder(transportFactory, apiKey, headerManager);
        }
    }
}
