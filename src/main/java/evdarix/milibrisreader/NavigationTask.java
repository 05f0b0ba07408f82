package evdarix.milibrisreader;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import tv.melsadex.sdk.internal.BridgeWidget;
import tv.melsadex.sdk.utils.logger.MelsadexLog;

/**
 * Leaves a bridge widget's page for a navigation it does not load itself: an https or blob link
 * opens like a click (variant 0); any other scheme goes to the app that handles it (1).
 */
public final class NavigationTask implements Runnable {
    public final BridgeWidget widget;
    public final Uri uri;
    public final int variant;

    public NavigationTask(BridgeWidget widget, Uri uri, int variant) {
        this.widget = widget;
        this.uri = uri;
        this.variant = variant;
    }

    @Override
    public void run() {
        if (widget.destroyed) {
            return;
        }
        if (variant == 0) {
            widget.openUrl(uri.toString());
            return;
        }
        try {
            widget.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            MelsadexLog.d("BridgeWidget", "No app for navigation: " + uri);
        }
    }
}
