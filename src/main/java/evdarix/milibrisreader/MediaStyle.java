package evdarix.milibrisreader;

import android.app.Notification;
import android.media.session.MediaSession;
import android.support.v4.media.session.MediaSessionCompat;

/**
 * Media notification style: links the notification to a media session and picks the actions
 * shown in the compact view.
 */
public class MediaStyle extends NotificationStyle {
    public MediaSessionCompat.Token sessionToken;
    public int[] compactViewActions;

    @Override
    public void applyTo(NotificationBuilderParams params) {
        Notification.MediaStyle style = new Notification.MediaStyle();
        if (sessionToken != null) {
            style.setMediaSession((MediaSession.Token) sessionToken.getToken());
        }
        if (compactViewActions != null) {
            style.setShowActionsInCompactView(compactViewActions);
        }
        ((Notification.Builder) params.builder).setStyle(style);
    }

    @Override
    public String getStyleClassName() {
        return "androidx.media.app.NotificationCompat$MediaStyle";
    }
}
