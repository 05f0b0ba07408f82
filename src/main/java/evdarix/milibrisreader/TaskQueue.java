package evdarix.milibrisreader;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Several small holders merged into one class, told apart by {@link #variant}: a queue of tasks
 * run one at a time on an executor ({@link #pending}, {@link #active}/{@link #current}); the
 * bound views of the video screen (variant 20); the HTTP client, clock and executor of the
 * targeting fetcher (variant 4); a resolution result being built ({@link #value},
 * {@link #attributes}, {@link #config}); the planned and launched tasks of a task plan. Each user
 * reads only the fields of its own variant.
 */
public final class TaskQueue {
    public final int variant;

    /** Tasks waiting their turn, oldest first. */
    public final ArrayDeque<Object> pending = new ArrayDeque<>();
    /** The task now running, or null when the queue is idle. */
    public Object active;
    public Object current;
    public Object executor;

    public Object value;
    public Object attributes;
    public Object config;

    /** Tasks planned and not yet finished, and tasks already launched. */
    public final List<Object> remaining = new ArrayList<>();
    public final List<Object> launched = new ArrayList<>();

    public Object rootLayout;
    public Object closeButton;
    public Object videoView;

    public Object httpClient;
    public Object clock;

    public Object mainThread;
    public Object parser;
    public Object notifier;
    public Object referenceCounter;
    public Object weakCache;

    /** The image loader registry's factories, each as {model class, data class, factory}. */
    public final List<Object[]> loaderEntries = new ArrayList<>();

    /**
     * The music service's player notification, on the session's token, with the title and artist
     * of the playing item; its channel is made under the audio-reading channel name.
     */
    public TaskQueue(android.content.Context context, android.support.v4.media.session.MediaSessionCompat.Token token,
            androidx.media3.ui.PlayerNotificationManager.NotificationListener listener) {
        this.variant = 19;
        androidx.media3.ui.PlayerNotificationManager manager =
                new androidx.media3.ui.PlayerNotificationManager.Builder(context, 1, "MusicService.notificationChannel")
                        .setChannelNameResourceId(fr.fentefen.lefigarov3.R.string.or_text_to_speech_notification_channel)
                        .setMediaDescriptionAdapter(new androidx.media3.ui.DefaultMediaDescriptionAdapter(null))
                        .setNotificationListener(listener)
                        .build();
        manager.setMediaSessionToken((android.media.session.MediaSession.Token) token.getToken());
        this.notifier = manager;
    }

    public TaskQueue(int variant) {
        this.variant = variant;
    }

    public TaskQueue(int variant, Object first, Object second, Object third) {
        this.variant = variant;
        switch (variant) {
            case 20:
                this.rootLayout = first;
                this.closeButton = second;
                this.videoView = third;
                break;
            case 4:
                this.httpClient = first;
                this.clock = second;
                this.executor = third;
                // The targeting replies are parsed here and handed to the main thread.
                this.mainThread = new NotificationBuilderParams(null);
                ((NotificationBuilderParams) this.mainThread).handler = new android.os.Handler(android.os.Looper.getMainLooper());
                this.parser = new JsonConverter();
                break;
            default:
                this.value = first;
                this.attributes = second;
                this.config = third;
                break;
        }
    }

    /** The model loader of the first registered factory serving models of modelClass as dataClass. */
    public ModelDataLoader loaderFor(Class modelClass, Class dataClass) {
        for (Object[] entry : loaderEntries) {
            if (((Class) entry[0]).isAssignableFrom(modelClass) && ((Class) entry[1]).isAssignableFrom(dataClass)) {
                return ((LoaderFactory) entry[2]).build(this);
            }
        }
        throw new IllegalStateException("No model loader for " + modelClass.getName() + " and " + dataClass.getName());
    }
}
