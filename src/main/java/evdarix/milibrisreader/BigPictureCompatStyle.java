/*
 * Applies a big-picture notification style by building a platform Notification.BigPictureStyle on
 * the builder passed in params and copying this object's settings onto it. The picture and large
 * icon come from IconCompat fields. API-level checks decide how the picture is passed and whether
 * the newer collapsed-view options are set. The summary text is copied only when its set flag is
 * true, so an unset summary is not written as null.
 */
package evdarix.milibrisreader;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;

import androidx.core.graphics.drawable.IconCompat;

/**
 * Notification style that shows a big picture, applied through a platform
 * {@link Notification.BigPictureStyle}.
 */
public final class BigPictureCompatStyle extends NotificationStyle {
    public IconCompat bigPicture;
    public boolean showLargeIcon;
    public IconCompat largeIcon;

    @Override
    public final void applyTo(NotificationBuilderParams params) {
        // params holds untyped context and builder references, and both are cast here, so callers
        // must supply a Context and a platform Notification.Builder.
        Context context = (Context) params.context;
        Notification.BigPictureStyle style =
                new Notification.BigPictureStyle((Notification.Builder) params.builder)
                        .setBigContentTitle(bigContentTitle);
        if (bigPicture != null) {
            // From Android S the icon is passed as a platform Icon of any type. Before S only a
            // bitmap-backed icon can be passed, and other icon types leave the big picture unset.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                style.bigPicture(bigPicture.toIcon(context));
            } else {
                int type = bigPicture.mType;
                // a type of -1 means the icon wraps a platform Icon
                if ((type == -1 ? bigPicture.getType() : type) == Icon.TYPE_BITMAP) {
                    // IconCompat hands out its bitmap, or throws for an icon that holds none.
                    Bitmap bmp = bigPicture.getBitmap();

                    style = style.bigPicture(bmp);
                }
            }
        }
        if (showLargeIcon) {
            // With showLargeIcon on and no largeIcon, the large icon is cleared explicitly in the
            // expanded view. With showLargeIcon off, the style's large icon is not touched.
            if (largeIcon == null) {
                style.bigLargeIcon((Bitmap) null);
            } else {
                style.bigLargeIcon(largeIcon.toIcon(context));
            }
        }
        if (summaryTextSet) {
            style.setSummaryText(summaryText);
        }
        // On S and later the picture is kept out of the collapsed view and the content description
        // is cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            style.showBigPictureWhenCollapsed(false);
            style.setContentDescription(null);
        }
    }

    @Override
    public final String getStyleClassName() {
        return "androidx.core.app.NotificationCompat$BigPictureStyle";
    }
}
