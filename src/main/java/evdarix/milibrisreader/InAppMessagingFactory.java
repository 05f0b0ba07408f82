/*
 * Provider that builds a new in-app messaging service on each get call. It reads the client config
 * and app settings from their holders, pulls analytics, messages, clock source and executor from
 * providers, then creates a proto-encoded transport from the settings object. The fallback
 * provider passed to the constructor is not kept.
 */
package evdarix.milibrisreader;

import java.util.concurrent.Executor;

public final class InAppMessagingFactory implements Provider3 {
    public final ConfigHolder clientConfig;
    public final SettingsHolder appSettings;
    public final Provider analyticsProvider;
    public final ConfigHolder messageProvider;
    public final Provider clockProvider;
    public final Provider executorProvider;

    public InAppMessagingFactory(ConfigHolder clientConfig, SettingsHolder appSettings, Provider analyticsProvider, ConfigHolder messageProvider, FallbackProvider unusedProvider, Provider clockProvider, Provider executorProvider) {
        this.clientConfig = clientConfig;
        this.appSettings = appSettings;
        this.analyticsProvider = analyticsProvider;
        this.messageProvider = messageProvider;
        this.clockProvider = clockProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        // The client config comes from the holder's value.data rather than from a provider, so it
        // must already be set when get is called.
        ClientConfig clientConfig = (ClientConfig) this.clientConfig.value.data;
        AppSettings appSettings = (AppSettings) this.appSettings.value;
        Analytics analytics = (Analytics) analyticsProvider.get();
        Messages messages = (Messages) messageProvider.get();
        Clock clock = new Clock();
        ClockSource clockSource = (ClockSource) clockProvider.get();
        Executor executor = (Executor) executorProvider.get();
        LogHelper helper = new LogHelper(14);
        // The app settings object is cast to TransportFactory, so the settings it holds must
        // implement that type or get throws ClassCastException.
        Transport transport = ((TransportFactory) appSettings).create("FIREBASE_INAPPMESSAGING", new Encoding("proto"), helper);
        // The transport is wrapped in a CallbackAdapter2, then passed with the other dependencies
        // to the service constructor.
        return new InAppMessagingService(new CallbackAdapter2(transport, 29), analytics, clientConfig, messages, clock, clockSource, executor);
    }
}
