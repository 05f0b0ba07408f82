/*
 * Rebuilds one stored home section from the keywords the user has starred, which are kept as JSON
 * values in a private preferences file. Unless force_download is set, doWork first loads the
 * section rows already stored under the category id, then parses each starred keyword and marks it
 * reusable when it was downloaded within 30 minutes and a stored row matches its URL. The keywords
 * are then sorted and walked in that order. A reusable keyword adds its stored item; any other
 * keyword triggers a request for up to 5 associated resources. Articles from those requests are
 * merged without duplicate ids, and each keyword's slideshows become one gallery item. All items
 * and articles are saved as the section in a single call at the end; scheduleWork queues a run.
 */
package fr.fentefen.lefigarov3.data.work;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBaseLinkProfile;
import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.data.model.graphql.HPItemType;
import fr.fentefen.lefigarov3.data.model.graphql.Keyword;
import fr.fentefen.lefigarov3.data.model.graphql.helper.KeywordAssociatedResourceResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evdarix.milibrisreader.AppApplication;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.ApiService;
import evdarix.milibrisreader.CollectionSorter;
import evdarix.milibrisreader.ConfigHolder;
import evdarix.milibrisreader.ReaderHelpers;
import evdarix.milibrisreader.Result;
import evdarix.milibrisreader.SectionColumns;
import evdarix.milibrisreader.SectionStore;
import evdarix.milibrisreader.SortComparator;

public final class GraphQLMainMesStarsWorker extends Worker {
    /** Queues one download of the followed keywords' feed; forceDownload fetches every keyword again instead of reusing stored ones. */
    public static void scheduleWork(boolean forceDownload) {
        // The "force_download" key written here is the one doWork reads back, so the two strings
        // must stay identical.
        androidx.work.WorkManager.getInstance().enqueue(new androidx.work.OneTimeWorkRequest.Builder(GraphQLMainMesStarsWorker.class)
                .setInputData(new androidx.work.Data.Builder().putBoolean("force_download", forceDownload).build()).build());
    }

    public GraphQLMainMesStarsWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    // Builds the home section of the starred keywords, reusing stored items where possible.
    @Override
    public final Result doWork() {
        // The same file is reopened after each download to check that the keyword is still
        // starred. Each value is parsed as a Keyword, and when the map is empty or unavailable
        // nothing is written while the worker still succeeds.
        SharedPreferences keywordsStars = getApplicationContext().getSharedPreferences("fr.fentefen.lefigarov3.keywords_stars", Context.MODE_PRIVATE);
        Map<String, ?> starredKeywords = keywordsStars != null ? keywordsStars.getAll() : null;
        // Stored rows are read under this id and the rebuilt section is saved under it, so both
        // ends depend on the same value.
        long categoryId = 74113L;
        if (starredKeywords != null && !starredKeywords.isEmpty()) {
            boolean forceDownload = getInputData().getBoolean("force_download", false);
            List<Keyword> allKeywords = new ArrayList<>();
            List<HPItem> homePageItems = new ArrayList<>();
            ArrayList<Article> articles = new ArrayList<>();
            List<String> articleIds = new ArrayList<>();
            Map<String, HPItem> cachedItemsById = new HashMap<>();
            // Stored rows are indexed by their remote id, but the lookups below use a keyword's
            // URL, so a row is reused only when those two strings are equal.
            Map<String, HPItem> dbKeywordsByUrl = new HashMap<>();

            // With force_download the stored rows are never read, so this map stays empty and
            // every keyword is fetched again.
            if (!forceDownload) {
                Context context = getApplicationContext();
                Cursor cursor = null;
                try {
                    Cursor c = context.getContentResolver().query(SectionColumns.CONTENT_URI, null,
                            "category_id = ?", new String[]{String.valueOf(categoryId)}, null);
                    cursor = c;
                    // An empty result makes moveToFirst return false, which leaves the map empty;
                    // otherwise every row is read until the cursor passes the last one.
                    if (c != null && !c.isClosed() && c.moveToFirst()) {
                        while (true) {
                            if (cursor.isAfterLast()) break;
                            HPItem authorStub = HPItem.Companion.newInstance(cursor);
                            if (authorStub != null && !TextUtils.isEmpty(authorStub.getRemoteId()))
                                dbKeywordsByUrl.put(authorStub.getRemoteId(), authorStub);
                            cursor.moveToNext();
                        }
                    }
                } catch (Exception ex) {
                    // The error is logged only when the application context is an AppApplication.
                    // In either case the worker goes on with whatever rows were read before the
                    // failure.
                    if (context != null && context.getApplicationContext() instanceof AppApplication) {
                        ((LeFenbelixApplication) (AppApplication) context.getApplicationContext()).getClass();
                        AppHelper.logError(ex);
                    }
                } finally {
                    // The cursor is closed even when the query or a row conversion throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }

            for (String categoryName : starredKeywords.keySet()) {
                Object object = starredKeywords.get(categoryName);
                // A null value gives null JSON. A parse failure is caught below and only that
                // keyword is skipped.
                String json = object != null ? object.toString() : null;
                try {
                    Keyword myObject = ConfigHolder.DEFAULT_CONFIG.fromJson(Keyword.class, json);
                    if (myObject != null) {
                        allKeywords.add(myObject);
                        if (!forceDownload) {
                            Long lastDownloadTimestamp = myObject.getLastDownloadTimestamp();
                            // A missing timestamp counts as 0, so the difference equals the whole
                            // current epoch time and the stored item is never reused. For example,
                            // a download 10 minutes ago gives 600000 ms, which is within the
                            // 1800000 ms window.
                            long offset = lastDownloadTimestamp != null ? lastDownloadTimestamp : 0L;
                            long differenceMin = System.currentTimeMillis() - offset;
                            // Reuse the stored item when the keyword was downloaded less than 30 minutes ago
                            if (differenceMin <= 1800000L && dbKeywordsByUrl.containsKey(myObject.getUrl())) {
                                HPItem hpItem = dbKeywordsByUrl.get(myObject.getUrl());
                                if (hpItem != null) {
                                    String id = myObject.getId();
                                    // The cache is keyed by keyword id, so when two keywords share
                                    // an id the later one overwrites the earlier.
                                    cachedItemsById.put(id, hpItem);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    AppHelper.logError(e);
                }
            }

            // The list is sorted in place. The resulting order decides both the order of gallery
            // items and which keyword keeps an article that several keywords share.
            if (allKeywords.size() > 1) {
                CollectionSorter.sort(new SortComparator(21), allKeywords);
            }

            for (Keyword keyword : allKeywords) {
                // A reused keyword makes no request and keeps its old timestamp, so it expires 30
                // minutes after its last real download.
                if (cachedItemsById.containsKey(keyword.getId())) {
                    HPItem hpItem = cachedItemsById.get(keyword.getId());
                    if (hpItem != null)
                        homePageItems.add(hpItem);
                } else {
                    String requestTemplate = "{\n\"url\": \"%s\",\"limit\": %d,\"offset\": %d,\"domains\": [%s]\n}";
                    // The format is filled with the keyword URL, a limit of 5, an offset of 0 and
                    // the domain list, which gives a body such as {"url": "<keyword url>","limit":
                    // 5,"offset": 0,"domains": [...]}.
                    String keyWordRequestVars = String.format(requestTemplate, keyword.getUrl(), 5, 0, ReaderHelpers.getCategoryNamesList());
                    KeywordAssociatedResourceResponse keywordResponse;
                    try {
                        keywordResponse = ApiService.graphQlService.getKeywordAssociatedResources(keyWordRequestVars).execute().body;
                    } catch (Exception e) {
                        AppHelper.logError(e);
                        // A failed request skips the keyword without touching its timestamp, so it
                        // adds nothing to this run's section and is retried on the next run.
                        continue;
                    }

                    List<Article> keywordArticles = keywordResponse != null ? keywordResponse.getArticles() : null;
                    List<ArticleBase> keywordSlideshows = keywordResponse != null ? keywordResponse.getArticlesBase() : null;
                    if (keywordArticles != null && !keywordArticles.isEmpty()) {
                        for (Article article : keywordArticles) {
                            // Ids are checked against every article kept so far, so the first
                            // keyword in sorted order that returns an article keeps it.
                            if (!articleIds.contains(article.getId())) {
                                articles.add(article);
                                articleIds.add(article.getId());
                            }
                        }
                    }

                    if (keywordSlideshows != null && !keywordSlideshows.isEmpty()) {
                        ArrayList<ArticleBaseLinkProfile> slideshows = new ArrayList<>();
                        for (ArticleBase slideshow : keywordSlideshows) {
                            slideshows.add(new ArticleBaseLinkProfile(slideshow, null));
                        }
                        // A gallery item is added only when slideshows came back. A keyword that
                        // returns articles only adds to the article list but gets no item of its
                        // own.
                        homePageItems.add(new HPItem(HPItemType.GALLERY_WITH_LINK, null, slideshows, keyword.getName(), null, keyword.getUrl(), null));
                    }

                    // The new timestamp is stored only if the keyword is still present in the
                    // preferences file, which guards against the keyword having been removed while
                    // its request ran.
                    keyword.setLastDownloadTimestamp(System.currentTimeMillis());
                    Context context = getApplicationContext();
                    String id = keyword.getId();
                    boolean subscribed = false;
                    if (context != null && !TextUtils.isEmpty(id)) {
                        subscribed = context.getSharedPreferences("fr.fentefen.lefigarov3.keywords_stars", Context.MODE_PRIVATE).contains(id);
                    }
                    if (subscribed) {
                        AppHelper.updateKeywordSubscription(getApplicationContext(), false, true, keyword, true);
                    }
                }
            }

            Context context = getApplicationContext();
            context.getClass();
            // Reused and freshly built items are saved together, so the section holds exactly this
            // run's list in the sorted keyword order.
            SectionStore.saveHomeSection(context, homePageItems, articles, categoryId, 1);
        }

        // Success is returned even when every request failed, so WorkManager does not retry the
        // run.
        return Result.success();
    }
}
