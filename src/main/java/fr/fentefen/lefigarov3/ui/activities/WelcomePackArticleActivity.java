/*
 * Shows the welcome-pack article for the reader's subscription level, taken from a per-level cache
 * in shared preferences or from a network fetch. The level is the higher of the subscription level
 * and the current user's level, and level 0 closes the screen. onCreate loads the cached JSON and
 * calls fetchArticle when nothing usable is cached or the copy is over a day old. onResume renders
 * whatever article is held through onModeChanged, and fetchArticle hands the same level's
 * preferences to its callback.
 */
package fr.fentefen.lefigarov3.ui.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.BodyItem;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

import evdarix.milibrisreader.AnalyticsTracker;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppUtils;
import evdarix.milibrisreader.ArticleCallback;
import evdarix.milibrisreader.ClickActionListener;
import evdarix.milibrisreader.ComponentHost;
import evdarix.milibrisreader.ConfigHolder;
import evdarix.milibrisreader.WelcomePackArticleCallback;
import evdarix.milibrisreader.HtmlUtils;
import evdarix.milibrisreader.InsetsListenerWrapper;
import evdarix.milibrisreader.InsetsUtils;
import evdarix.milibrisreader.ReaderCallback;
import evdarix.milibrisreader.SwitchingContentObserver;
import evdarix.milibrisreader.ViewTagStore;
import evdarix.milibrisreader.WelcomePackService;

public final class WelcomePackArticleActivity extends ComponentHost implements evdarix.milibrisreader.ArticleCallback, evdarix.milibrisreader.ReaderCallback {

    /**
     * Text views keyed by item id, filled through registerTextView and emptied before each render
     * so that ids from an earlier render do not linger.
     */
    public final HashMap<String, TextView> textViews = new HashMap<>();
    public SwitchingContentObserver tracker;
    public Article article;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_pack_article);

        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.welcome_pack_error).setOnClickListener(v -> fetchArticle());

        // Takes the higher of the two levels, so either source alone can grant access.
        int subscription = fr.fentefen.lefigarov3.CommonsBase.sPremiumLevelFromSubscription;
        if (AppConstants.currentUser != null) {
            subscription = Math.max(subscription, AppConstants.currentUser.getPremiumLevel());
        }

        if (subscription == 0) {
            finish();
            return;
        }

        String key = "fr.fentefen.lefigarov3.welcome_pack_article_";
        // Levels 1, 2 and 3 map to access, premium and premium_plus, and any other value gives an
        // empty suffix. Example: level 2 reads the file ending in welcome_pack_article_premium.
        key = key.concat(subscription != 1 ?
                subscription != 2 ?
                        subscription != 3 ?
                                "" :
                                "premium_plus" :
                        "premium" :
                "access");
        SharedPreferences data = getSharedPreferences(key, Context.MODE_PRIVATE);

        String cached = data.getString("fr.fentefen.lefigarov3.welcome_pack_article.data", "");
        long lastDownload = data.getLong("fr.fentefen.lefigarov3.welcome_pack_article.last_download_timestamp", 0);

        // A parse failure leaves article null, which the check below turns into a fetch.
        if (cached != null && cached.length() > 0) {
            try {
                article = ConfigHolder.DEFAULT_CONFIG.fromJson(Article.class, cached);
            } catch (Exception ignored) {
                // no-op, will refetch if needed
            }
        }

        // A missing timestamp defaults to 0, so a fetch always follows. Otherwise a fetch runs
        // once more than 86,400,000 ms (24 hours) have passed: a download at time T is refreshed
        // at T plus 90,000,000 ms, and the stale cached article is kept for display meanwhile.
        if (article == null || lastDownload + 86_400_000L < System.currentTimeMillis()) {
            fetchArticle();
        }

        AppUtils.addLayoutListener(this, this);

        View topBar = findViewById(R.id.top_bar_layout);
        InsetsListenerWrapper insetsListener = new InsetsListenerWrapper(this, 8);
        WeakHashMap views = ViewTagStore.tags;
        InsetsUtils.setInsetsListener(topBar, insetsListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The observer handle is kept so that onStop unregisters the same one; this must stay
        // paired with onStart.
        tracker = AppUtils.registerRotationObserver(this);
        AppUtils.applyTabletMargins(findViewById(R.id.scroll_view));
    }

    @Override
    public void onStop() {
        super.onStop();
        AppUtils.unregisterRotationObserver(this, tracker);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        newConfig.getClass();
        super.onConfigurationChanged(newConfig);
        // Margins are reapplied here because a configuration change delivered to this method does
        // not recreate the activity.
        AppUtils.applyTabletMargins(findViewById(R.id.scroll_view));
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.track(this, 24003, null);
        // Renders on every resume, so the layout is rebuilt from whatever article is held at that
        // moment.
        onModeChanged();
    }

    /**
     * Rebuilds the whole article view. It returns without touching any view while there is no
     * article or the article has no parts, so the spinner or error state stays as it was.
     */
    public final void onModeChanged() {
        Article current = article;
        if (current == null) {
            return;
        }

        List<BodyItem> parts = current.getParts();
        if (parts == null || parts.isEmpty()) {
            return;
        }

        findViewById(R.id.welcome_pack_error).setVisibility(View.GONE);
        findViewById(R.id.welcome_pack_spinner).setVisibility(View.GONE);
        findViewById(R.id.welcome_pack_title).setVisibility(View.VISIBLE);
        textViews.clear();

        if (article != null) {
            NestedScrollView scrollView = findViewById(R.id.scroll_view);
            ((TextView) findViewById(R.id.article_details_summary_header)).setText(
                    getString(R.string.welcome_pack_summary_title)
            );

            List<String> headers = article.getAllHeaders();
            // With no headers, both the summary block and its divider are hidden.
            if (!headers.isEmpty()) {
                findViewById(R.id.article_details_summary_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.welcome_pack_divider).setVisibility(View.VISIBLE);
                LayoutInflater inflater = LayoutInflater.from(this);
                ViewGroup container = findViewById(R.id.article_details_summary_visible_items);
                // Cleared first because this runs on every resume; without it the summary rows
                // would pile up.
                container.removeAllViews();

                for (String entry : headers) {
                    View item = inflater.inflate(R.layout.view_article_details_summary_item, container, false);
                    ((TextView) item.findViewById(R.id.article_details_summary_item_text)).setText(Html.fromHtml(entry));
                    item.findViewById(R.id.article_details_summary_item_clickable)
                            .setOnClickListener(new ClickActionListener(25, this, scrollView, entry));
                    container.addView(item);
                }
            } else {
                findViewById(R.id.article_details_summary_layout).setVisibility(View.GONE);
                findViewById(R.id.welcome_pack_divider).setVisibility(View.GONE);
            }
        }

        HtmlUtils renderer = new HtmlUtils(article, 0, "", "", "", "", null, this);
        ViewGroup dynamicContent = findViewById(R.id.container_dynamic_content);
        // The renderer, given this activity as its callback, draws the body parts into the dynamic
        // container.
        renderer.renderItems(dynamicContent, article != null ? article.getParts() : null, true, false);
    }

    @Override
    public void registerTextView(TextView textView, String itemId) {
        // Empty or null ids are not stored, and a repeated id replaces the earlier view.
        if (!TextUtils.isEmpty(itemId)) {
            itemId.getClass();
            textViews.put(itemId, textView);
        }
    }

    /**
     * Starts a network fetch of the article. The spinner shows only when no article is held, so a
     * cached copy stays visible during a refresh.
     */
    public final void fetchArticle() {
        findViewById(R.id.welcome_pack_error).setVisibility(View.GONE);
        if (article == null) {
            findViewById(R.id.welcome_pack_spinner).setVisibility(View.VISIBLE);
        }

        int subscription = fr.fentefen.lefigarov3.CommonsBase.sPremiumLevelFromSubscription;
        if (AppConstants.currentUser != null) {
            subscription = Math.max(subscription, AppConstants.currentUser.getPremiumLevel());
        }

        String key = "fr.fentefen.lefigarov3.welcome_pack_article_";
        key = key.concat(subscription != 1 ?
                subscription != 2 ?
                        subscription != 3 ?
                                "" :
                                "premium_plus" :
                        "premium" :
                "access");

        SharedPreferences data = getSharedPreferences(key, Context.MODE_PRIVATE);
        // The role uses the same level mapping as the preferences file name, so the request and
        // the cache refer to one level.
        String role = subscription != 1 ?
                subscription != 2 ?
                        subscription != 3 ?
                                "" :
                                "premium_plus" :
                        "premium" :
                "access";
        String[] args = new String[]{"lefigaro_nemo", role};

        // The body is a JSON string with a fixed app value and a one-element roles array; for
        // level 3 it ends with "roles": ["premium_plus"]. The callback gets this activity and that
        // level's preferences.
        WelcomePackService.api.fetch(String.format(
                "{\"app\": \"%s\",\"mobileOperatingSystem\": \"ANDROID\",\"roles\": [\"%s\"]}",
                Arrays.copyOf(args, args.length))).enqueue(new WelcomePackArticleCallback(this, data));
    }
}
