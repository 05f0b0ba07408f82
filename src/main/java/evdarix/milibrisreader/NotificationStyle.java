package evdarix.milibrisreader;

import android.app.Notification;

/**
 * Expanded look of a notification. As such it shows a longer text; subclasses show other content
 * and share its title and summary text.
 */
public class NotificationStyle {
    public CharSequence bigContentTitle;
    public CharSequence summaryText;
    public boolean summaryTextSet;
    public CharSequence bigText;

    /** Applies the style to the platform builder held by the params. */
    public void applyTo(NotificationBuilderParams params) {
        Notification.BigTextStyle style = new Notification.BigTextStyle((Notification.Builder) params.builder)
                .setBigContentTitle(bigContentTitle)
                .bigText(bigText);
        if (summaryTextSet) {
            style.setSummaryText(summaryText);
        }
    }

    public String getStyleClassName() {
        return "androidx.core.app.NotificationCompat$BigTextStyle";
    }
}
