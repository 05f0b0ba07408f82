package evdarix.milibrisreader;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/** Choice of the tablet layout, and refreshes of the home-screen widgets. */
public final class TabletUtils {
    /** Screens of this diagonal, in inches, or more get the tablet layout unless the user chose. */
    private static final double TABLET_MIN_DIAGONAL = 7.0;
    private static final String[] WIDGET_PROVIDERS = {"fr.fentefen.lefigarov3.data.widget.WidgetList",
            "fr.fentefen.lefigarov3.data.widget.WidgetFlipperImage", "fr.fentefen.lefigarov3.data.widget.WidgetFlipperImageMedium",
            "fr.fentefen.lefigarov3.data.widget.WidgetFlipper", "fr.fentefen.lefigarov3.data.widget.WidgetStack"};
    private static final String TABLET_VERSION_KEY = "fr.fentefen.lefigarov3.settings.notifications.tablet_version";

    private TabletUtils() {
    }

    /** The layout the user chose in the settings, else the tablet one on large screens. */
    public static boolean isTablet(Context context, double screenDiagonal) {
        android.content.SharedPreferences preferences = context.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
        if (preferences.contains(TABLET_VERSION_KEY)) {
            return preferences.getBoolean(TABLET_VERSION_KEY, false);
        }
        return screenDiagonal >= TABLET_MIN_DIAGONAL;
    }

    /** Sends the action to each widget provider the manifest declares, for all its widgets on the home screen. */
    public static void sendWidgetAction(Context context, String action) {
        for (String provider : WIDGET_PROVIDERS) {
            Intent intent = new Intent(action);
            intent.setComponent(new ComponentName(context, provider));
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds(context, provider));
            context.sendBroadcast(intent);
        }
    }

    /** True while at least one article widget is on the home screen. */
    public static boolean shouldSyncWidget(Context context) {
        for (String provider : WIDGET_PROVIDERS) {
            if (widgetIds(context, provider).length > 0) {
                return true;
            }
        }
        return false;
    }

    /** Has the widgets redraw from the articles now stored. */
    public static void markWidgetSynced(Context context) {
        sendWidgetAction(context, "fr.fentefen.lefigarov3.MAKE_UPDATE");
    }

    private static int[] widgetIds(Context context, String provider) {
        return AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, provider));
    }
}
