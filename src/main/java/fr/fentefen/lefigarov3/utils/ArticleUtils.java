package fr.fentefen.lefigarov3.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.reflect.TypeToken;

import fr.fentefen.lefigarov3.ArticleCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.CommonsLowerBase;
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract;
import fr.fentefen.lefigarov3.data.model.graphql.Category;
import fr.fentefen.lefigarov3.data.model.graphql.Serie;
import fr.fentefen.lefigarov3.data.model.graphql.post.PostDataSimplified;
import fr.fentefen.lefigarov3.data.model.graphql.Newsletter;
import fr.fentefen.lefigarov3.data.work.DownloadNewslettersWorker;
import fr.fentefen.lefigarov3.data.work.GraphQLLivePostsWorker;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Helpers for reading and caching article-related data, kept in shared preferences and in static
 * maps on ArticleCommons.
 */
public class ArticleUtils extends UtilsBase {

    /**
     * Returns null when context is null, when no row has this id, or when the query throws. The
     * cursor is closed in finally, even after the early return.
     */
    public static Category getGraphQLCategory(Context context, long categoryId) {
        if (context != null) {
            Cursor cursor = null;

            try {
                cursor = context.getContentResolver().query(ArticleDatabaseContract.CategoryEntry.INSTANCE.getCONTENT_URI(), null,
                        "_id = ?",
                        new String[] {String.valueOf(categoryId)}, null);

                if ((cursor != null) && (!cursor.isClosed())) {
                    if (cursor.moveToFirst()) {
                        return Category.newInstance(cursor);
                    }
                }
            } catch (Exception e) {
                // Only applications that implement LeFenbelixApplicationInterface get the exception;
                // otherwise it is swallowed.
                if (context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                    ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return null;
    }

    /** A category row of the earlier article database, or null when there is none or the query throws. */
    public static fr.fentefen.lefigarov3.data.model.Category getCategory(Context context, long categoryId) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(fr.fentefen.lefigarov3.data.DatabaseContract.CategoryEntry.CONTENT_URI, null,
                    "_id = ?", new String[]{String.valueOf(categoryId)}, null);
            if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                return fr.fentefen.lefigarov3.data.model.Category.newInstance(fr.fentefen.lefigarov3.data.DatabaseHelper.getHashtable(cursor));
            }
        } catch (Exception e) {
            handleException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public static String getDomains() {
        if (!TextUtils.isEmpty("")) {
            return "\"\"";
        }

        // Each domain name is wrapped in double quotes and joined by commas with no spaces.
        return "\"AVIS_VIN\",\"BOURSE\",\"ETUDIANT\",\"EXPLORIMMO\",\"GOLF\",\"IMMOBILIER\",\"LEFIGARO\",\"LEPARTICULIER\",\"MADAME\",\"PROPRIETES\",\"SANTE\",\"TVMAG\",\"VIDEO\",\"GUIDE_ACHAT\",\"EMPLOI\"";
    }

    public static String getFavouriteDomains() {
        if (!TextUtils.isEmpty("")) {
            return "\"\"";
        }

        return "\"AVIS_VIN\",\"BOURSE\",\"ETUDIANT\",\"EXPLORIMMO\",\"GOLF\",\"IMMOBILIER\",\"LEFIGARO\",\"LEPARTICULIER\",\"MADAME\",\"PROPRIETES\",\"SANTE\",\"TVMAG\",\"VIDEO\",\"GUIDE_ACHAT\",\"EMPLOI\"";
    }

    /**
     * Never blocks. It returns whatever is cached, even if stale, and schedules a background
     * refresh when the entry is missing or older than 5 minutes. Callers get null for an unknown
     * entry until the worker stores it.
     */
    public static PostDataSimplified getPostDataSimplified(Context context, String entryId) {
        if (!TextUtils.isEmpty(entryId)) {
            PostDataSimplified postData = ArticleCommons.sLivePostHPData.get(entryId);

            if ((postData == null) ||
                    (System.currentTimeMillis() - postData.getLastDownloadTimestamp() > TimeUnit.MINUTES.toMillis(5))) {
                GraphQLLivePostsWorker.Companion.scheduleWork(entryId);
            }

            return postData;
        }

        return null;
    }

    /**
     * Duration is in seconds and leftover seconds are dropped. For example, 5400 gives "1h 30min",
     * 3600 gives "1h", 1800 gives "30min", and anything under 60 gives "".
     */
    public static String getRecipeTimeFormatted(int duration) {
        long minutes = TimeUnit.SECONDS.toMinutes(duration);
        String text = "";

        if (minutes >= 60) {
            text += String.valueOf(minutes / 60) + "h";
        }

        long remainingMinutes = minutes % 60;
        if (remainingMinutes != 0) {
            // A space is only needed when an hours part was written. At exactly 60 minutes the
            // remainder is 0, so this branch is not reached.
            if (minutes > 60) {
                text += " ";
            }

            text += String.valueOf(remainingMinutes);

            text += "min";
        }

        return text;
    }

    public static String getSerieNumberPossiblyWithDot(Serie serie) {
        if (serie != null) {
            return ArticleCommons.SPECIAL_MADAME_CHANGES ? (String.valueOf(serie.getNumber()) + ".") : String.valueOf(serie.getNumber());
        }

        return "";
    }

    /**
     * The cached list replaces NEWSLETTERS only when it parses to non-null. The download is
     * scheduled every time, even when nothing was cached.
     */
    public static void loadNewsletters(Context context) {
        if (context != null) {
            String newsletters = context.getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE).getString("fr.fentefen.lefigarov3.data.newsletters", "");

            if (!TextUtils.isEmpty(newsletters)) {
                // The cache holds the Newsletter list written by saveNewsletters.
                List<Newsletter> list = CommonsLowerBase.sGson.fromJson(newsletters, new com.google.gson.reflect.TypeToken<ArrayList<Newsletter>>() {}.getType());

                if (list != null) {
                    CommonsBase.NEWSLETTERS.clear();
                    CommonsBase.NEWSLETTERS.addAll(list);
                }
            }

            DownloadNewslettersWorker.Companion.scheduleWork();
        }
    }

    /**
     * An empty or unparsable stored map leaves the in-memory data untouched rather than clearing
     * it.
     */
    public static void loadPostData(Context context) {
        if (context != null) {
            String dataValue = context.getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE).getString("fr.fentefen.lefigarov3.data.live_posts_hp", null);

            if (!TextUtils.isEmpty(dataValue)) {
                try {
                    Type type = new TypeToken<Map<String, PostDataSimplified>>(){}.getType();
                    Map<String, PostDataSimplified> map = CommonsLowerBase.sGson.fromJson(dataValue, type);

                    if ((map != null) && (map.size() > 0)) {
                        ArticleCommons.sLivePostHPData.clear();
                        ArticleCommons.sLivePostHPData.putAll(map);
                    }
                } catch (Exception e) {
                    // Do nothing
                }
            }
        }
    }

    public static void saveNewsletters(Context context) {
        if (context != null) {
            context.getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE) // 'private' clips the sharing capabilities.
                    .edit()
                    .putString("fr.fentefen.lefigarov3.data.newsletters", CommonsLowerBase.sGson.toJson(CommonsBase.NEWSLETTERS))
                    .apply();
        }
    }

    /**
     * The cache is pruned on every save, even when nothing new is stored or context is null.
     * Persisting and broadcasting only happen with a context.
     */
    public static void savePostDataSimplified(Context context, String entryId, PostDataSimplified postData) {
        if ((!TextUtils.isEmpty(entryId)) && (postData != null)) {
            ArticleCommons.sLivePostHPData.put(entryId, postData);
        }

        // Keys are collected first and removed afterwards, because removing while iterating a
        // standard map's key set throws ConcurrentModificationException.
        List<String> entryIdsToRemove = new ArrayList<>();
        boolean hasToRemove;
        PostDataSimplified previousPostData;

        for (String key : ArticleCommons.sLivePostHPData.keySet()) {
            previousPostData = ArticleCommons.sLivePostHPData.get(key);
            // Entries downloaded more than 3 days ago, or null ones, are dropped.
            hasToRemove = ((previousPostData == null) || (System.currentTimeMillis() - previousPostData.getLastDownloadTimestamp() > TimeUnit.DAYS.toMillis(3)));

            if (hasToRemove) {
                entryIdsToRemove.add(key);
            }
        }

        for (String entryIdToRemove : entryIdsToRemove) {
            ArticleCommons.sLivePostHPData.remove(entryIdToRemove);
        }

        if (context != null) {
            context.getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE) // 'private' clips the sharing capabilities.
                    .edit()
                    .putString("fr.fentefen.lefigarov3.data.live_posts_hp", CommonsLowerBase.sGson.toJson(ArticleCommons.sLivePostHPData))
                    .apply();

            Intent filteredIntent = new Intent();
            filteredIntent.setAction("fenbelix.action.LIVE_POST_DOWNLOADED");
            // The extra is entryId as passed, which may be empty or null when nothing was stored.
            filteredIntent.putExtra(Intent.EXTRA_TEXT, entryId);

            LocalBroadcastManager.getInstance(context).sendBroadcast(filteredIntent);
        }
    }

}
