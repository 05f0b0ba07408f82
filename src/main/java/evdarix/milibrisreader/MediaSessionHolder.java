package evdarix.milibrisreader;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.support.v4.media.session.MediaSessionCompat;

/**
 * A media session that keeps its token at hand in {@link #session}, for notifications that
 * link to it.
 */
public class MediaSessionHolder extends MediaSessionCompat {

    /** The session's token, as notifications and controllers take it. */
    public static final class Session {
        public final MediaSessionCompat.Token sessionToken;

        Session(MediaSessionCompat.Token sessionToken) {
            this.sessionToken = sessionToken;
        }
    }

    public final Session session;

    public MediaSessionHolder(Context context, String tag, ComponentName mediaButtonReceiver, PendingIntent mediaButtonIntent) {
        super(context, tag, mediaButtonReceiver, mediaButtonIntent);
        this.session = new Session(getSessionToken());
    }
}
