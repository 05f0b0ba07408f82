/*
 * Stores the welcome-pack article that matches the user's premium level in the reader database.
 * The level is the higher of the subscription level and the signed-in user's premium level, and it
 * picks a preferences file whose JSON entry is parsed into an Article. A parsed article is saved
 * as a one-item list through SectionStore, using a writable database from ReaderDatabase. Any
 * exception while parsing or saving is swallowed, and the worker reports success in every case.
 */
package fr.fentefen.lefigarov3.data.workers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.User;

import java.util.ArrayList;

import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.ConfigHolder;
import evdarix.milibrisreader.ReaderDatabase;
import evdarix.milibrisreader.Result;
import evdarix.milibrisreader.SectionStore;

public final class WelcomePackDatabaseWorker extends Worker {
    public WelcomePackDatabaseWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final Result doWork() {
        int level = fr.fentefen.lefigarov3.CommonsBase.sPremiumLevelFromSubscription;
        User user = AppConstants.currentUser;
        if (user != null) {
            // Example: subscription level 1 and user level 3 give 3, so the key ends in
            // premium_plus; with no user, the subscription level alone is used.
            level = Math.max(level, user.getPremiumLevel());
        }
        // Levels other than 1, 2 or 3 get the bare prefix as the preferences name.
        String key = "fr.fentefen.lefigarov3.welcome_pack_article_" +
                (level == 3 ? "premium_plus" : level == 2 ? "premium" : level == 1 ? "access" : "");
        String json = getApplicationContext()
                .getSharedPreferences(key, Context.MODE_PRIVATE)
                .getString("fr.fentefen.lefigarov3.welcome_pack_article.data", "");
        if (json != null && json.length() > 0) {
            try {
                Article article = ConfigHolder.DEFAULT_CONFIG
                        .fromJson(Article.class, json);
                if (article != null) {
                    Context context = getApplicationContext();
                    ArrayList articles = new ArrayList();
                    articles.add(article);
                    // The application context must be a LeFenbelixApplication, or this cast throws
                    // and the catch drops the article.
                    LeFenbelixApplication application = (LeFenbelixApplication) context;
                    SQLiteDatabase writableDatabase = ReaderDatabase.taskExecutor.create(application).getWritableDatabase();
                    SectionStore.saveArticlesDefault(context, writableDatabase, articles, 16);
                }
            } catch (Exception ignored) {
            }
        }
        return Result.success();
    }
}
