/*
 * Base app-widget provider for several article widget variants; each subclass supplies only a
 * widget type and a layout. buildRemoteViews assembles the views: a list bound to WidgetService,
 * plus refresh, settings, category and next/previous click targets chosen by type. onUpdate
 * rebuilds and pushes views for each widget id. onReceive handles NEXT/PREVIOUS by rebuilding and
 * flipping the list, and MAKE_UPDATE by refreshing either all instances or the given ids.
 * onEnabled enqueues a unique one-time sync job.
 */
package evdarix.milibrisreader;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.BackgroundUpdateReceiver;
import fr.fentefen.lefigarov3.data.widget.WidgetService;
import fr.fentefen.lefigarov3.data.workers.UpdateWidgetSyncWorker;
import fr.fentefen.lefigarov3.ui.activities.ArticleActivity;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;
import fr.fentefen.lefigarov3.ui.activities.WidgetSettingsActivity;

public abstract class ArticleWidgetProvider extends AppWidgetProvider {

    /**
     * By type: 1 gets refresh, settings and a category label that opens the category; 3 gets
     * refresh, open-app and next/previous; 4 gets all of these except the category label. Any
     * other type gets only the list adapter and the article click template.
     */
    public final RemoteViews buildRemoteViews(Context context, int appWidgetId, long categoryId) {
        Intent svcIntent = new Intent(context, WidgetService.class);
        svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        svcIntent.putExtra("widget_type", getWidgetType());
        svcIntent.putExtra("category_id", categoryId);

        // Intent equality ignores extras, so putting the intent's own URI in its data keeps
        // intents for different widget ids or categories distinct and stops the collection service
        // from reusing another widget's factory.
        svcIntent.setData(Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME)));

        RemoteViews rv = new RemoteViews("fr.fentefen.lefigarov3", getLayoutId());
        rv.setRemoteAdapter(R.id.widget_view, svcIntent);

        if (getWidgetType() == 1
                || getWidgetType() == 3
                || getWidgetType() == 4 ) {

            Intent backgroundIntent = new Intent(context, BackgroundUpdateReceiver.class);
            backgroundIntent.putExtra(Intent.EXTRA_TEXT, 2);

            // With FLAG_UPDATE_CURRENT, an existing PendingIntent with request code 2 and an equal
            // intent keeps its identity, but its extras are replaced.
            rv.setOnClickPendingIntent(R.id.widget_update,
                    PendingIntent.getBroadcast(context,
                            2, backgroundIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                    ));

            if (getWidgetType() == 1
                    || getWidgetType() == 4 ) {

                Intent configIntent = new Intent(context, WidgetSettingsActivity.class);
                rv.setOnClickPendingIntent(R.id.widget_configure,
                        PendingIntent.getActivity(context,
                                674, configIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                        ));


                if (getWidgetType() == 1) {
                    String categoryName = null;
                    Cursor cursor = null;
                    try {
                        // The name is looked up by row id; if the query fails or returns no row,
                        // categoryName stays null.
                        cursor = context.getContentResolver().query(CategoryContract.CONTENT_URI, new String[]{"name"}, "_id = ?",
                                new String[]{String.valueOf(categoryId)}, null);

                        if (cursor != null && !cursor.isClosed()) {
                            if (cursor.moveToFirst()) {
                                categoryName = cursor.getString(cursor.getColumnIndex("name"));
                            }
                        }
                    } catch (Exception ex) {
                        // The error is logged only when the application object is an
                        // AppApplication; otherwise it is silently dropped.
                        if (context.getApplicationContext() instanceof AppApplication) {
                            AppHelper.logError(ex);
                        }
                    } finally {
                        if (cursor != null)
                            cursor.close();
                    }

                    // A null or empty name clears the label; for example "Sport" becomes "·
                    // Sport".
                    rv.setTextViewText(R.id.widget_category, TextUtils.isEmpty(categoryName) ? "" : "\u00B7 " + categoryName);
                }
            }

            Intent openCategoryIntent = new Intent(context, MainActivity.class);
            openCategoryIntent.setAction(Intent.ACTION_VIEW);
            // The deep link is the fixed host followed by the path taken from a string resource.
            openCategoryIntent.setData(Uri.parse("https://www.news.example" + context.getString(R.string.widget_category_deeplink)));
            PendingIntent openCategoryPendingIntent = PendingIntent.getActivity(context,
                    678, openCategoryIntent , PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
            );

            // Types 3 and 4 put the category link on the open-app view; type 1 puts it on the
            // category label.
            if (getWidgetType() == 3
                    || getWidgetType() == 4) {
                rv.setOnClickPendingIntent(R.id.open_app, openCategoryPendingIntent);
            } else {
                rv.setOnClickPendingIntent(R.id.widget_category, openCategoryPendingIntent);
            }
        }

        if (getWidgetType() == 3
                || getWidgetType() == 4 ) {
            // next article

            Intent nextIntent = new Intent(context, getClass());
            nextIntent.setAction("fr.fentefen.lefigarov3.NEXT");
            nextIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // Using appWidgetId as the request code gives each widget instance its own
            // PendingIntent. Next and previous share that code but differ by action, so they do
            // not collide.
            rv.setOnClickPendingIntent(R.id.widget_next,
                    PendingIntent.getBroadcast(context,
                            appWidgetId, nextIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                    ));

            // previous article
            Intent previousIntent = new Intent(context, getClass());
            previousIntent.setAction("fr.fentefen.lefigarov3.PREVIOUS");
            previousIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            rv.setOnClickPendingIntent(R.id.widget_previous,
                    PendingIntent.getBroadcast(context,
                            appWidgetId, previousIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                    ));
        }


        Intent openArticleTemplate = new Intent(context, ArticleActivity.class);
        openArticleTemplate.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The template must be mutable because each list row fills in its own article extras at
        // click time.
        rv.setPendingIntentTemplate(R.id.widget_view,
                PendingIntent.getActivity(context, 193, openArticleTemplate, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));

        return rv;
    }

    @Override
    public final void onEnabled(Context context) {
        super.onEnabled(context);

        // Because the work is unique by name, enabling a second instance does not queue a
        // duplicate sync; the constant 2 is the policy applied on a name clash.
        WorkItem workRequest = new OneTimeWorkBuilder(UpdateWidgetSyncWorker.class).build();
        WorkManagerHolder.getInstance(context).enqueueUniqueWork("UpdateWidgetSyncWork", 2, workRequest);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only types 3 and 4 handle NEXT/PREVIOUS. For other types the action falls through to the
        // super call.
        if (("fr.fentefen.lefigarov3.NEXT".equals(action) || "fr.fentefen.lefigarov3.PREVIOUS".equals(action))
                && (getWidgetType() == 3
                || getWidgetType() == 4 ) ) {
            // next or previous article
            int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                // The whole view set is rebuilt with the current category before the flip. The
                // flip is applied to the rebuilt views, which are then pushed to the widget.
                long categoryId = AppHelper.getWidgetCategory(context);

                RemoteViews rv = buildRemoteViews(context, appWidgetId, categoryId);
                if ("fr.fentefen.lefigarov3.NEXT".equals(action)) {
                    rv.showNext(R.id.widget_view);
                } else {
                    rv.showPrevious(R.id.widget_view);
                }

                AppWidgetManager awm = AppWidgetManager.getInstance(context);
                awm.updateAppWidget(appWidgetId, rv);
            }
            return;

        } else if ("fr.fentefen.lefigarov3.MAKE_UPDATE".equals(action)) {
            AppWidgetManager awm = AppWidgetManager.getInstance(context);
            if (awm != null) {
                int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
                // With no ids in the extra, every placed instance of this concrete subclass is
                // refreshed.
                if (appWidgetIds == null) {
                    ComponentName cn = new ComponentName(context, getClass());
                    appWidgetIds = awm.getAppWidgetIds(cn);
                }

                if (appWidgetIds != null && appWidgetIds.length > 0) {
                    // On API 36 and above the widgets are fully rebuilt through onUpdate; on older
                    // versions only the list data is invalidated.
                    if (Build.VERSION.SDK_INT >= 36) {
                        onUpdate(context, awm, appWidgetIds);
                    } else {
                        awm.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.widget_view);
                    }

                }
            }
        }

        // MAKE_UPDATE and any unmatched action reach the base class, which dispatches the standard
        // widget broadcasts.
        super.onReceive(context, intent);
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The category is read once and shared by every widget id in this batch.
        long categoryId = AppHelper.getWidgetCategory(context);
        if (Build.VERSION.SDK_INT >= 36) {
            // On API 36 and above, the shared counter in WidgetService is advanced once per
            // update, before any views are rebuilt.
            WidgetService.idSequence.incrementAndGet();
        }

        for (int appWidgetId : appWidgetIds) {
            RemoteViews rv = buildRemoteViews(context, appWidgetId, categoryId);
            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, rv);
        }

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    public abstract int getWidgetType();
    public abstract int getLayoutId();
}
