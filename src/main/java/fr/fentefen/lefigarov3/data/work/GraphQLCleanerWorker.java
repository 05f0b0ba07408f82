/*
 * Deletes stored articles that are not favourites and have not been opened for seven days, unless
 * some section still lists them. A first query collects the ids of stale articles, and a second
 * reads each section's comma-separated article_ids. Ids found in any section are then removed from
 * the stale list. The remaining ids are deleted one by one through a writable database rather than
 * the content resolver. Errors in each query are logged and swallowed, and the list built so far
 * is kept.
 */
package fr.fentefen.lefigarov3.data.work;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.LeFenbelixApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import evdarix.milibrisreader.AppApplication;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.ArticleColumns;
import evdarix.milibrisreader.DatabaseProvider;
import evdarix.milibrisreader.ReaderDatabase;
import evdarix.milibrisreader.Result;
import evdarix.milibrisreader.SectionColumns;

public final class GraphQLCleanerWorker extends Worker {
    public GraphQLCleanerWorker(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
    }

    @NonNull
    @Override
    public final Result doWork() {
        // Articles older than 7 days, not saved as favourite
        Context context = getApplicationContext();
        List<String> staleArticles = new ArrayList<>();

        Cursor cursor = null;
        try
        {
            String selection = "favourite_timestamp = ? AND last_access_timestamp < ?";
            // The cutoff is now minus 7*24*3600*1000 = 604800000 ms, seven days;
            // favourite_timestamp equal to 0 marks an article that is not a favourite.
            String[] args = new String[] {String.valueOf(0), String.valueOf(System.currentTimeMillis() - 7*24*3600*1000L)};
            cursor = context.getContentResolver().query(ArticleColumns.CONTENT_URI, new String[] {"_id"}, selection, args, null);

            String category;
            if (cursor != null && !cursor.isClosed())
                for (boolean hasFirst = cursor.moveToFirst(); hasFirst && !cursor.isAfterLast(); hasFirst = cursor.moveToNext()) {
                    // Only the _id column is read; an exception part way through keeps the ids
                    // already added, and the later steps still run.
                    category = cursor.getString(0);
                    staleArticles.add(category);
                }
        }
        catch (Exception exception)
        {
            if (context != null && context.getApplicationContext() instanceof AppApplication) {
                LeFenbelixApplication app = (LeFenbelixApplication) context.getApplicationContext();
                AppHelper.logError(exception);
            }
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
        // Articles to keep
        List<String> sectionsArticles = new ArrayList<>();
        String articleIds = null;
        cursor = null;
        context = getApplicationContext();
        try
        {
            // No selection is given, so every section row is read.
            cursor = context.getContentResolver().query(SectionColumns.CONTENT_URI, new String[] {"article_ids"}, null, null, null);

            if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    articleIds = cursor.getString(0);
                    if (!TextUtils.isEmpty(articleIds)) {
                        // StringTokenizer skips empty tokens, so "1,,2" yields "1" and "2"; tokens
                        // are not trimmed, so spaces stay part of the id.
                        StringTokenizer tokenizer = new StringTokenizer(articleIds, String.valueOf(','));
                        while (tokenizer.hasMoreTokens())
                        {
                            String id = tokenizer.nextToken();
                            // The contains check keeps each id once in the keep list.
                            if (!sectionsArticles.contains(id))
                            {
                                sectionsArticles.add(id);
                            }
                        }
                    }
                    // Advancing inside the loop is required; without it, isAfterLast never becomes
                    // true.
                    cursor.moveToNext();
                }
            }
        }
        catch (Exception exception)
        {
            if (context != null && context.getApplicationContext() instanceof AppApplication) {
                LeFenbelixApplication app = (LeFenbelixApplication) context.getApplicationContext();
                AppHelper.logError(exception);
            }
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
        // Ids are compared as strings, so a section entry "42" removes the stale _id read as "42".
        for (String remaining : sectionsArticles) {
            staleArticles.remove(remaining);
        }
        // Rows are deleted only when the application context is a DatabaseProvider. It is then
        // cast to LeFenbelixApplication.
        if (staleArticles.size() > 0 && getApplicationContext() instanceof DatabaseProvider)
        {
            LeFenbelixApplication application = (LeFenbelixApplication) getApplicationContext();
            SQLiteDatabase db = ReaderDatabase.taskExecutor.create(application).getWritableDatabase();
            for (String articleId : staleArticles)
            {
                // Each id is deleted in its own statement, without a transaction.
                db.delete("article", "_id = ?", new String[] {articleId});
            }
        }
        return Result.success();
    }
}
