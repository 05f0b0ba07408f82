/*
 * Routes every click this listener handles to one of many actions, chosen once by the integer kind
 * and applied to two untyped operands that each case casts to its own types. Most cases report an
 * analytics event with a numeric code and a parameter map. They then navigate, either by replacing
 * the fragment in the shared fragment container or by starting an activity, a web view or an
 * external intent. Some cases toggle state instead: a podcast subscription, video mute, or the
 * reader's current page. Any kind not matched by cases 0 to 20 falls to the reader page case.
 */
package evdarix.milibrisreader;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdarix.onereader.data.article.IArticle;
import com.evdarix.onereader.data.product.Page;
import com.fentario.OBSDK.Entities.OBDisclosure;
import com.fentario.OBSDK.Entities.OBRecommendation;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fenbelix.crosswords.data.SevenDatabaseHelper;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.BaseDownloadService;
import fr.fentefen.lefigarov3.data.model.AppMenu;
import fr.fentefen.lefigarov3.data.model.DynamicWidgetItem;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBaseLinkProfile;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType;
import fr.fentefen.lefigarov3.data.model.graphql.Category;
import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.data.model.graphql.LinkProfile;
import fr.fentefen.lefigarov3.data.model.graphql.Newsletter;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastShow;
import fr.fentefen.lefigarov3.data.model.graphql.post.Post;
import fr.fentefen.lefigarov3.data.services.KioskDownloadService;
import fr.fentefen.lefigarov3.data.work.BuildHPPodcastShowsWorker;
import fr.fentefen.lefigarov3.ui.activities.MainDeeplinkActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import tv.melsadex.sdk.combinedsdk.adplacement.MelsadexAdPlacementRecommendations;

/**
 * Shared click listener; {@code kind} selects the action, {@code owner} and {@code data} are its operands.
 */
public final class ClickDispatcher2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 20 have their own cases, and every other value,
     * negatives included, runs the default page-selection branch.
     */
    public final int kind;
    /**
     * First operand. It is usually the fragment, view or view holder that owns the click, but in
     * case 6 it is the recommendation and in case 18 the adapter to invoke.
     */
    public final Object owner;
    /**
     * Second operand, cast per case to the clicked item, a view, a string or a map. In case 6 it
     * holds the activity instead.
     */
    public final Object data;

    /**
     * Stores the three values unchanged. Casting happens only at click time, so a kind paired with
     * operands of the wrong types fails with ClassCastException in onClick, not here.
     */
    public ClickDispatcher2(int i, Object o1, Object o2) {
        this.kind = i;
        this.owner = o1;
        this.data = o2;
    }

    @Override
    public final void onClick(View view) {
        // Each case ends with return, so exactly one action runs per click.
        switch (this.kind) {
            case 0: {
                LayoutHolder repostViewHolder = (LayoutHolder) this.owner;
                Post post = (Post) this.data;
                // Calling getClass on a null view throws NullPointerException, so a null view
                // fails here before anything is tracked.
                view.getClass();
                Fragment fragment = (LiveFragment) repostViewHolder.fragment;
                FragmentActivity activity = fragment.getActivity();
                // The share event gets the article's stat map for "livePost", or null when the
                // holder has no article.
                Analytics.trackEvent(activity, 46, (Article) repostViewHolder.article != null ? ((Article) repostViewHolder.article).getPartStatMapForShare("livePost") : null);
                Context context = fragment.getActivity();
                if (context != null) {
                    String subject = (Article) repostViewHolder.article != null ? ((Article) repostViewHolder.article).getShareTitle() : null;
                    String title = (Article) repostViewHolder.article != null ? ((Article) repostViewHolder.article).getShareTitle() : null;
                    String url = (Article) repostViewHolder.article != null ? ((Article) repostViewHolder.article).getUrl() : null;
                    // The shared text is the title followed by a newline, the article URL, '#' and
                    // the post id. For example, title T, URL u and post p1 give "T\nu#p1", which
                    // links straight to the post inside the live page.
                    String body = "\n" + url + "#" + post.getId();
                    Intent share = AppHelper.createShareIntent(subject, title + body);
                    // Wraps the share intent in a chooser so the user picks the target app, titled
                    // with the share_other_text string.
                    context.startActivity(Intent.createChooser(share, view.getContext().getString(R.string.share_other_text)));
                }
                return;
            }
            case 1: {
                Fragment menuFragment = (MenuFragment) this.owner;
                Category category = (Category) this.data;
                FragmentManager fragmentManager7 = menuFragment.requireActivity().getSupportFragmentManager();
                fragmentManager7.getClass();
                // The transaction is started before tracking, but nothing is committed until the
                // end of this case.
                FragmentTransaction transaction = fragmentManager7.beginTransaction();
                HashMap<String, Object> hashMap9 = new HashMap<>();
                hashMap9.put("value", category.getName());
                Analytics.trackEvent(menuFragment.getActivity(), 131, hashMap9);
                Activity activity = menuFragment.getActivity();
                if (activity != null) {
                    // The container may be hidden, so it is made visible before a fragment is
                    // placed in it.
                    View container = activity.findViewById(R.id.fragment_container);
                    if (container != null) {
                        container.setVisibility(View.VISIBLE);
                    }
                }
                // Replaces whatever is shown in the container with a category screen built from
                // only the category id. All other optional arguments are null or false.
                transaction.replace(R.id.fragment_container, CategoryFragment.newInstance(category.getId(), null, null, null, null, null, false), null);
                transaction.addToBackStack(null);
                // Adding to the back stack lets Back return to the menu. commitAllowingStateLoss
                // still commits after the activity has saved its state, so the transaction may be
                // lost on restore instead of throwing.
                transaction.commitAllowingStateLoss();
                return;
            }
            case 2: {
                Fragment menuFragment = (MenuFragment) this.owner;
                AppMenu appMenu = (AppMenu) this.data;
                HashMap<String, Object> params = new HashMap<>();
                params.put("app_name", menuFragment.getString(appMenu.getStringId()));
                params.put("app_id", appMenu.getPackageName());
                params.put("location", "mainMenu");
                // The event code depends on installation: 3 when the package is installed and 16
                // when it is not. The same check is repeated on the next line to pick the action.
                Analytics.trackEvent(menuFragment.getActivity(), !AppHelper.isPackageInstalled(menuFragment.getActivity(), appMenu.getPackageName()) ? 16 : 3, params);
                if (AppHelper.isPackageInstalled(menuFragment.getActivity(), appMenu.getPackageName())) {
                    // An installed app is opened, and an app that is not installed is sent to the
                    // menu entry's deeplink in the browser.
                    AppHelper.openAppOrStore(menuFragment.getActivity(), appMenu.getPackageName());
                } else {
                    Navigator.openUrlInBrowser(menuFragment.getActivity(), appMenu.getAdjustDeeplink());
                }
                return;
            }
            case 3: {
                PodcastPlayerView podcastPlayerView = (PodcastPlayerView) this.owner;
                PodcastShow podcastShow = (PodcastShow) this.data;
                // The player view keeps its own activity, which supplies both the container lookup
                // and the fragment manager.
                FragmentActivity activity = (FragmentActivity) podcastPlayerView.activity;
                View view3 = activity.findViewById(R.id.fragment_container);
                if (view3 != null) {
                    view3.setVisibility(View.VISIBLE);
                }
                String slug = podcastShow.getSlug();
                // A null slug throws here, before the fragment is created.
                slug.getClass();
                Fragment episodesFragment = new PodcastShowFragment();
                Bundle bundle = new Bundle();
                // The show screen reads the slug from "slug_id". is_from_deeplink is false because
                // this open comes from inside the app.
                bundle.putString("slug_id", slug);
                bundle.putBoolean("is_from_deeplink", false);
                episodesFragment.setArguments(bundle);
                FragmentManager supportFragmentManager3 = activity.getSupportFragmentManager();
                supportFragmentManager3.getClass();
                FragmentTransaction transaction = supportFragmentManager3.beginTransaction();
                transaction.replace(R.id.fragment_container, episodesFragment, null);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
                // The options background is hidden only after the commit, so it stays up if
                // anything earlier throws.
                podcastPlayerView.hideOptionsBackground();
                return;
            }
            case 4: {
                Fragment newsletterFragment = (NewsletterFragment) this.owner;
                Newsletter newsletter = (Newsletter) this.data;
                // Opens the newsletter's preview URL in the in-app web view, passing no extra
                // options.
                Navigator.startWebView(newsletterFragment.getActivity(), newsletter.getPreviewUrl(), null, null);
                return;
            }
            case 5:
                // Opens the disclosure's click URL with the activity held in owner.
                AppHelper.openUrl((FragmentActivity) this.owner, ((OBDisclosure) this.data).getClickUrl());
                return;
            case 6: {
                // In this case the operands are reversed: owner holds the recommendation and data
                // holds the activity.
                OBRecommendation recommendation = (OBRecommendation) this.owner;
                Context activity2 = (FragmentActivity) this.data;
                // Starts the map with the ad provider entry and adds "Paid" or "Recommended" from
                // the same isPaid flag used below.
                HashMap param = MapUtils.singleEntryMap("ad_provider", "Taboola");
                param.put("ad_type", recommendation.isPaid() ? "Paid" : "Recommended");
                Analytics.trackEvent(activity2, 4, param);
                String url = MelsadexAdPlacementRecommendations.Companion.getUrl(recommendation);
                // A paid recommendation opens its URL directly, whatever the URL is.
                if (recommendation.isPaid()) {
                    AppHelper.openUrl(activity2, url);
                } else if (url != null && url.length() > 0 && activity2.getApplicationContext() instanceof AppApplication) {
                    HashMap param2 = MapUtils.singleEntryMap("url", url);
                    Context applicationContext = activity2.getApplicationContext();
                    applicationContext.getClass();
                    ((LeFenbelixApplication) (AppApplication) applicationContext).openActivity(activity2, 17, param2);
                }
                return;
            }
            case 7: {
                // Data holds the header view, which is rebound once the subscription state
                // changes.
                PodcastShowFragment fragment = (PodcastShowFragment) this.owner;
                View view2_ = (View) this.data;
                // The subscription toggles only when notifications are enabled. Otherwise the user
                // is asked for permission, either through an explanatory popup or through the
                // system request.
                if (AppHelper.areNotificationsEnabled(fragment.requireContext())) {
                    PodcastShow episodesShow = fragment.show;
                    episodesShow.getClass();
                    PodcastShow show = fragment.show;
                    show.getClass();
                    // Flips the stored flag. Every later read of show.isSubscribe in this case
                    // therefore sees the new state.
                    episodesShow.setSubscribe(!show.isSubscribe());
                    HashMap<String, Object> subsParams = new HashMap<>();
                    show = fragment.show;
                    subsParams.put("podcast_title", show != null ? show.getTitle() : null);
                    subsParams.put("location", 2);
                    FragmentActivity activity = fragment.getActivity();
                    show = fragment.show;
                    // 26008 means the show is now subscribed and 26009 means it is now
                    // unsubscribed. The map also carries the title and location 2.
                    Analytics.trackEvent(activity, show != null && show.isSubscribe() ? 26008 : 26009, subsParams);
                    FragmentActivity activity1 = fragment.getActivity();
                    // The download key is the podcast cache prefix joined to the slug id. The
                    // boolean tells the service whether the show is now subscribed.
                    String key = AppConstants.podcastCachePrefix + fragment.slugId;
                    show = fragment.show;
                    BaseDownloadService.startCategoryDownload(key, activity1, show != null && show.isSubscribe(), false);
                    Context ctx = fragment.getContext();
                    String slugId = fragment.slugId;
                    show = fragment.show;
                    boolean subscribed = show != null && show.isSubscribe();
                    // The database row is updated only when there is a context and a non-empty
                    // slug id, so a show without a slug changes in memory only.
                    if (ctx != null && slugId != null && slugId.length() > 0) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("is_subscirbed", Boolean.valueOf(subscribed));
                        // Writes the new flag to the podcast show row whose _id matches the slug
                        // id, using the "is_subscirbed" column name exactly as spelled.
                        ctx.getContentResolver().update(PodcastShowColumns.CONTENT_URI, contentValues, "_id = ?", new String[]{slugId});
                        // After the row changes, a one-time BuildHPPodcastShowsWorker job is
                        // enqueued.
                        WorkItem workItem = BooleanToStringHelper.oneTimeRequest(BuildHPPodcastShowsWorker.class);
                        WorkManagerHolder workManager = WorkManagerHolder.getInstance();
                        // Without a work manager the case logs and returns, so bindSubscribeState
                        // below is skipped for that click.
                        if (workManager == null) {
                            Logger2.log("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                            return;
                        }
                        workManager.enqueue(workItem);
                    }
                    // Refreshes the header view so it matches the toggled state.
                    fragment.bindSubscribeState(view2_);
                } else if (AppHelper.shouldShowNotificationRationale(fragment.getActivity())) {
                    AppHelper.showPushInfoPopup(fragment.getView(), "podcastHeader");
                } else {
                    // Both permission branches pass "podcastHeader" as the location.
                    AppHelper.requestPushPermissionIfNeeded(fragment.getActivity(), "podcastHeader");
                }
                return;
            }
            case 8: {
                ArticleBaseLinkProfile profile = (ArticleBaseLinkProfile) this.owner;
                PushListItemsFragment pushListItemsFragment = (PushListItemsFragment) this.data;
                // An entry backed by an article opens in the article reader with a list of sibling
                // ids. An entry with only a link opens through an external VIEW intent.
                if (profile.getArticleBase() != null) {
                    FragmentActivity activity = pushListItemsFragment.getActivity();
                    ArticleBase articleBase = profile.getArticleBase();
                    ArticleBase article2 = profile.getArticleBase();
                    article2.getClass();
                    String id = article2.getId();
                    ArrayList<String> articleIds = new ArrayList<>();
                    // Collects the ids of every list item that carries an article, in list order.
                    // itemIdx therefore indexes articleIds, not items, because items without an
                    // article are skipped.
                    Iterator iterator2 = pushListItemsFragment.items.iterator();
                    iterator2.getClass();
                    int itemIdx = -1;
                    while (iterator2.hasNext()) {
                        Object item2 = iterator2.next();
                        item2.getClass();
                        HPItem baseItem = ((PushListItem) item2).hpItem;
                        ArticleBaseLinkProfile articleProfile;
                        ArticleBase itemArticle;
                        // An item counts only when its HP item, its link profile and that
                        // profile's article are all present.
                        if (baseItem != null && (articleProfile = baseItem.getItem()) != null) {
                            itemArticle = articleProfile.getArticleBase();
                        } else {
                            itemArticle = null;
                        }
                        if (itemArticle != null) {
                            ArticleBaseLinkProfile idProfile = baseItem.getItem();
                            ArticleBase idArticle;
                            if (idProfile != null) {
                                idArticle = idProfile.getArticleBase();
                            } else {
                                idArticle = null;
                            }
                            idArticle.getClass();
                            articleIds.add(idArticle.getId());
                            // Only the first item whose id matches the clicked article sets
                            // itemIdx. A duplicate id later in the list does not move it.
                            if (itemIdx == -1 && id != null) {
                                ArticleBaseLinkProfile currentProfile = baseItem.getItem();
                                ArticleBase currentArticle;
                                if (currentProfile != null) {
                                    currentArticle = currentProfile.getArticleBase();
                                } else {
                                    currentArticle = null;
                                }
                                currentArticle.getClass();
                                if (id.equals(currentArticle.getId())) {
                                    itemIdx = articleIds.size() - 1;
                                }
                            }
                        }
                    }
                    String[] selectedIds;
                    // Lists with fewer than 50 ids are passed whole.
                    if (articleIds.size() < 50) {
                        selectedIds = articleIds.toArray(new String[0]);
                    } else {
                        // Long lists are cut to a window of ids around the clicked article
                        int end = 25;
                        int start;
                        // When the clicked article is found, the window starts up to 25 ids before
                        // it and ends up to 25 ids after it. For example, 80 ids with itemIdx 40
                        // gives start 15 and end 65, which is 51 ids.
                        if (itemIdx != -1) {
                            if (itemIdx > 25) {
                                start = itemIdx - 25;
                            } else {
                                start = 0;
                            }
                            // The end is clamped to the last index. For example, 80 ids with
                            // itemIdx 70 gives start 45 and end min(95, 79) = 79, which is 35 ids.
                            end = 25 + itemIdx;
                            if (end >= articleIds.size()) {
                                end = articleIds.size() - 1;
                            }
                        } else {
                            // When the clicked article is not found, the window is the first 26
                            // ids, indices 0 to 25.
                            start = 0;
                        }
                        // Both bounds are inclusive, hence the +1. For example, itemIdx 10 with 80
                        // ids gives start 0 and end 35, which is 36 ids.
                        int itemCount = end - start + 1;
                        selectedIds = new String[itemCount];
                        for (int i2 = 0; i2 < itemCount; i2++) {
                            selectedIds[i2] = articleIds.get(i2 + start);
                        }
                    }
                    // Opens the clicked article with the selected ids so the reader can page
                    // through them. 74115L is passed as it stands.
                    HomeSectionFragment.openArticle(activity, articleBase, null, 74115L, selectedIds);
                } else {
                    // Without an article, a non-empty link URL is opened. An empty or absent link
                    // does nothing.
                    LinkProfile linkProfile = profile.getLinkProfile();
                    if (linkProfile != null) {
                        String url = linkProfile.getUrl();
                        if (url != null && url.length() > 0) {
                            try {
                                LinkProfile linkProfile1 = profile.getLinkProfile();
                                String link = null;
                                if (linkProfile1 != null) {
                                    link = linkProfile1.getUrl();
                                }
                                Uri uri = Uri.parse(link);
                                Intent intent = new Intent("android.intent.action.VIEW", uri);
                                intent.setAction("android.intent.action.VIEW");
                                // FLAG_ACTIVITY_MULTIPLE_TASK is set with setFlags, which replaces
                                // any other flags on the intent.
                                intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                Context context2 = pushListItemsFragment.getActivity();
                                if (context2 != null) {
                                    context2.startActivity(intent);
                                }
                            } catch (Exception e) {
                                // Parse or launch failures, such as having no activity for the
                                // URI, are logged instead of thrown.
                                AppHelper.logError(e);
                            }
                        }
                    }
                }
                return;
            }
            case 9: {
                NewsCardsFragment newsCardsFragment = (NewsCardsFragment) this.owner;
                ArticleBase o = (ArticleBase) this.data;
                // The case acts only while the fragment is attached and the application is an
                // AppApplication. Otherwise the click is ignored.
                if (newsCardsFragment.getActivity() != null && newsCardsFragment.requireActivity().getApplication() instanceof AppApplication) {
                    ArticleType type = o.getType();
                    // The article type picks the screen: STORY opens activity code 10, LIVE opens
                    // code 3, and every other type opens the article reader with code 4.
                    switch (type) {
                        case STORY: {
                            HashMap<String, Object> urlStory = new HashMap<>();
                            urlStory.put("gazette_url", o.getUrl());
                            urlStory.put("gazette_title", o.getTitle());
                            Application application3 = newsCardsFragment.requireActivity().getApplication();
                            application3.getClass();
                            AppApplication appApplication = (AppApplication) application3;
                            FragmentActivity activity3 = newsCardsFragment.getActivity();
                            ((LeFenbelixApplication) appApplication).openActivity(activity3, 10, urlStory);
                            break;
                        }
                        case LIVE: {
                            HashMap<String, Object> url_2 = new HashMap<>();
                            // The live page URL gets a fixed query suffix that turns off the page
                            // header and adds campaign tags before it is opened.
                            url_2.put("url", o.getUrl() + "?noheader&utm_source=app&utm_medium=sms&utm_campaign=fr.fentefen.lefigarov3");
                            url_2.put("type", "liveEvent");
                            Application application2 = newsCardsFragment.requireActivity().getApplication();
                            application2.getClass();
                            AppApplication appApplication = (AppApplication) application2;
                            FragmentActivity activity = newsCardsFragment.getActivity();
                            ((LeFenbelixApplication) appApplication).openActivity(activity, 3, url_2);
                            break;
                        }
                        default: {
                            // Only the default branch sends analytics, event 20005, with the whole
                            // article object.
                            HashMap<String, Object> articleParams = new HashMap<>();
                            articleParams.put("article_base", o);
                            Analytics.trackEvent(newsCardsFragment.getActivity(), 20005, articleParams);
                            HashMap<String, Object> categoryParams = new HashMap<>();
                            categoryParams.put("category_id", newsCardsFragment.categoryId);
                            categoryParams.put("article_id", o.getId());
                            // Passes the ids of every article in the fragment, in order, so the
                            // reader can page through the list. The clicked one is identified by
                            // article_id.
                            ArrayList<String> list = new ArrayList<>();
                            Iterator iterator3 = newsCardsFragment.articles.iterator();
                            iterator3.getClass();
                            while (iterator3.hasNext()) {
                                Object data_2 = iterator3.next();
                                data_2.getClass();
                                list.add(((ArticleBase) data_2).getId());
                            }
                            categoryParams.put("articles", list.toArray(new String[0]));
                            categoryParams.put("article_from", 0);
                            // Here the application is reached through getApplicationContext, while
                            // the guard above checked getApplication.
                            Context applicationContext = newsCardsFragment.requireActivity().getApplicationContext();
                            applicationContext.getClass();
                            AppApplication appApplication = (AppApplication) applicationContext;
                            Context context = newsCardsFragment.getContext();
                            ((LeFenbelixApplication) appApplication).openActivity(context, 4, categoryParams);
                            break;
                        }
                    }
                }
                return;
            }
            case 10: {
                Fragment homepageFragment = (HomepageFragment) this.owner;
                String gameTitle = (String) this.data;
                homepageFragment.getClass();
                HashMap<String, Object> cartProps = new HashMap<>();
                // The title goes into the event only when it is non-empty. The location is always
                // "topbarAbandonCart".
                if (!TextUtils.isEmpty(gameTitle)) {
                    cartProps.put("article_title", gameTitle);
                }
                cartProps.put("location", "topbarAbandonCart");
                Analytics.trackEvent(homepageFragment.getActivity(), 13017, cartProps);
                // Opens the subscription flow with source code 15 and no other arguments.
                SubscriptionLauncher.open(15, homepageFragment.getActivity(), null, null, null);
                return;
            }
            case 11: {
                Fragment homepageFragment = (HomepageFragment) this.owner;
                HashMap rightMap = (HashMap) this.data;
                // Sends the map supplied by the caller unchanged, then opens the subscription flow
                // with source code 18.
                Analytics.trackEvent(homepageFragment.getActivity(), 13021, rightMap);
                SubscriptionLauncher.open(18, homepageFragment.getActivity(), null, null, null);
                return;
            }
            case 12: {
                Fragment homepageFragment = (HomepageFragment) this.owner;
                DynamicWidgetItem dynamicWidgetItem = (DynamicWidgetItem) this.data;
                // Tracks event 15014 with no parameters.
                Analytics.trackEvent(homepageFragment.getContext(), 15014, null);
                Context activity = homepageFragment.getActivity();
                String link = dynamicWidgetItem.getCallToAction().getLink();
                // The call-to-action link is sent through the app's own deeplink activity instead
                // of an external handler.
                Intent intent = new Intent(activity, MainDeeplinkActivity.class);
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(link));
                // The extra marks the deeplink as raised from inside the app.
                intent.putExtra("is_coming_from_app", true);
                activity.startActivity(intent);
                return;
            }
            case 13: {
                HomepageFragment homepageFragment = (HomepageFragment) this.owner;
                View view22 = (View) this.data;
                // The kiosk issue must already be set, because both its stat map and its id are
                // read without a check.
                Analytics.trackEvent(homepageFragment.getActivity(), 21004, homepageFragment.kioskIssue.getStatMap("widgetHP"));
                // The pending flag is set before the download starts.
                homepageFragment.kioskDownloadPending = true;
                // Swaps the download button for the progress layout at once, before the download
                // service reports anything.
                ViewFinder.setVisibilities(view22, R.id.kiosk_download_clickable, View.GONE, R.id.kiosk_progress_layout, View.VISIBLE);
                KioskDownloadService.downloadPdf(homepageFragment.getActivity(), homepageFragment.kioskIssue.getId());
                return;
            }
            case 14: {
                Fragment homepageFragment = (HomepageFragment) this.owner;
                ArticleBaseLinkProfile articleBaseLinkProfile = (ArticleBaseLinkProfile) this.data;
                homepageFragment.getClass();
                try {
                    HashMap<String, Object> hashMap_id = new HashMap<>();
                    hashMap_id.put("location", "hpAlertsWidget");
                    // Html.fromHtml turns the HTML-marked title into plain text for the event.
                    hashMap_id.put("article_title", Html.fromHtml(articleBaseLinkProfile.getTitle()).toString());
                    hashMap_id.put("link_url", articleBaseLinkProfile.getUrl());
                    Analytics.trackEvent(homepageFragment.getActivity(), 48, hashMap_id);
                    // An attached article opens in the single-article activity by its URL.
                    // Otherwise a non-empty link URL opens through an external VIEW intent.
                    if (articleBaseLinkProfile.getArticleBase() != null) {
                        fr.fentefen.lefigarov3.utils.ArticleActivityHelper.openSingleArticleUrlActivity(homepageFragment.getActivity(), 74115L, articleBaseLinkProfile.getArticleBase().getUrl(), 0, false, false);
                    } else if (!TextUtils.isEmpty(articleBaseLinkProfile.getLinkProfile().getUrl())) {
                        Intent viewIntent2 = new Intent("android.intent.action.VIEW", Uri.parse(articleBaseLinkProfile.getLinkProfile().getUrl()));
                        viewIntent2.setAction("android.intent.action.VIEW");
                        viewIntent2.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        homepageFragment.getActivity().startActivity(viewIntent2);
                    }
                } catch (Exception e2_3) {
                    // Any exception in this case, from tracking, a missing link profile or
                    // launching, is logged and the click ends quietly.
                    AppHelper.logError(e2_3);
                }
                return;
            }
            case 15: {
                Fragment sevenLettersFragment = (SevenLettersFragment) this.owner;
                String word = (String) this.data;
                FragmentActivity context4 = sevenLettersFragment.getActivity();
                FragmentActivity context5 = sevenLettersFragment.getActivity();
                // The dictionary lookup runs only with an attached activity and a non-empty word.
                // Otherwise the word goes into the URL as it is.
                if (context5 != null && !TextUtils.isEmpty(word)) {
                    String lowerCaseWord = word.toLowerCase();
                    SQLiteDatabase sqLiteDatabase = SevenDatabaseHelper.getInstance(context5).getReadableDatabase();
                    Cursor cursor = null;
                    try {
                        // The query matches the word exactly as given, not the lower-cased form,
                        // against the "dictionary_reduced" table, and reads only its url column.
                        cursor = sqLiteDatabase.query("dictionary_reduced", new String[]{"url"}, "word = ? ", new String[]{word}, null, null, null);
                        // Prefer the stored dictionary entry, else fall back to the lower-cased word
                        if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                            word = cursor.getString(0);
                        } else {
                            word = lowerCaseWord;
                        }
                    } catch (SQLException sqlException) {
                        // A query failure falls back to the lower-cased word, just as a missing
                        // row does.
                        sqlException.printStackTrace();
                        word = lowerCaseWord;
                    } finally {
                        // The cursor is closed whether the query succeeds, finds nothing or
                        // throws.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
                // A null word throws here, before the web view opens.
                word.getClass();
                // The resolved word or path is appended to a fixed dictionary definition URL with
                // a tracking parameter. It opens in the in-app web view.
                Navigator.startWebView(context4, "https://dictionnaire.lerobert.com/definition/" + word + "?utm_source=app-le-fenbelix", null, null);
                return;
            }
            case 16: {
                SingleVideoFragment singleVideoFragment = (SingleVideoFragment) this.owner;
                View videoView = (View) this.data;
                // The event reflects the volume button's state before toggling: 20020 when it is
                // selected and 20019 when it is not.
                singleVideoFragment.trackEvent(videoView.findViewById(R.id.volume).isSelected() ? 20020 : 20019);
                Fragment parentFragment = singleVideoFragment.getParentFragment();
                // With no parent fragment the condition is true, but the cast then yields null and
                // the check below skips the toggle. Mute changes only under a MultiVideoFragment
                // parent.
                if (parentFragment == null ? true : parentFragment instanceof MultiVideoFragment) {
                    MultiVideoFragment fragment2 = (MultiVideoFragment) singleVideoFragment.getParentFragment();
                    if (fragment2 != null) {
                        // Mute state lives on the parent, so all videos under it share one flag.
                        // The broadcast tells them it changed.
                        fragment2.muted = !fragment2.muted;
                        AppHelper.sendBroadcastAction(fragment2.getActivity(), "fenbelix.action.VOLUME_CHANGED");
                    }
                }
                return;
            }
            case 17: {
                CustomSnackbar snackbar = (CustomSnackbar) this.owner;
                View.OnClickListener onClickListener = (View.OnClickListener) this.data;
                int[] styleAttrs = CustomSnackbar.STYLE_ATTRS;
                // Runs the wrapped action first and then dismisses the snackbar, passing 1 as the
                // dismiss event.
                onClickListener.onClick(view);
                snackbar.dismissWithEvent(1);
                return;
            }
            case 18:
                ((ReaderFunctionAdapter) this.owner).invoke(this.data);
                return;
            case 19: {
                ArticleTextSettings articleTextSettings = (ArticleTextSettings) this.owner;
                ArticleImageViewHolder articleImageViewHolder = (ArticleImageViewHolder) this.data;
                // The image click is forwarded only when the settings carry a callback. A null
                // callback makes the tap do nothing.
                ImageClickCallback onClickListener = articleTextSettings.getOnClickListener();
                if (onClickListener != null) {
                    onClickListener.invoke(articleImageViewHolder.getBinding().articleImage, articleTextSettings);
                }
                return;
            }
            case 20: {
                ArticleTextSettings articleTextSettings2 = (ArticleTextSettings) this.owner;
                ArticleViewHolder articleViewHolder = (ArticleViewHolder) this.data;
                ImageClickCallback onClickListener = articleTextSettings2.getOnClickListener();
                if (onClickListener != null) {
                    // Same forwarding as case 19, but the view passed is the next-article
                    // binding's image.
                    onClickListener.invoke((AppCompatImageView) ((NextArticleBinding) articleViewHolder.getBinding()).image, articleTextSettings2);
                }
                return;
            }
            default: {
                FragmentHolder holder = (FragmentHolder) this.owner;
                Page page = (Page) this.data;
                // A null holder makes the click do nothing.
                if (holder != null) {
                    ReaderFragment fragment = (ReaderFragment) holder.fragment;
                    ReaderViewModel vm = fragment.viewModel;
                    if (vm != null) {
                        // Sets the tapped page as current and then reads the display index the
                        // view model derives from it. Without a view model, the list scrolls to
                        // position 0.
                        vm.setCurrentPage(page.getNumber(), false);
                    }
                    ReaderViewModel vm2 = fragment.viewModel;
                    int currentArticlePosInIssue;
                    if (vm2 != null) {
                        currentArticlePosInIssue = vm2.getDisplayIndex();
                    } else {
                        currentArticlePosInIssue = 0;
                    }
                    ((RecyclerView) ((ReaderBinding) holder.content).recyclerView).scrollToPosition(currentArticlePosInIssue);
                    ReaderViewModel vm_3 = fragment.viewModel;
                    if (vm_3 != null) {
                        // Marks the same display index as selected, so the list position and the
                        // selection stay in step.
                        vm_3.selectPage(currentArticlePosInIssue, false);
                    }
                }
                return;
            }
        }
    }
}
