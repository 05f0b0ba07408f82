package evdarix.milibrisreader;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;

/**
 * Builds a notification of one channel. Callers fill the public fields and {@link #notification}
 * (icon, flags) and {@link #actions}, then {@link #build()} makes the platform notification with its
 * buttons, applying the style.
 */
public final class NotificationBuilder {
    /** Longest text kept in a title or text field; longer text is cut. */
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    /** Holds the small icon, the flags and the time of the notification being built. */
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public int color;
    public int priority;
    public int visibility;
    public boolean silent;
    public boolean showWhen = true;
    public String category;
    public final ArrayList actions = new ArrayList();
    private Bitmap largeIcon;
    private NotificationStyle style;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        notification.when = System.currentTimeMillis();
    }

    /** The text cut to the longest length a notification keeps; null stays null. */
    public static CharSequence limitLength(CharSequence text) {
        return text != null && text.length() > MAX_CHARSEQUENCE_LENGTH ? text.subSequence(0, MAX_CHARSEQUENCE_LENGTH) : text;
    }

    public static CharSequence toCharSequence(CharSequence text) {
        return limitLength(text);
    }

    public void setStyle(NotificationStyle style) {
        this.style = style;
    }

    public void setLargeIcon(Bitmap icon) {
        this.largeIcon = icon;
    }

    /** Sets or clears one of the {@code Notification.FLAG_*} bits. */
    public void setFlag(int flag, boolean value) {
        notification.flags = value ? notification.flags | flag : notification.flags & ~flag;
    }

    public Notification build() {
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setWhen(notification.when)
                .setShowWhen(showWhen)
                .setSmallIcon(notification.icon, notification.iconLevel)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setLargeIcon(largeIcon)
                .setColor(color)
                .setPriority(priority)
                .setVisibility(visibility)
                .setCategory(category)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        if (silent) {
            builder.setSound(null).setVibrate(null);
        }
        for (Object item : actions) {
            NotificationCompat.Action action = (NotificationCompat.Action) item;
            builder.addAction(new Notification.Action.Builder(action.getIconCompat() == null ? null
                    : action.getIconCompat().toIcon(context), action.getTitle(), action.getActionIntent())
                    .addExtras(action.getExtras()).build());
        }
        if (style != null) {
            NotificationBuilderParams params = new NotificationBuilderParams(context);
            params.builder = builder;
            style.applyTo(params);
        }
        Notification built = builder.build();
        built.flags |= notification.flags;
        return built;
    }
}
