package fr.fentefen.lefigarov3.ui.activities;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import fr.fentefen.lefigarov3.WearApplication;
import fr.fentefen.lefigarov3.data.ArticleAbstractDatabaseHelper;
import fr.fentefen.lefigarov3.data.ArticleDatabaseProvider;
import fr.fentefen.lefigarov3.data.DatabaseHelper;
import fr.fentefen.lefigarov3.data.graphql.WearArticleBase;
import fr.fentefen.lefigarov3.testing.TestHost;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;

/** Watch screen set-up: a fresh article database behind its provider, and rows stored as the watch's listener stores them. */
final class WearTestRows {
    private WearTestRows() {
    }

    static void start() throws Exception {
        Field helper = ArticleAbstractDatabaseHelper.class.getDeclaredField("sInstance");
        helper.setAccessible(true);
        helper.set(null, null);
        WearApplication.sIsPremium = false;
        WearApplication.sIsRounded = false;
        TestHost.start();
        Robolectric.setupContentProvider(ArticleDatabaseProvider.class, "fr.fentefen.lefigarov3");
    }

    static WearArticleBase store(Context context, String id, long categoryId, String title, boolean restricted) {
        WearArticleBase article = new WearArticleBase();
        article.setId(id);
        article.setCategoryId(categoryId);
        article.setTitle(title);
        article.setSubTitle("Chapo " + title);
        article.setText("Texte " + title);
        article.setUrl("https://example.com/" + id);
        article.setRestricted(restricted);
        article.setDateCreated(1700000000000L);
        return store(context, article);
    }

    /** Stores a card as the watch's listener stores those the phone sends. */
    static WearArticleBase store(Context context, WearArticleBase article) {
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        db.insertWithOnConflict("article", "_id", article.getContentValues(), SQLiteDatabase.CONFLICT_REPLACE);
        return article;
    }
}
