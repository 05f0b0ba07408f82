/*
 * Abstract base for home-screen widgets built around a collection view; each subclass gives a
 * layout and a type number, and the type decides which controls get wired. onUpdate builds a
 * RemoteViews for each widget id, with a WidgetService adapter, refresh, settings and open-app
 * buttons, next/previous flipping and a click template for articles. onReceive handles the flip
 * actions and the manual update action, then passes every intent to super, which dispatches the
 * standard widget callbacks. A static receiver, shared across provider instances, relabels the
 * category when "widget.category.changed" is broadcast locally. onEnabled schedules the sync
 * worker.
 */
package fr.fentefen.lefigarov3.data.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.ArticleDirectDatabase;
import fr.fentefen.lefigarov3.data.BackgroundUpdateReceiver;
import fr.fentefen.lefigarov3.data.workers.UpdateWidgetSyncWorker;
import fr.fentefen.lefigarov3.ui.activities.ArticleActivity;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;
import fr.fentefen.lefigarov3.ui.activities.WidgetSettingsActivity;
import fr.fentefen.lefigarov3.utils.UtilsBase;

public abstract class WidgetProvider extends AppWidgetProvider {


    // intent used to update widgets manually
    public static final String MAKE_UPDATE_ACTION = "fr.fentefen.lefigarov3.MAKE_UPDATE";

    /**
     * Sent only through explicit intents to this provider class, built in onUpdate, and carrying
     * the widget id; the same holds for PREVIOUS_ACTION.
     */
    private static final String NEXT_ACTION = "fr.fentefen.lefigarov3.NEXT";

    private static final String PREVIOUS_ACTION = "fr.fentefen.lefigarov3.PREVIOUS";

    /**
     * Layout inflated for every RemoteViews built here, including the ones built by the category
     * receiver.
     */
    public abstract int getWidgetLayout();

    /**
     * Type 1 gets refresh, settings and a category label; type 3 gets refresh, open-app and
     * next/previous; type 4 gets all of these controls; any other value gets only the adapter and
     * the article template.
     */
    public abstract int getWidgetType();

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);

        // Setting the field back to null lets the next onUpdate of a type 1 widget register a new
        // receiver.
        if (null != mChangeReceiver) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mChangeReceiver);
            mChangeReceiver = null;
        }
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);

        // Runs when the first widget of this provider is added.
        UpdateWidgetSyncWorker.Companion.scheduleWork(context);
    }

    /**
     * Static because every broadcast gets a new provider instance; a field on the instance would
     * be lost between calls.
     */
    private static BroadcastReceiver mChangeReceiver = null;

    @Override
    public void onReceive(final Context context, Intent intent) {
        final String action = intent.getAction();

        // Flipping applies only to types 3 and 4, the only types whose next/previous buttons are
        // wired in onUpdate.
        if ((action.equals(NEXT_ACTION) || action.equals(PREVIOUS_ACTION))
                && (getWidgetType() == 3 || getWidgetType() == 4)) {

            RemoteViews widgetLayout = new RemoteViews("fr.fentefen.lefigarov3", getWidgetLayout());

            // Set next view
            if (action.equals(NEXT_ACTION)) {
                widgetLayout.showNext(R.id.widget_view);
            } else {
                widgetLayout.showPrevious(R.id.widget_view);
            }

            // Update the widget
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // A missing extra gives id 0.
            int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
            // A partial update merges only the flip into the current views, so the adapter and
            // click handlers set in onUpdate stay in place.
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, widgetLayout);
        } else if (action.equals(MAKE_UPDATE_ACTION)) {

            final AppWidgetManager manager = AppWidgetManager.getInstance(context);
            if (null != manager) {
                final int[] ids = manager.getAppWidgetIds(new ComponentName(context, getClass()));
                if (null != ids && ids.length > 0) {

                    // From SDK level 36 the views are rebuilt through onUpdate first; on lower
                    // levels only the data is refreshed.
                    if (Build.VERSION.SDK_INT >= 36) {

                        onUpdate(context, manager, ids);
                    }

                    // Makes each widget's adapter factory reload its items.
                    manager.notifyAppWidgetViewDataChanged(ids, R.id.widget_view);
                }
            }
        }

        // super.onReceive dispatches the standard widget actions to onUpdate, onDeleted and
        // onEnabled, and ignores the custom actions handled above.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, final AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // The category is read once and used for every widget id in the loop.
        final long cid = UtilsBase.getWidgetCategory(context);

        for (int appWidgetId : appWidgetIds) {

            // Set the RemoteViewsService Intent
            Intent serviceIntent = new Intent(context, WidgetService.class);
            serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            serviceIntent.putExtra("widget_type", getWidgetType());
            // Extras do not count when the system compares intents, so putting the intent's own
            // URI in its data makes each widget's service intent distinct; without it, all widgets
            // would share one adapter.
            serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));

            // Get the views
            RemoteViews widgetLayout = new RemoteViews("fr.fentefen.lefigarov3", getWidgetLayout());
            widgetLayout.setRemoteAdapter(R.id.widget_view, serviceIntent);

            if (getWidgetType() == 1 || getWidgetType() == 3 || getWidgetType() == 4)
            {
                // Set the action to update the widget
                Intent intent = new Intent(context, BackgroundUpdateReceiver.class);
                intent.putExtra(Intent.EXTRA_TEXT, 2);
                // Request code 2 is the same for every widget id, and FLAG_UPDATE_CURRENT replaces
                // the extras of any matching pending intent, so all refresh buttons share one
                // broadcast.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                widgetLayout.setOnClickPendingIntent(R.id.widget_update, pendingIntent);

                if (getWidgetType() == 1 || getWidgetType() == 4) {
                    // Set settings action
                    Intent settingsIntent = new Intent(context, WidgetSettingsActivity.class);
                    PendingIntent settingsPendingIntent = PendingIntent.getActivity(context, 674, settingsIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    widgetLayout.setOnClickPendingIntent(R.id.widget_configure, settingsPendingIntent);

                    if (getWidgetType() == 1) {
                        final String category = ArticleDirectDatabase.getCategoryName(context, cid);
                        if (!TextUtils.isEmpty(category)) {
                            // A category named X shows as "· X"; an empty name leaves the label as
                            // it is.
                            widgetLayout.setTextViewText(R.id.widget_category, "\u00B7 " + category);
                        }
                        // Each broadcast gets a new provider instance, so the receiver is kept for
                        // all of them: registered once, updating every widget of the provider that
                        // registered it, and unregistered in onDeleted.
                        if (mChangeReceiver == null) {
                            // The anonymous receiver holds the provider that created it, so the
                            // layout and the component class it uses come from that subclass.
                            mChangeReceiver = new BroadcastReceiver() {
                                @Override
                                public void onReceive(Context context, Intent intent) {
                                    String action = intent.getAction();
                                    if (action.equals("widget.category.changed")) {
                                        String categoryName = ArticleDirectDatabase.getCategoryName(context, UtilsBase.getWidgetCategory(context));
                                        if (!TextUtils.isEmpty(categoryName)) {
                                            RemoteViews rv = new RemoteViews("fr.fentefen.lefigarov3", getWidgetLayout());
                                            rv.setTextViewText(R.id.widget_category, "\u00B7 " + categoryName);
                                            AppWidgetManager mgr = AppWidgetManager.getInstance(context);
                                            // Updates all of this provider's widgets at once,
                                            // changing only the label text.
                                            mgr.partiallyUpdateAppWidget(mgr.getAppWidgetIds(new ComponentName(context, WidgetProvider.this.getClass())), rv);
                                        }
                                    }
                                }
                            };

                            IntentFilter intentFilter = new IntentFilter();
                            intentFilter.addAction("widget.category.changed");
                            // LocalBroadcastManager delivers only broadcasts sent inside this
                            // process.
                            LocalBroadcastManager.getInstance(context).registerReceiver(mChangeReceiver, intentFilter);
                        }

                    }
                }
                // Set launch app action
                Intent openAppIntent = new Intent(context, MainActivity.class);
                openAppIntent.setAction(Intent.ACTION_VIEW);
                // The deeplink is a fixed host followed by a path taken from a string resource.
                String lucky_uri = "https://www.lefigaro.fr" + context.getString(R.string.widget_category_deeplink);
                Uri app_data = Uri.parse(lucky_uri);
                openAppIntent.setData(app_data);
                PendingIntent appPendingIntent = PendingIntent.getActivity(context, 678, openAppIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // Types 3 and 4 bind app launch to the open_app button; type 1 binds it to the
                // category label.
                if (getWidgetType() == 4 || getWidgetType() == 3) {
                    widgetLayout.setOnClickPendingIntent(R.id.open_app, appPendingIntent);
                } else {
                    widgetLayout.setOnClickPendingIntent(R.id.widget_category, appPendingIntent);
                }
            }

            if (getWidgetType() == 4 || getWidgetType() == 3) {
                // Set "next" action
                Intent nextIntent = new Intent(context, getClass());
                nextIntent.setAction(NEXT_ACTION);
                nextIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                // The URI data keeps each widget's flip intent distinct, so a tap flips the widget
                // that was tapped.
                nextIntent.setData(Uri.parse(nextIntent.toUri(Intent.URI_INTENT_SCHEME)));
                PendingIntent nextPendingIntent = PendingIntent.getBroadcast(context, 0, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                widgetLayout.setOnClickPendingIntent(R.id.widget_next, nextPendingIntent);

                // Set "previous" action
                Intent previousIntent = new Intent(context, getClass());
                previousIntent.setAction(PREVIOUS_ACTION);
                previousIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                previousIntent.setData(Uri.parse(previousIntent.toUri(Intent.URI_INTENT_SCHEME)));
                // Request codes 0 and 1 keep the next and previous pending intents separate.
                PendingIntent previousPendingIntent = PendingIntent.getBroadcast(context, 1, previousIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                widgetLayout.setOnClickPendingIntent(R.id.widget_previous, previousPendingIntent);
            }

            // Setup opening of a single article
            Intent articleIntent = new Intent(context, ArticleActivity.class);
            articleIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_MUTABLE is needed because the system merges each item's fill-in intent into
            // this template when an item is tapped; an immutable template would drop those extras.
            PendingIntent articlePendingIntent = PendingIntent.getActivity(context, 193, articleIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            widgetLayout.setPendingIntentTemplate(R.id.widget_view, articlePendingIntent);

            // A full update replaces all the widget's views with the ones built above.
            appWidgetManager.updateAppWidget(appWidgetId, widgetLayout);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }



}
