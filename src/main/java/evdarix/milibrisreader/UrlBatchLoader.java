/*
 * Sends a batch of URLs along one of two paths. loadAll either loads each URL right away through
 * the AuthProvider or, when the settings are deferred, queues a timestamped record for the current
 * user with the scheduler's provider. scheduleAll may rewrite each URL through the resolver, then
 * attaches a callback to the future for each URL.
 */
package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.Random;

public final class UrlBatchLoader {
    public final RequestSettings settings;
    public final UserSession session;

    public final AuthProvider loader;
    public final FieldHolder scheduler;
    public final CodecProvider urlResolver;
    public final ResponseListener listener;

    public UrlBatchLoader(
        AuthProvider loader,
        FieldHolder scheduler,
        RequestSettings settings,
        UserSession session,
        CodecProvider urlResolver,
        ResponseListener listener
    ) {
        this.settings = settings;
        this.session = session;
        this.loader = loader;
        this.scheduler = scheduler;
        this.urlResolver = urlResolver;
        this.listener = listener;
    }

    public final void loadAll(ArrayList list, LoadCallback callback) {
        int size = list.size();
        int i = 0;
        while (i < size) {
            String url = (String) list.get(i);
            i++;
            RequestSettings settings = this.settings;

            // The deferred flag is read again for every URL; an empty list does nothing.
            if (!settings.deferred) {
                ResponseListener listener = this.listener;
                CacheOptions options = settings.options;
                this.loader.load(url, options, listener, callback);

            } else {
                String sessionId = this.session.userId;
                FieldHolder scheduler = this.scheduler;
                // The getClass calls here and on provider below only throw NullPointerException
                // early when the reference is null.
                scheduler.getClass();
                SdkRuntime.CLOCK.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                // Each record gets its own timestamp, so three URLs produce three records with
                // non-decreasing times, submitted one at a time.
                UrlRecord record = new UrlRecord(sessionId, url, currentTimeMillis, 2);
                UrlProvider provider = scheduler.value;
                provider.getClass();
                provider.submit(new ReflectArg(15, provider, record));
            }
        }
    }

    public final void scheduleAll(int count, ArrayList urls) {
        int size = urls.size();
        int i = 0;
        while (i < size) {
            String inputUrl = (String) urls.get(i);
            i++;
            ListenableFuture2 resolved;
            ConfigKey flagKey = ConfigKeys.URL_RESOLVER_ENABLED;
            AppComponents appComponents = AppComponents.INSTANCE;

            // The resolver is used only when the config flag is on and it supports the URL;
            // otherwise an already-completed future holding the unchanged URL keeps the callback
            // path the same.
            if ((Boolean) flagKey.get() && CodecProvider.isSupported(inputUrl)) {
                RandomHolder randomHolder = RandomHolder.INSTANCE;
                Random random = randomHolder.random;
                CodecProvider codecProvider = this.urlResolver;
                resolved = codecProvider.resolve(inputUrl, random);
            } else {
                resolved = FutureOps.immediate(inputUrl);
            }

            // Each URL gets its own callback carrying the same count and this loader, so each
            // result is handled separately as its future completes.
            TypedHolder handler = new TypedHolder(count, 21, this);
            TaskExecutor executor = Executors2.DIRECT;
            FutureOps.addCallback(resolved, handler, executor);
        }
    }
}
