/*
 * Shows one stored article, looked up by the string id passed as "article_id". It loads the row
 * with a CursorLoader on the article's content URI and fills the title, subtitle and text as HTML.
 * If ListenerService has saved the article's image file, it becomes the background. The layout is
 * chosen from WearApplication.sIsRounded.
 */
package fr.fentefen.lefigarov3.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import evdarix.milibrisreader.AppHelper;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.WearApplication;
import fr.fentefen.lefigarov3.data.DatabaseContract;
import fr.fentefen.lefigarov3.data.graphql.WearArticleBase;

import java.io.File;

/**
 * Activity to display an article on Wearable device
 */
public class WearArticleActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * The article id
     */
    private String mArticleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The flag is set by WearMainActivity when its layout is inflated.
        if (WearApplication.sIsRounded) {
            setContentView(R.layout.activity_article_round);
        } else {
            setContentView(R.layout.activity_article_rect);
        }

        // The id must be set before the loader starts, because getLoaderId and onCreateLoader both
        // read it.
        if (savedInstanceState == null) {
            onNewIntent(getIntent());
        } else {
            mArticleId = savedInstanceState.getString("article_id");
        }

        LoaderManager.getInstance(this).initLoader(getLoaderId(), null, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent.getExtras() != null) {
            mArticleId = intent.getStringExtra("article_id");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("article_id", mArticleId);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == getLoaderId()) {
            // The id is appended to the content URI, and a null projection asks for every column.
            return new CursorLoader(this, Uri.withAppendedPath(DatabaseContract.ArticleEntry.CONTENT_URI, mArticleId), null, null, null, null);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A missing row leaves the views as they are in the layout.
        if (loader.getId() == getLoaderId() && data != null && !data.isClosed() && data.moveToFirst()) {
            // Title, subtitle and text are read as HTML.
            WearArticleBase article = WearArticleBase.newInstance(data);

            ((TextView) findViewById(R.id.title)).setText(Html.fromHtml(article.getTitle()));
            ((TextView) findViewById(R.id.subTitle)).setText(Html.fromHtml(article.getSubTitle()));
            ((TextView) findViewById(R.id.text)).setText(Html.fromHtml(article.getText()));

            String image = article.getDefaultImage();
            // With no image url, or no saved file, the layout's own background stays.
            if (!TextUtils.isEmpty(image)) {
                File directory = getApplicationContext().getDir("wear", Context.MODE_PRIVATE);
                File file = new File(directory, AppHelper.sha1Hex(image));
                if (file.exists()) {
                    // Reads the image file ListenerService saved under the hash of the default
                    // image url. It is drawn only if that file exists.
                    findViewById(R.id.main_layout).setBackground(Drawable.createFromPath(file.getAbsolutePath()));
                }
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Get the loader id
     *
     * @return the loader id
     */
    private int getLoaderId() {
        // The loader id is built from the article id, so "12", whose hashCode is 1569, gives 5569.
        return Math.abs(mArticleId.hashCode()) + 4000;
    }
}
