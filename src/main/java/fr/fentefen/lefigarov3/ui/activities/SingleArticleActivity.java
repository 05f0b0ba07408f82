/*
 * Opens one article chosen by the intent, which can be a view link or a set of extras. onNewIntent
 * parses the intent into a remote id, URL, database article id and the categoryId and articlesFrom
 * fields. initialization then wraps those values in a one-element article array. When articlesFrom
 * ends up as 3, it also reports the opened push.
 */
package fr.fentefen.lefigarov3.ui.activities;

import android.content.Intent;
import android.text.TextUtils;

import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.DatabaseArticleHelper;
import fr.fentefen.lefigarov3.data.BaseDownloadService;
import fr.fentefen.lefigarov3.data.model.Article;
import fr.fentefen.lefigarov3.data.model.LinkedArticle;

import java.util.HashMap;
import java.util.Map;

public class SingleArticleActivity extends ArticleActivity {

    private String mPushTitle;
    private String mRemoteId;
    private String mUrl;
    private long mArticleId;
    /**
     * Always a single article, built from whatever fields onNewIntent last set.
     */
    private Article[] mArticles;

    /**
     * Reads only the fields onNewIntent fills in, so it reflects an intent only after that method
     * has run for it.
     */
    protected void initialization() {
        Article article = new Article(mArticleId);
        article.setRemoteId(mRemoteId);
        article.setUrl(mUrl);
        mArticles = new Article[]{article};
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        String action = intent.getAction();
        String dataString = intent.getDataString();
        if (Intent.ACTION_VIEW.equals(action) && dataString != null) {

            if (dataString.contains("fenbelix.fr/article")) {
                mRemoteId = dataString.substring(dataString.indexOf("article/") + 8);
                mPushTitle = intent.getStringExtra("push_title");
                categoryId = CommonsBase.MAIN_PUSH_DEEP_LINK_CATEGORY_ID;
                articlesFrom = intent.getIntExtra("articles_from", 2);

                // Uses > 0, so a "?" at position 0 is kept. Any query switches articlesFrom to 4
                // regardless of the extra.
                if (mRemoteId.indexOf("?") > 0) {
                    mRemoteId = mRemoteId.substring(0, mRemoteId.indexOf("?"));
                    articlesFrom = 4;
                }

                LinkedArticle linkedArticle = new LinkedArticle();
                linkedArticle.setRemoteId(mRemoteId);
                linkedArticle.setTitle("");
                linkedArticle.setCategoryId(categoryId);
                // Stores a database entity with an empty title for the remote id and keeps the id
                // it returns.
                mArticleId = DatabaseArticleHelper.createArticleEntityFromLinkedArticle(getApplicationContext(), linkedArticle);
            } else {
                // A view link outside the article path is opened by its URL with a fixed
                // placeholder remote id.
                mRemoteId = "Deeplink";
                mArticleId = Integer.MAX_VALUE;
                categoryId = CommonsBase.MAIN_PUSH_DEEP_LINK_CATEGORY_ID;
                articlesFrom = 2;
                mUrl = dataString;
            }
        } else {
            mRemoteId = intent.getStringExtra("article_remote_id");
            String source = intent.getStringExtra("source");
            mUrl = intent.getStringExtra("url");
            mPushTitle = intent.getStringExtra("push_title");
            boolean isTest = intent.getBooleanExtra("is_test", false);
            categoryId = CommonsBase.MAIN_PUSH_DEEP_LINK_CATEGORY_ID;
            articlesFrom = 2;

            // A non-empty remote id wins over a URL. With only a URL, a fixed id is used. With
            // neither, mRemoteId and mArticleId keep their earlier values.
            if (!TextUtils.isEmpty(mRemoteId)) {
                LinkedArticle linkedArticle = new LinkedArticle();
                linkedArticle.setRemoteId(mRemoteId);
                linkedArticle.setTitle("");
                linkedArticle.setCategoryId(categoryId);
                linkedArticle.setSource(source);
                mArticleId = DatabaseArticleHelper.createArticleEntityFromLinkedArticle(getApplicationContext(), linkedArticle);
            } else if (!TextUtils.isEmpty(mUrl)) {
                mRemoteId = "Test";
                mArticleId = Integer.MAX_VALUE;
            }
        }

        // Reached only in the article-link branch when the articles_from extra is 3 and no query
        // was trimmed. Every other path sets articlesFrom to 2 or 4.
        if (articlesFrom == 3) { //this is a push
            BaseDownloadService.pushOpened(this, mRemoteId);
            Map<String, String> map = new HashMap<>();
            map.put("push_title_new", mPushTitle);
            map.put("push_channel", intent.getStringExtra("push_channel_name"));
            map.put("push_source", intent.getStringExtra("push_source"));
            map.put("push_format", intent.getStringExtra("push_format"));
            map.put("push_id", intent.getStringExtra("push_id"));
            map.put("push_info", intent.getStringExtra("push_info"));
            map.put("push_date", intent.getStringExtra("push_date"));
            map.put("push_hour", intent.getStringExtra("push_hour"));
        }
    }

}
