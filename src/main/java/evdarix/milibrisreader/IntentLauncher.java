package evdarix.milibrisreader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;

/** Starts the activities an ad click opens: plainly, tracked, or in a custom tab. */
public final class IntentLauncher {
    /** Result of {@link #openInCustomTab} once the tab was started. */
    public static final int OPENED = 5;

    /** Starts the intent; outside an activity it is started as a new task. */
    public static void launch(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Throwable t) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** Starts the intent for a tracked click; the click is already counted by the caller's tracker. */
    public static void launchTracked(Context context, Intent intent, FileProvider tracker, String clickId) {
        launch(context, intent);
    }

    /** Marks a view intent to open in a custom tab when a browser on the device offers them. */
    public static void prepare(Context context, Intent intent) {
        if (CustomTabsClient.getPackageName(context, null) != null) {
            Bundle extras = new Bundle();
            extras.putBinder(CustomTabsIntent.EXTRA_SESSION, null);
            intent.putExtras(extras);
        }
    }

    /** Opens uri in a custom tab, with the given start animation bundle; returns {@link #OPENED}. */
    public int openInCustomTab(Context context, Uri uri, Bundle startAnimationBundle) {
        CustomTabsIntent tabsIntent = new CustomTabsIntent.Builder().build();
        tabsIntent.intent.setData(uri);
        if (!(context instanceof android.app.Activity)) {
            tabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(tabsIntent.intent, startAnimationBundle);
        return OPENED;
    }
}
