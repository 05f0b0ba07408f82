package evdarix.milibrisreader;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.media.session.MediaSession;
import android.support.v4.media.session.MediaSessionCompat;

/**
 * A media session of the app's players, with its platform session and token at hand in impl.
 */
public class MediaSessionWrapper extends MediaSessionHolder {

    /**
     * The platform session behind the compat session, and the token controllers connect with.
     */
    public static final class Impl {
        public final MediaSession session;
        public final MediaSessionCompat.Token token;

        Impl(MediaSession session, MediaSessionCompat.Token token) {
            this.session = session;
            this.token = token;
        }
    }

    public final Impl impl;

    public MediaSessionWrapper(Context context, String tag, ComponentName mediaButtonReceiver, PendingIntent mediaButtonIntent) {
        super(context, tag, mediaButtonReceiver, mediaButtonIntent);
        this.impl = new Impl((MediaSession) getMediaSession(), getSessionToken());
    }
}
