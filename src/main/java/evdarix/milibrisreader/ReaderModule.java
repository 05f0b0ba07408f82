/*
 * Holds the reader's dependencies, context and preferences, and builds one cached provider from
 * this module and the preferences.
 */
package evdarix.milibrisreader;

import android.content.Context;

public final class ReaderModule {
    public final Context appContext;
    public final ReaderDependencies dependencies;
    public final ReaderModule selfRef = this;
    public final ReaderPreferences preferences;
    public final Provider2 provider;

    public ReaderModule(ReaderDependencies dependencies, Context context, ReaderPreferences preferences) {
        this.dependencies = dependencies;
        this.appContext = context;
        this.preferences = preferences;
        // selfRef is already set here because field initializers run before the constructor body,
        // so the provider receives this module.
        Provider2 provider = Provider2.cached(new DependencyPairFactory(InstanceProvider.create(this.selfRef), new DependencyFactory(InstanceProvider.create(preferences), 0), 21));
        this.provider = provider;
    }
}
