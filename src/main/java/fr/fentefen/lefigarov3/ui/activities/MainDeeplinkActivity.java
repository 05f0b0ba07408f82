/*
 * Routes an incoming link to the screen that matches it. onNewIntent stores the link in url and
 * originalUrl, rewrites links in the app's own schema and reads the is_coming_from_app flag.
 * onCreate calls onNewIntent first, then normalizes url and tries several routes in order: the
 * ignore list, the main-screen prefixes, the convo/ path, a local category lookup, and finally an
 * asynchronous GraphQL query. openResource maps the resource type returned by that query to a
 * screen. openFallbackUrl handles unknown types and failed queries, and every route ends by
 * finishing this activity.
 */
package fr.fentefen.lefigarov3.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustDeeplink;

import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType;
import fr.fentefen.lefigarov3.data.model.graphql.Category;
import fr.fentefen.lefigarov3.data.model.graphql.helper.ResourceInfoResponse;
import fr.fentefen.lefigarov3.utils.ArticleActivityHelper;
import fr.fentefen.lefigarov3.utils.ArticleHPActivityHelper;

import java.util.Arrays;
import java.util.List;

import evdarix.milibrisreader.ActionSource;
import evdarix.milibrisreader.ApiResponse;
import evdarix.milibrisreader.ApiService;
import evdarix.milibrisreader.Call;
import evdarix.milibrisreader.AppApplication;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.ArrayHelper;
import evdarix.milibrisreader.BlankCheckUtils;
import evdarix.milibrisreader.CategoryContract;
import evdarix.milibrisreader.ComponentHost;
import evdarix.milibrisreader.ConcatUtils;
import evdarix.milibrisreader.Equality;
import evdarix.milibrisreader.NavigationUtils;
import evdarix.milibrisreader.StringHelper;
import evdarix.milibrisreader.TabletUtils;

import okhttp3.internal.publicsuffix.PublicSuffixDatabase;

import org.json.JSONObject;

public final class MainDeeplinkActivity extends ComponentHost {
    /**
     * Registrable domains (effective TLD plus one) that openFallbackUrl opens inside the app
     * rather than externally.
     */
    public static final String[] ALLOWED_DOMAINS;
    public static final String ARTICLE_TYPE = "Story";
    public static final String SECTION_TYPE = "Section";
    public static final String TOPIC_TYPE = "Topic";
    public static final String KEYWORD_TYPE = "Keyword";
    public static final String LIVE_TYPE = ArticleType.LIVE.getType();
    /**
     * If the stripped url starts with one of these, onCreate sends it to MainActivity without
     * looking up the resource.
     */
    public static final String[] MAIN_SCREEN_PREFIXES;
    /**
     * Resource types that openResource opens like ARTICLE_TYPE and LIVE_TYPE, as a single article.
     */
    public static final String[] SUPPORTED_ARTICLE_TYPES = {ArticleType.FLASH.getType(), ArticleType.ARTICLE.getType(), ArticleType.POLL.getType(), ArticleType.RECIPE.getType(), ArticleType.VIDEO.getType(), ArticleType.HOTEL.getType(), ArticleType.SLIDE_SHOW_RESOURCE.getType()};
    private static final String SUPPORTED_DEEPLINK_ACTION_RESOURCE = "resource";
    private static final String SUPPORTED_SCHEMA = "newsapp://";
    /**
     * Stripped urls that go straight to MainActivity. The empty entry matters: a url that is
     * exactly one of URLS_TO_REMOVE, or an empty url, reduces to "" and so lands here.
     */
    public static final String[] TYPES_TO_IGNORE;
    /**
     * Removed from the normalized url in array order, leaving only the path used for matching.
     * Each form with a trailing slash comes before its slashless form, so the slash is removed
     * together with the host.
     */
    public static final String[] URLS_TO_REMOVE;
    /**
     * Taken from the is_coming_from_app extra. It chooses the loading layout over the splash,
     * allows external opening in openFallbackUrl, and is passed negated to the article helper.
     */
    public boolean isComingFromApp;
    /**
     * The raw data string, kept with its query. It is only rewritten for landing-page links, and
     * it is what SmsActivity and some MainActivity targets receive.
     */
    public String originalUrl;
    /**
     * The working url the routing uses, rewritten for schema links in onNewIntent and normalized
     * in onCreate.
     */
    public String url;

    /**
     * Also called directly from onCreate, so the launching intent and any later intent fill the
     * fields the same way.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        // Throws NullPointerException on a null intent before anything else runs.
        intent.getClass();
        super.onNewIntent(intent);
        // Makes later getIntent calls return this intent instead of the one that first launched
        // the activity.
        setIntent(intent);
        Uri.Builder buildUpon;
        Uri.Builder clearQuery;
        Uri build;
        String action = intent.getAction();
        String dataString = intent.getDataString();
        // Only VIEW intents with data change the urls. Otherwise they keep their earlier values,
        // which start empty.
        if ("android.intent.action.VIEW".equals(action) && dataString != null) {
            this.url = dataString;
            this.originalUrl = dataString;
            if (intent.getData() != null) {
                AdjustDeeplink adjustDeeplink = new AdjustDeeplink(intent.getData());
                // Hands every VIEW link with data to the Adjust SDK before any routing.
                Adjust.processDeeplink(adjustDeeplink, this);
                // Only links in the custom schema are rewritten; web links keep the raw data
                // string as url.
                if (StringHelper.startsWith(dataString, SUPPORTED_SCHEMA, false)) {
                    Uri urlData = intent.getData();
                    String queryParameter = urlData != null ? urlData.getQueryParameter("url") : null;
                    Uri actionData = intent.getData();
                    String deeplinkAction = actionData != null ? actionData.getQueryParameter("deeplink_action") : null;
                    Uri pathData = intent.getData();
                    // The link without its query string, or null if any step of the builder chain
                    // yields null.
                    String urlWithoutQuery = (pathData == null || (buildUpon = pathData.buildUpon()) == null || (clearQuery = buildUpon.clearQuery()) == null || (build = clearQuery.build()) == null) ? null : build.toString();
                    // Example: SUPPORTED_SCHEMA + "section?url=U" becomes SUPPORTED_SCHEMA +
                    // "section" once the query is cleared, and the path splits into ["section"].
                    List segments = urlWithoutQuery != null ? BlankCheckUtils.split(BlankCheckUtils.stripPrefix(urlWithoutQuery, SUPPORTED_SCHEMA), new String[]{"/"}, 0) : null;
                    // Single-segment links choose a target by segment. Longer paths fall through
                    // to the else branch and just drop their query.
                    if (segments != null && segments.size() == 1) {
                        String segment = (String) segments.get(0);
                        String newUrl;
                        switch (segment) {
                            case "landing-page":
                            case "premium_lp":
                                // The segment is swapped inside originalUrl, so its query
                                // survives. Example: SUPPORTED_SCHEMA + "premium_lp?x=1" gives
                                // originalUrl SUPPORTED_SCHEMA + "premium-lp?x=1" and url
                                // SUPPORTED_SCHEMA + "premium-lp". openMainActivity then sends the
                                // former.
                                this.originalUrl = StringHelper.replace(this.originalUrl, SUPPORTED_SCHEMA + segments.get(0), "newsapp://premium-lp");
                                newUrl = "newsapp://premium-lp";
                                break;
                            case "resource":
                            case "topic":
                            case "section":
                                // Without a target url the bare schema is kept
                                newUrl = SUPPORTED_SCHEMA;
                                if (queryParameter != null && queryParameter.length() > 0) {
                                    // Only the resource segment keeps deeplink_action. Example:
                                    // "resource?url=U&deeplink_action=A" yields U +
                                    // "?deeplink_action=A", while "topic?url=U&deeplink_action=A"
                                    // yields just U.
                                    newUrl = deeplinkAction != null && deeplinkAction.length() > 0 && Equality.areEqual(segments.get(0), SUPPORTED_DEEPLINK_ACTION_RESOURCE) ? ConcatUtils.concat(queryParameter, "?deeplink_action=", deeplinkAction) : queryParameter;
                                }
                                break;
                            default:
                                // Any other single segment keeps the schema form without its
                                // query. The query stays available in originalUrl.
                                newUrl = urlWithoutQuery;
                                break;
                        }
                        this.url = newUrl;
                    } else if (urlWithoutQuery != null && urlWithoutQuery.length() > 0) {
                        this.url = urlWithoutQuery;
                    }
                }
            }
        }
        // Read for every intent, not only VIEW ones, with false as the default.
        this.isComingFromApp = intent.getBooleanExtra("is_coming_from_app", false);
        // The intent is passed to push-open tracking whatever its action.
        AppHelper.trackPushOpen(this, intent);
    }

    static {
        ALLOWED_DOMAINS = new String[]{"news.example", "dailynews.example"};
        URLS_TO_REMOVE = new String[]{"https://www.dailynews.example/", "https://www.dailynews.example", "https://dailynews.example/", "https://dailynews.example", "https://www.news.example/", "https://www.news.example", "https://news.example/", "https://news.example", "android-app://fr.fentefen.lefigarov3/http/news.example/", "android-app://fr.fentefen.lefigarov3/https/news.example/", SUPPORTED_SCHEMA};
        TYPES_TO_IGNORE = new String[]{"", "download", "night_mode", "notifications", "landing_page", "settings", "widget", "hp", "la_selection", "videos", "ma_une", "flash_actu", "flash_eco", "flash_sport", "ma_une_configure", "premium-lp", "search", "favourite", "read_later", "/favourite", "/read_later", "ma_une_configure", "login_free", "login_premium", "widget_category", "newsletter", "lejournal", "debug_menu", "MNCP2026", "podcasts_radio", "podcasts_radio/podcasts", "podcasts_radio/radio", "always_smartphone", "always_smartphone_disable", "lp/delay"};
        MAIN_SCREEN_PREFIXES = new String[]{"section/", "testAds/", AppConstants.podcastEpisodeKey, "podcast_show"};
    }

    /**
     * Empty defaults keep url non-null when no VIEW data arrives. An empty url strips to "", which
     * is in TYPES_TO_IGNORE, so MainActivity opens.
     */
    public MainDeeplinkActivity() {
        this.url = "";
        this.originalUrl = "";
    }

    /**
     * Opens the url outside the deep link flow: PDFs externally, own domains in the app's web view.
     */
    public final void openFallbackUrl() {
        // Stays false unless the host resolves to an allowed domain; a parse error also leaves it
        // false.
        boolean isOwnDomain = false;
        // PDF urls open externally whatever their domain, and before any host check.
        if (StringHelper.endsWith(this.url, ".pdf", false)) {
            NavigationUtils.openExternalUrl(this, this.url);
            finish();
            return;
        }
        try {
            String host = Uri.parse(this.url).getHost();
            if (host != null && host.length() > 0) {
                // Reduces the host to its registrable domain, so a subdomain of an allowed domain
                // still matches ALLOWED_DOMAINS.
                String domain = PublicSuffixDatabase.Companion.get().getEffectiveTldPlusOne(host);
                if (domain != null && domain.length() > 0) {
                    isOwnDomain = ArrayHelper.contains(ALLOWED_DOMAINS, domain);
                }
            }
        } catch (Exception e) {
            AppHelper.logError(e);
        }
        if (isOwnDomain) {
            // Own-domain pages open in the in-app view with a fixed query appended after a "?".
            NavigationUtils.openInApp(this, this.url + "?noheader&utm_source=app&utm_medium=sms&utm_campaign=fr.fentefen.lefigarov3", null, null);
            finish();
        } else if (this.isComingFromApp) {
            NavigationUtils.openExternalUrl(this, this.url);
            finish();
        } else {
            // Links from outside the app that are not on an allowed domain open nothing; the
            // activity just closes.
            finish();
        }
    }

    /**
     * Routes are tried in a fixed order, and handled stops later routes once one has started a
     * screen.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        intent.getClass();
        // Fills url, originalUrl and isComingFromApp from the launching intent before any routing
        // reads them.
        onNewIntent(intent);
        boolean handled = false;
        // The normalized url is stored back for the later routes. Only the local copy replace is
        // then stripped for matching against the lists.
        String replace = StringHelper.replace(StringHelper.replace(this.url, "amp.dailynews.example", "www.dailynews.example"), "http://", "https://");
        this.url = replace;
        for (String prefix : URLS_TO_REMOVE) {
            replace = StringHelper.replace(replace, prefix, "");
        }
        if (ArrayHelper.contains(TYPES_TO_IGNORE, replace)) {
            // These two keys change a stored setting before the main screen opens: one writes
            // false under the tablet_version key and the other removes that key.
            if (replace.equals("always_smartphone") || replace.equals("always_smartphone_disable")) {
                SharedPreferences sharedPreferences = getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                if (replace.equals("always_smartphone")) {
                    edit.putBoolean("fr.fentefen.lefigarov3.settings.notifications.tablet_version", false).apply();
                } else {
                    edit.remove("fr.fentefen.lefigarov3.settings.notifications.tablet_version").apply();
                }
                // Both shared flags are recomputed from the screen diagonals right after the
                // preference changes.
                AppConstants.debugEnabled = TabletUtils.isTablet(this, AppHelper.getScreenDiagonal(this));
                AppConstants.isPremium = TabletUtils.isTablet(this, AppHelper.getRealScreenDiagonal(this));
            }
            openMainActivity();
            handled = true;
        }
        if (!handled) {
            for (String prefix : MAIN_SCREEN_PREFIXES) {
                if (StringHelper.startsWith(replace, prefix, false)) {
                    openMainActivity();
                    handled = true;
                    break;
                }
            }
        }
        // Conversation links go to SmsActivity with the raw originalUrl rather than the normalized
        // url.
        if (!handled && StringHelper.startsWith(replace, "convo/", false)) {
            Intent smsIntent = new Intent(this, SmsActivity.class);
            smsIntent.setAction("android.intent.action.VIEW");
            smsIntent.setData(Uri.parse(this.originalUrl));
            startActivity(smsIntent);
            finish();
            handled = true;
        }
        if (!handled) {
            Cursor query = null;
            Category newInstance;
            try {
                // Looks up a stored category by the full normalized url, not the stripped form.
                query = getContentResolver().query(CategoryContract.CONTENT_URI, null, "url = ?", new String[]{this.url}, null);
                // Yields null when there is no cursor, the cursor is closed, or no row matches.
                newInstance = (query == null || query.isClosed() || !query.moveToFirst()) ? null : Category.newInstance(query);
            } catch (Exception e) {
                // The error is logged only when the application context is an AppApplication, and
                // the lookup then counts as a miss.
                if (getApplicationContext() instanceof AppApplication) {
                    ((LeFenbelixApplication) ((AppApplication) getApplicationContext())).getClass();
                    AppHelper.logError(e);
                }
                newInstance = null;
            } finally {
                // The cursor is closed on every path, including after an exception.
                if (query != null) {
                    query.close();
                }
            }
            if (newInstance != null) {
                long id = newInstance.getId();
                Intent categoryIntent = new Intent(this, SingleSectionCategoryActivity.class);
                // Only the category id carries a value; every other extra is set to null.
                categoryIntent.putExtra("category_id", id);
                categoryIntent.putExtra("label", (String) null);
                categoryIntent.putExtra("display_label", (String) null);
                categoryIntent.putExtra("type_ranking", (String) null);
                categoryIntent.putExtra("url", (String) null);
                categoryIntent.putExtra("location", (String) null);
                startActivity(categoryIntent);
                finish();
                handled = true;
            }
        }
        if (!handled) {
            if (this.isComingFromApp) {
                // Shown while the resource query is pending: a loading layout for links from
                // inside the app, the splash for links from outside.
                setContentView(R.layout.activity_deeplink_loading);
            } else {
                setContentView(R.layout.activity_splash);
            }
            // The request body is a small JSON object whose url is the query-free url with JSON
            // escaping. The reply arrives asynchronously and is routed through openResource or
            // openFallbackUrl.
            ApiService.graphQlService.queryByUrl(String.format("{\n\"url\": \"%s\"\n}", Arrays.copyOf(new Object[]{escapeJsonValue(AppHelper.stripQueryFromUrl(this.url))}, 1))).enqueue(new ActionSource() {
                @Override
                public void onResponse(Call call, ApiResponse response) {
                    ResourceInfoResponse body = (ResourceInfoResponse) response.body;
                    // A missing body, data or resource gives a null type, which openResource sends
                    // to openFallbackUrl.
                    ResourceInfoResponse.ResourceInfo resource = body != null && body.getData() != null ? body.getData().getResource() : null;
                    openResource(resource != null ? resource.getType() : null);
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    openFallbackUrl();
                }
            });
        }
    }

    /**
     * Escapes a value for use inside a JSON string literal.
     */
    private static String escapeJsonValue(String value) {
        if (value == null) {
            return null;
        }
        // JSONObject.quote adds surrounding quotes and escapes the content, and the substring
        // drops those quotes. Example: a"b becomes "a\"b" and then a\"b.
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Opens the screen for the kind of resource the service found at the url: an article, a topic
     * or keyword page, or the main screen for a section; anything else goes to openFallbackUrl.
     */
    public final void openResource(String type) {
        if (type == null) {
            openFallbackUrl();
        } else if (type.equals(ARTICLE_TYPE) || type.equals(LIVE_TYPE) || ArrayHelper.contains(SUPPORTED_ARTICLE_TYPES, type)) {
            // Article-like types open a single article for the current url, flagged with the
            // negation of isComingFromApp.
            ArticleActivityHelper.openSingleArticleUrlActivity(this, CommonsBase.MAIN_PUSH_DEEP_LINK_CATEGORY_ID, this.url, 2, !this.isComingFromApp, false);
            finish();
        } else if (type.equals(TOPIC_TYPE) || type.equals(KEYWORD_TYPE)) {
            // Topic and Keyword get different fixed category ids, and only Topic also gets the
            // default ranking type.
            ArticleHPActivityHelper.INSTANCE.openSingleSectionCategoryActivity(this, type.equals(TOPIC_TYPE) ? 74096L : 74112L, null, null, type.equals(TOPIC_TYPE) ? CommonsBase.TOPIC_DEFAULT_RANKING_TYPE : null, this.url, null);
            finish();
        } else if (type.equals(SECTION_TYPE)) {
            // openMainActivity finishes this activity itself.
            openMainActivity();
        } else {
            openFallbackUrl();
        }
    }

    /**
     * Opens MainActivity with the current url as its data, then finishes this activity.
     */
    public final void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setAction("android.intent.action.VIEW");
        String currentUrl = this.url;
        // For these bare schema targets the raw originalUrl is sent, so their query survives.
        // Example: SUPPORTED_SCHEMA + "podcast_show?id=5" leaves url without "?id=5"; it strips to
        // "podcast_show", matches a main-screen prefix, and MainActivity receives the link with
        // "?id=5".
        if (Equality.areEqual(currentUrl, "newsapp://premium-lp") || Equality.areEqual(currentUrl, "newsapp://podcast_show") || Equality.areEqual(currentUrl, "newsapp://" + AppConstants.podcastEpisodeKey)) {
            intent.setData(Uri.parse(this.originalUrl));
        } else {
            intent.setData(Uri.parse(currentUrl));
        }
        startActivity(intent);
        finish();
    }
}
