package evdarix.milibrisreader;

import android.content.Context;

/** What a campaign fetch needs: the security provider installer, the serving client, the app and its context. */
public final class InAppApiClient {
    public final SecurityProviderInstaller providerInstaller;
    public final Provider clientProvider;
    public final AppInstance app;
    public final Context context;

    public InAppApiClient(SecurityProviderInstaller providerInstaller, Provider clientProvider, AppInstance app, Context context) {
        this.providerInstaller = providerInstaller;
        this.clientProvider = clientProvider;
        this.app = app;
        this.context = context;
    }
}
