/*
 * Routes clicks from many unrelated screens through one View.OnClickListener, and the integer
 * action picks which branch runs when onClick fires. Each branch casts the stored target and
 * payload to the types it expects, then does one job: it opens an article, category, URL, activity
 * or fragment, copies text, toggles view state, sends an analytics event or schedules background
 * work. Callers must build the dispatcher with a matching trio of action, target and payload,
 * because a mismatch only shows up as a ClassCastException at click time. Any action outside 0 to
 * 28 falls through to the match-tracking branch.
 */
package evdarix.milibrisreader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyratra.android.tblnative.TBLNativeUnit;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.ArticleDatabaseService;
import fr.fentefen.lefigarov3.data.model.HelpTopics;
import fr.fentefen.lefigarov3.data.model.OtherApps;
import fr.fentefen.lefigarov3.data.model.Trip;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBaseLinkProfile;
import fr.fentefen.lefigarov3.data.model.graphql.Author;
import fr.fentefen.lefigarov3.data.model.graphql.Keyword;
import fr.fentefen.lefigarov3.data.model.graphql.LinkProfile;
import fr.fentefen.lefigarov3.data.model.graphql.TopicInnerInfo;
import fr.fentefen.lefigarov3.data.model.graphql.livescore.ArticleDetailsMatch;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastShow;
import fr.fentefen.lefigarov3.data.model.helper.AdInfo;
import fr.fentefen.lefigarov3.data.model.keywords.KeywordSingle;
import fr.fentefen.lefigarov3.data.work.GraphQLArticleWorker;
import fr.fentefen.lefigarov3.ui.activities.ArticleActivity;
import fr.fentefen.lefigarov3.ui.activities.SingleSectionCategoryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import tv.melsadex.sdk.core.AdCore;
import tv.melsadex.sdk.core.components.player.EndScreen;
import tv.melsadex.sdk.core.components.player.VideoPlayerComponent$3;
import tv.melsadex.sdk.utils.Utils;
import tv.melsadex.sdk.utils.ViewUtils;
import tv.melsadex.sdk.utils.browser.BrowserActivity;

/**
 * Aggregates multiple click listeners in one class, the handled click is selected by action code.
 */
public final class ClickDispatcher3 implements View.OnClickListener {

    /*
        action codes:
        - 0 - AiSearchFragment - keyword click
        - 1 - ArticleAlertsFragment - author click
        - 2 - ArticleAlertsFragment - keyword click
        - 3 - HtmlUtils - copy recipe ingredients
        - 4 - ArticleFragment - subscribe article
        - 5 - ArticleFragment - trip link click
        - 6 - ArticleFragment - keyword click
        - 7 - ArticleFragment - related article click
        - 8 - ArticleFragment - other app click
        - 9 - EpisodeAdapter - related article click
        - 10 - BrowserActivity - open popup menu
        - 11 - ActivityProvider - send email to support
        - 12 - DebugSettingsFragment - copy text to clipboard
        - 13 - DebugSettingsFragment - copy ad info
        - 14 - GazetteCardView - favourite article click
        - 15 - VideoPlayerComponent(melsadex) - notify player restart
        - 16 - HomeSectionFragment - podcast show click event
        - 17 - HomeSectionFragment - read more button click
        - 18 - HomeSectionFragment - keyword click
        - 19 - HomeSectionFragment - link click
        - 20 - HomeSectionFragment - single article holder click
        - 21 - HomeSectionFragment - single native ad holder click
        - 22 - FragmentHolder - entrypoint article click
        - 23 - FragmentHolder - entrypoint deeplink click
        - 24 - HomeAdapter - home action item click
        - 25 - FragmentHolder - article link click
        - 26 - TopicHolder - topic inner title click
        - 27 - EpisodeAdapter - video card click
        - 28 - ActivityFinisher - finish pending activity
        - other - live score details click tracking
     */
    public final int action;
    /**
     * Object whose type depends on action: usually the fragment, adapter, holder or helper that
     * registered the click, but a TextView for 17 and an ArticleDetailsMatch for the default
     * branch.
     */
    public final Object target;
    /**
     * Per-action data such as a keyword, article, view or activity; each branch casts it to one
     * fixed type, so it must match the action it is paired with.
     */
    public final Object payload;

    /**
     * Stores the three values without validation, so a wrong pairing is found only when the
     * listener fires.
     */
    public ClickDispatcher3(int action, Object target, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    /**
     * The unchecked-cast suppression covers the cast of the adapter's item list to
     * ArrayList<LinkProfile> in action 27.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final void onClick(View v) {
        // Each case ends in break, or in return for the guards of action 28, so exactly one branch
        // runs per click.
        switch (action) {

            case 0:
                /*
                 * action code: 0 - AiSearchFragment - keyword click
                 * target: class instance
                 * payload: String keyword
                 */
                AiSearchFragment searchFragment = (AiSearchFragment) target;
                // The keyword is written into the search box before startSearch(true), so the
                // search is expected to read that text.
                String searchKeyword = (String) payload;
                searchFragment.inputEdit.setText(searchKeyword);
                searchFragment.startSearch(true);
                break;

            case 1:
                /*
                 * action code: 1 - ArticleAlertsFragment - author click
                 * target: class instance
                 * payload: Author
                 */
                ArticleFragment3.trackAuthorClick(((ArticleAlertsFragment) target).getActivity(), (Author) payload, "modalArticlePush");
                // Delegates to the static author tracker with the alerts fragment's activity and a
                // fixed location tag for this modal.
                break;

            case 2:
                /*
                 * action code: 2 - ArticleAlertsFragment - keyword click
                 * target: class instance
                 * payload: KeywordSingle
                 */
                KeywordSingle keywordSingle = (KeywordSingle) payload;
                // getActivity() is null once the fragment is detached, so the guard below skips
                // navigation instead of failing.
                Context alertsActivity = ((ArticleAlertsFragment) target).getActivity();
                if (alertsActivity != null && keywordSingle != null && alertsActivity.getApplicationContext() instanceof AppApplication) {
                    Map<String, Object> attributes2 = new HashMap<>();
                    // Attributes are passed to openActivity with destination code 9: the keyword's
                    // URL and name plus a fixed category id.
                    attributes2.put("category_id", 74112L);
                    attributes2.put("url", keywordSingle.getUrl());
                    attributes2.put("label", keywordSingle.getKeywordName());
                    ((LeFenbelixApplication) alertsActivity.getApplicationContext()).openActivity(alertsActivity, 9, attributes2);
                }
                break;

            case 3:
                /*
                 * action code: 3 - HtmlUtils - copy recipe ingredients
                 * target: class instance
                 * payload: View view
                 */
                HtmlUtils htmlUtils = (HtmlUtils) target;
                // The payload must be the root of the ingredients block, because the ids looked up
                // below are searched inside it.
                View view = (View) payload;

                Map<String, Object> attributes33 = new HashMap<>();
                Article recipeArticle = htmlUtils.article;
                attributes33.put("recipe_name", recipeArticle.getShareTitle());
                // The copy is recorded under the recipe's share title before any UI change.
                Analytics2.trackEvent(view.getContext(), 22003, attributes33);

                // The toast and the ingredientsCopied flag need the owning fragment; without it
                // the text is still copied and the button still updates.
                if (htmlUtils.fragment != null) {
                    htmlUtils.fragment.showKeywordToast(view.getContext().getString(R.string.recipe_ingredients_copied), false);
                    htmlUtils.fragment.ingredientsCopied = true;
                }

                String ingredients = recipeArticle.getIngredientsList();

                AppHelper.copyToClipboard(view.getContext(), ingredients);

                // Disabling the clickable child makes the copy a one-shot action for this view:
                // further taps reach no listener.
                view.findViewById(R.id.recipe_copy_ingredients_clickable).setClickable(false);
                view.findViewById(R.id.recipe_copy_ingredients_layout).setSelected(true);
                view.findViewById(R.id.recipe_copy_ingredients_text).setSelected(true);
                // Swaps the enabled graphic for the disabled one so the button shows the copied
                // state.
                ViewFinder.setVisibilities(view,
                        R.id.recipe_copy_ingredients_gfx_enable,
                        View.GONE,
                        R.id.recipe_copy_ingredients_gfx_disable,
                        View.VISIBLE);
                break;

            case 4:
                /*
                 * action code: 4 - ArticleFragment - subscribe article
                 * target: class instance
                 * payload: Article
                 */
                ArticleFragment3 fragment = (ArticleFragment3) target;
                Article article = (Article) payload;

                // Every link in the chain is null-checked because the fragment may already be
                // detached when the click arrives.
                if (fragment != null
                        && fragment.getActivity() != null
                        && fragment.getActivity().getApplication() instanceof AppApplication) {

                    // Clears the temporarily stored title and URL of a pending subscription before
                    // starting a new one with this article's data.
                    fragment.getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE).edit()
                            .remove("fr.fentefen.lefigarov3.data.subscribe_article_tmp_title")
                            .remove("fr.fentefen.lefigarov3.data.subscribe_article_tmp_url").apply();

                    Map<String, Object> attributes34 = new HashMap<>();
                    // These three attributes are handed to openActivity with destination code 15.
                    attributes34.put("location", 5);
                    attributes34.put("article_title", article.getTitle());
                    attributes34.put("url", article.getUrl());


                    ((LeFenbelixApplication) fragment.getActivity().getApplication()).openActivity(fragment.getActivity(), 15, attributes34);

                }
                break;

            case 5:
                /*
                 * action code: 5 - ArticleFragment - trip link click
                 * target: class instance
                 * payload: Trip
                 */
                Trip trip = (Trip) payload;

                fragment = (ArticleFragment3) target;

                // Opens the trip's call-to-action URL through the fragment's activity.
                AppHelper.openUrl(fragment.getActivity(), trip.getCtaUrl());
                break;

            case 6:
                /*
                 * action code: 6 - ArticleFragment - keyword click
                 * target: class instance
                 * payload: Keyword
                 */
                fragment = (ArticleFragment3) target;
                Keyword keyword = (Keyword) payload;

                // The guard reads the activity's Application, while the call below goes through
                // the fragment's context.
                if (fragment.getActivity() != null && fragment.getActivity().getApplication() instanceof AppApplication) {

                    Map<String, Object> attributes27 = new HashMap<>();
                    attributes27.put("category_id", 74112L);
                    attributes27.put("url", keyword.getUrl());
                    attributes27.put("label", keyword.getName());
                    // Unlike the alerts keyword branch, this one also sends "article" as location.
                    attributes27.put("location", "article");


                    ((LeFenbelixApplication) fragment.getContext().getApplicationContext()).openActivity(fragment.getContext(), 9, attributes27);

                }
                break;

            case 7:
                /*
                 * action code: 7 - ArticleFragment - related article click
                 * target: class instance
                 * payload: ArticleBase
                 */
                fragment = (ArticleFragment3) target;
                ArticleBase articleBase = (ArticleBase) payload;

                // Inside an ArticleActivity the article opens in place; elsewhere LaunchHelper
                // starts it with the fragment's last refresh time and article index.
                if (fragment.getActivity() instanceof ArticleActivity) {
                    ((ArticleActivity) fragment.getActivity()).openArticle(articleBase.getUrl());
                } else {
                    LaunchHelper.openArticle(fragment.getActivity(), fragment.lastRefreshTime, articleBase.getUrl(), fragment.articleIndex, false, false);
                }
                break;

            case 8:
                /*
                 * action code: 8 - ArticleFragment - other app click
                 * target: class instance
                 * payload: OtherApps
                 */
                fragment = (ArticleFragment3) target;
                OtherApps otherApps = (OtherApps) payload;

                Map<String, Object> attributes4 = new HashMap<>();
                attributes4.put("app_name", otherApps.getAppName());
                attributes4.put("app_id", otherApps.getPackageName());
                attributes4.put("location", "article");
                // The app click is tracked before leaving for the store page, so the event is sent
                // even if the store cannot be opened.
                Analytics2.trackEvent(fragment.getActivity(), 16, attributes4);

                AppHelper.openPlayStore(fragment.getActivity(), otherApps.getPackageName());
                break;

            case 9:
                /*
                 * action code: 9 - EpisodeAdapter - related article click
                 * target: class instance
                 * payload: ArticleBase
                 */
                EpisodeAdapter adapter = (EpisodeAdapter) target;

                articleBase = (ArticleBase) payload;

                // The adapter's owner is cast to ArticleFragment3, so this action assumes the
                // adapter was created by an article screen.
                fragment = (ArticleFragment3) adapter.owner;
                if (fragment.getActivity() instanceof ArticleActivity) {
                    ((ArticleActivity) fragment.getActivity()).openArticle(articleBase.getUrl());
                } else {
                    LaunchHelper.openArticle(fragment.getActivity(), fragment.lastRefreshTime, articleBase.getUrl(), fragment.articleIndex, false, false);
                }
                break;

            case 10:
                /*
                 * action code: 10 - BrowserActivity - open popup menu
                 * target: class instance
                 * payload: ImageButton
                 */
                BrowserActivity activity = (BrowserActivity) target;
                ImageButton overflowMenu = (ImageButton) payload;

                // 4 dp converted to pixels for the current screen density.
                int dpOffset10 = ViewUtils.dpToPx(activity.getApplicationContext(), 4);
                // No popup is shown when this field is null.
                PopupWindow popupWindow = activity.L;

                if (popupWindow != null) {
                    // The y offset is minus the action bar height plus 4 dp. For example, with a
                    // 112 px height and 8 px for 4 dp, the popup appears 104 px above the anchor's
                    // bottom edge.
                    popupWindow.showAsDropDown(overflowMenu, 0,
                            (int) activity.getResources().getDimension(R.dimen.melsadex_action_bar_default_height_material) * -1 + dpOffset10);
                }
                break;

            case 11:
                /*
                 * action code: 11 - ActivityProvider - send email to support
                 * target: class instance
                 * payload: HelpTopics
                 */
                ActivityProvider fragment1 = (ActivityProvider) target;
                HelpTopics helpTopics = (HelpTopics) payload;

                // The subject resource is formatted with the app-name string as its argument; the
                // topic resource becomes the body text.
                AppHelper.sendSupportEmail(fragment1.getActivity(),
                        fragment1.getString(helpTopics.getSubjectId(), fragment1.getString(R.string.help_app_name)),
                        fragment1.getString(helpTopics.getTopicId()));
                break;

            case 12:
                /*
                 * action code: 12 - DebugSettingsFragment - copy text to clipboard
                 * target: class instance
                 * payload: String text
                 */
                DebugSettingsFragment fragment2 = (DebugSettingsFragment) target;
                String token = (String) payload;

                AppHelper.copyToClipboard(fragment2.getContext(), token);

                // Fixed, untranslated confirmation text, as with the ad-info copy below.
                Toast.makeText(fragment2.getContext(), "Copied", Toast.LENGTH_SHORT).show();
                break;

            case 13:
                /*
                 * action code: 13 - DebugSettingsFragment - copy ad info
                 * target: class instance
                 * payload: AdInfo info
                 */
                DebugSettingsFragment debugSettingsFragment = (DebugSettingsFragment) target;
                AdInfo adInfo = (AdInfo) payload;

                // The clipboard copy uses the activity as its Context, while the toast uses
                // getContext().
                AppHelper.copyToClipboard(debugSettingsFragment.getActivity(), adInfo.toString());
                Toast.makeText(debugSettingsFragment.getContext(), "Copied", Toast.LENGTH_SHORT).show();

                break;

            case 14:
                /*
                 * action code: 14 - GazetteCardView - favourite article click
                 * target: class instance
                 * payload: View view
                 */
                GazetteCardView card = (GazetteCardView) target;
                View subscribeButton = (View) payload;

                // The button's selected state is the current favourite state, so a click flips it:
                // false becomes true (add) and true becomes false (remove).
                boolean wasSelected = subscribeButton.isSelected();
                boolean subscribeMode = !wasSelected;

                Map<String, Object> attributes = new HashMap<>();

                // Title is added only when the text layer, its title and the title text are all
                // present and non-empty; otherwise the event has no article_title.
                if (!(card.slide.getTextLayer() == null
                        || card.slide.getTextLayer().getTitle() == null
                        || TextUtils.isEmpty(card.slide.getTextLayer().getTitle().getText()))) {

                    // The title text may hold HTML, so it is parsed and sent as plain text.
                    CharSequence title = Html.fromHtml(card.slide.getTextLayer().getTitle().getText());

                    attributes.put("article_title", title.toString());
                }

                attributes.put("url", card.slide.getRelatedArticle().getUrl());
                attributes.put("feature", "favourite");
                attributes.put("location", "story");
                // Sends the new state after the toggle, not the old one.
                attributes.put("is_subsribe", subscribeMode);

                Analytics2.trackEvent(card.getContext(), 90042, attributes);

                // The UI is updated right away, before the add or remove work has run.
                subscribeButton.setSelected(subscribeMode);
                // Adding goes through a background work request, while removing goes through a
                // service intent.
                if (!wasSelected) {
                    // schedule a background job that stores the article as favourite
                    String favouriteUrl = card.slide.getRelatedArticle().getUrl();
                    // Insertion order is kept for the work input; resource_id is put explicitly as
                    // null.
                    Map<String, Object> workValues = new LinkedHashMap<>();
                    workValues.put("url", favouriteUrl);
                    workValues.put("resource_id", null);
                    workValues.put("article_favourite", Boolean.TRUE);
                    WorkData inputData = new WorkData(workValues);
                    // Input is validated before it is attached to the request.
                    WorkDataHelper.validate(inputData);
                    OneTimeWorkBuilder requestBuilder = new OneTimeWorkBuilder(GraphQLArticleWorker.class);
                    requestBuilder.workSpec.input = inputData;
                    WorkRequest workRequest = requestBuilder.build();
                    WorkManagerHolder scheduler = WorkManagerHolder.getInstance();
                    // Without a scheduler instance the request is never enqueued, and an
                    // illegal-state failure is reported instead.
                    if (scheduler != null) {
                        scheduler.enqueue(workRequest);
                    } else {
                        Failures.illegalState("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                    }
                } else {
                    Context cardContext = card.getContext();
                    String removedUrl = card.slide.getRelatedArticle().getUrl();
                    Intent serviceIntent = new Intent(cardContext, ArticleDatabaseService.class);
                    // The numeric extra under the TEXT key selects the service operation; URL and
                    // favourite=false name the article to update.
                    serviceIntent.putExtra("android.intent.extra.TEXT", 17);
                    serviceIntent.putExtra("article_url", removedUrl);
                    serviceIntent.putExtra("article_favourite", false);
                    cardContext.startService(serviceIntent);
                }
                break;

            case 15:
                /*
                 * action code: 15 - VideoPlayerComponent(melsadex) - notify player restart
                 * target: class instance
                 * payload: View endScreen
                 */
                VideoPlayerComponent$3 playerListener = (VideoPlayerComponent$3) target;
                // The payload must be an EndScreen even though only View methods are used after
                // the cast.
                View endScreen = (EndScreen) payload;
                playerListener.a.h.c(AdCore.c("notifyPlayerRestartIntent()"));
                // The task, which hides the end screen, is posted only while the end screen is not
                // already GONE.
                if (endScreen.getVisibility() != View.GONE) {
                    Utils.b(new ViewVisibilityTask(endScreen, View.GONE));
                }
                break;

            case 16:
                /*
                 * action code: 16 - HomeSectionFragment - Podcast show click event
                 * target: class instance
                 * payload: PodcastShow podcast
                 */
                HomeSectionFragment podcastOwner = (HomeSectionFragment) target;
                PodcastShow podcastShow = (PodcastShow) payload;
                // The container is made visible first, since replace() below puts the podcast
                // fragment into that same view.
                if (podcastOwner.getActivity() != null && podcastOwner.getActivity().findViewById(R.id.fragment_container) != null) {
                    podcastOwner.getActivity().findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
                }
                String slug = podcastShow.getSlug();
                Fragment podcastFragment = new PodcastShowFragment();
                Bundle bundle = new Bundle();
                // The slug tells the new fragment which show to load, and the false flag marks the
                // launch as coming from the app, not a deep link.
                bundle.putString("slug_id", slug);
                bundle.putBoolean("is_from_deeplink", false);
                podcastFragment.setArguments(bundle);
                FragmentManager supportFragmentManager = podcastOwner.getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.fragment_container, podcastFragment, null);
                // Added to the back stack, so Back returns to the home section.
                transaction.addToBackStack(null);
                // Allowing state loss lets the commit run even after the activity has saved its
                // state, at the cost of this transaction possibly not being restored.
                transaction.commitAllowingStateLoss();
                break;

            case 17:
                /*
                 * action code: 17 - HomeSectionFragment - read more button click
                 * target: TextView description
                 * payload: View moreLayout
                 */
                TextView description = (TextView) target;
                View moreLayout = (View) payload;
                // Toggles between expanded and collapsed. Example: if maxLines is
                // Integer.MAX_VALUE (expanded), it drops to 6, the arrow is deselected, the label
                // says read more and the fade appears; any other value expands.
                if (description.getMaxLines() == Integer.MAX_VALUE) {
                    description.setMaxLines(6);
                    moreLayout.findViewById(R.id.description_more_arrow).setSelected(false);
                    ((TextView) moreLayout.findViewById(R.id.description_more_text))
                            .setText(R.string.podcast_show_read_more);
                    // The fade is shown only while collapsed, to hint at text cut off below.
                    moreLayout.findViewById(R.id.keyword_description_fading_bottom).setVisibility(View.VISIBLE);
                } else {
                    // Integer.MAX_VALUE is the expanded marker that the check above tests for.
                    description.setMaxLines(Integer.MAX_VALUE);
                    moreLayout.findViewById(R.id.description_more_arrow).setSelected(true);
                    ((TextView) moreLayout.findViewById(R.id.description_more_text))
                            .setText(R.string.podcast_show_read_less);
                    moreLayout.findViewById(R.id.keyword_description_fading_bottom).setVisibility(View.GONE);
                }
                break;

            case 18:
                /*
                 * action code: 18 - HomeSectionFragment - keyword click
                 * target: class instance
                 * payload: Keyword keyword
                 */
                HomeSectionFragment keywordOwner = (HomeSectionFragment) target;
                Keyword sectionKeyword = (Keyword) payload;
                Context keywordActivity = keywordOwner.getActivity();
                String keywordLabel = sectionKeyword.getName();
                // Label and display label both come from the keyword name.
                String keywordDisplayLabel = sectionKeyword.getName();
                String keywordUrl = sectionKeyword.getUrl();
                Intent keywordIntent = new Intent(keywordActivity, SingleSectionCategoryActivity.class);
                keywordIntent.putExtra("category_id", 74112L);
                keywordIntent.putExtra("label", keywordLabel);
                keywordIntent.putExtra("display_label", keywordDisplayLabel);
                // Null casts pick the String overload of putExtra; the extras exist with null
                // values.
                keywordIntent.putExtra("type_ranking", (String) null);
                keywordIntent.putExtra("url", keywordUrl);
                keywordIntent.putExtra("location", (String) null);
                // Starts the category screen directly, without the application-level openActivity
                // used by other keyword branches.
                keywordActivity.startActivity(keywordIntent);
                break;

            case 19:
                /*
                 * action code: 19 - HomeSectionFragment - link click
                 * target: class instance
                 * payload: LinkProfile rubric
                 */
                HomeSectionFragment linkOwner = (HomeSectionFragment) target;
                LinkProfile rubric = (LinkProfile) payload;
                if (linkOwner.getActivity() != null && linkOwner.getActivity().getApplication() instanceof AppApplication) {
                    // A malformed or unhandled URL, for example one with no activity to view it,
                    // is logged instead of crashing the click.
                    try {
                        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(rubric.getUrl()));
                        viewIntent.setAction("android.intent.action.VIEW");
                        // The flag asks for a separate task for the opened content.
                        viewIntent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        linkOwner.getActivity().startActivity(viewIntent);
                    } catch (Exception e) {
                        AppHelper.logError(e);
                    }
                }
                break;

            case 20:
                /*
                 * action code: 20 - HomeSectionFragment - single article holder click
                 * target: class instance
                 * payload: ArticleBase article
                 */
                HomeSectionFragment articleOwner = (HomeSectionFragment) target;
                ArticleBase sectionArticle = (ArticleBase) payload;
                // The section id and the ids returned by getArticleIds for the clicked article are
                // passed along with the article; the third argument is null.
                HomeSectionFragment.openArticle(articleOwner.getActivity(), sectionArticle, null,
                        articleOwner.sectionId, articleOwner.getArticleIds(sectionArticle.getId()));
                break;

            case 21:
                /*
                 * action code: 21 - HomeSectionFragment - single native ad holder click
                 * target: class instance
                 * payload: TBLNativeUnit unit
                 */
                HomeSectionFragment adOwner = (HomeSectionFragment) target;
                TBLNativeUnit unit = (TBLNativeUnit) payload;
                // The native unit handles its own attribution click with the hosting activity.
                unit.handleAttributionClick(adOwner.getActivity());
                break;

            // Same opening path as action 20, but the fragment is reached through the holder.
            case 22:
                /*
                 * action code: 22 - FragmentHolder - entrypoint article click
                 * target: class instance
                 * payload: ArticleBase article
                 */
                HomeSectionFragment.openArticle(
                        ((FragmentHolder) target).fragment.getActivity(),
                        (ArticleBase) payload,
                        null,
                        ((HomeSectionFragment) ((FragmentHolder) target).fragment).sectionId,
                        ((HomeSectionFragment) ((FragmentHolder) target).fragment)
                                .getArticleIds(((ArticleBase) payload).getId()));
                break;

            case 23:
                /*
                 * action code: 23 - FragmentHolder - entrypoint deeplink click
                 * target: class instance
                 * payload: LinkProfile linkProfile
                 */
                LinkProfile deeplink = (LinkProfile) payload;
                HomeSectionFragment deeplinkOwner = (HomeSectionFragment) ((FragmentHolder) target).fragment;
                // Same VIEW intent as action 19, but without the try/catch, so a launch failure is
                // not caught here.
                if (deeplinkOwner.getActivity() != null && deeplinkOwner.getActivity().getApplication() instanceof AppApplication) {
                    Intent deeplinkIntent = new Intent("android.intent.action.VIEW", Uri.parse(deeplink.getUrl()));
                    deeplinkIntent.setAction("android.intent.action.VIEW");
                    deeplinkIntent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    deeplinkOwner.getActivity().startActivity(deeplinkIntent);
                }
                break;

            case 24:
                /*
                 * action code: 24 - HomeAdapter - home action item click
                 * target: class instance
                 * payload: ArticleBaseLinkProfile entryPointDeeplink
                 */
                ArticleBaseLinkProfile actionItem = (ArticleBaseLinkProfile) payload;
                HashMap<String, Object> attributes24 = MapUtils.pairEntryMap("location", "menu_en_ce_moment", "feature", "menu");
                attributes24.put("feature_details", actionItem.getTitle());
                attributes24.put("link_url", actionItem.getUrl());
                Fragment homeFragment = ((HomeAdapter) target).fragment;
                // The event is sent before the guard below, so it is tracked even when navigation
                // is skipped.
                Analytics2.trackEvent(homeFragment.getActivity(), 48, attributes24);
                if (homeFragment.getActivity() != null && homeFragment.getActivity().getApplicationContext() instanceof AppApplication) {
                    Map<String, Object> linkAttributes24 = new HashMap<>();
                    linkAttributes24.put("url", actionItem.getUrl());
                    ((LeFenbelixApplication) homeFragment.getActivity().getApplicationContext()).openActivity(homeFragment.getActivity(), 17, linkAttributes24);
                }
                break;

            case 25:
                /*
                 * action code: 25 - FragmentHolder - article link click
                 * target: class instance
                 * payload: ArticleBaseLinkProfile entryPoint
                 */
                ArticleBaseLinkProfile entryPoint = (ArticleBaseLinkProfile) payload;
                ArticleBase entryArticle = entryPoint.getArticleBase();
                HomeSectionFragment entryOwner = (HomeSectionFragment) ((FragmentHolder) target).fragment;
                // An entry point that carries an article opens it as an article; otherwise it
                // falls back to opening its URL through destination 17.
                if (entryArticle != null) {
                    HomeSectionFragment.openArticle(entryOwner.getActivity(), entryPoint.getArticleBase(), null, entryOwner.sectionId,
                            entryOwner.getArticleIds(entryPoint.getArticleBase() != null ? entryPoint.getArticleBase().getId() : null));
                } else if (entryOwner.getActivity() != null && entryOwner.getActivity().getApplicationContext() instanceof AppApplication) {
                    Map<String, Object> attributes25 = new HashMap<>();
                    attributes25.put("url", entryPoint.getUrl());
                    ((LeFenbelixApplication) entryOwner.getActivity().getApplicationContext()).openActivity(entryOwner.getActivity(), 17, attributes25);
                }
                break;

            case 26:
                /*
                 * action code: 26 - TopicHolder - topic inner title click
                 * target: class instance
                 * payload: TopicInnerInfo innerInfo
                 */
                TopicInnerInfo innerInfo = (TopicInnerInfo) payload;
                Context topicActivity = ((TopicHolder) target).fragment.getActivity();
                // The title is parsed from HTML twice, giving identical label and display label.
                String topicLabel = Html.fromHtml(innerInfo.getTitle()).toString();
                String topicDisplayLabel = Html.fromHtml(innerInfo.getTitle()).toString();
                // Topics use a default ranking type and their own category id, unlike the keyword
                // branches, which pass null for ranking.
                String typeRanking = fr.fentefen.lefigarov3.CommonsBase.TOPIC_DEFAULT_RANKING_TYPE;
                String topicUrl = innerInfo.getUrl();
                Intent topicIntent = new Intent(topicActivity, SingleSectionCategoryActivity.class);
                topicIntent.putExtra("category_id", 74096L);
                topicIntent.putExtra("label", topicLabel);
                topicIntent.putExtra("display_label", topicDisplayLabel);
                topicIntent.putExtra("type_ranking", typeRanking);
                topicIntent.putExtra("url", topicUrl);
                topicIntent.putExtra("location", (String) null);
                topicActivity.startActivity(topicIntent);
                break;

            case 27:
                /*
                 * action code: 27 - EpisodeAdapter - video card click
                 * target: class instance
                 * payload: LinkProfile video
                 */
                EpisodeAdapter episodeAdapter = (EpisodeAdapter) target;
                LinkProfile linkProfile = (LinkProfile) payload;
                // The whole adapter item list is passed with the clicked video's id, so the player
                // can start at that video within the list; requireActivity() throws if the
                // fragment is not attached.
                VideoPlayerHelper.openVideoPlayer(((HomeSectionFragment) episodeAdapter.owner).requireActivity(),
                        (ArrayList<LinkProfile>) episodeAdapter.items,
                        linkProfile.getVideoId(),
                        false);
                break;

            case 28:
                /*
                 * action code: 28 - ActivityFinisher - finish pending activity
                 * target: ActivityFinisher helper
                 * payload: Activity activity
                 */
                ActivityFinisher finisher = (ActivityFinisher) target;
                Activity act = (Activity) payload;
                // Four guards, all needed for the finish to go ahead: not cancelled, still
                // pending, same activity as the one held by the weak reference, and not already
                // finishing or destroyed.
                if (finisher.cancelled) {
                    return;
                }
                if (!finisher.pending) {
                    return;
                }
                // Reference comparison: a stale click from an old activity instance does nothing.
                if (act != finisher.activityRef.get()) {
                    return;
                }
                if (act.isFinishing() || act.isDestroyed()) {
                    return;
                }
                // The callback is read into a local before clear(), so the value held at click
                // time is the one run after finish().
                FinishCallback callback = finisher.onDone;
                finisher.clear();
                // Finishing happens after clear(), so the finisher is already reset when the
                // activity starts closing.
                act.finish();
                if (callback != null) {
                    // The callback is optional and runs only after finish() has been requested.
                    callback.run();
                }
                break;

            default:
                /*
                 * live score details click tracking
                 * target: ArticleDetailsMatch
                 * payload: View view
                 */
                ArticleDetailsMatch articleDetailsMatch = (ArticleDetailsMatch) target;
                Map<String, Object> eventAttr = new HashMap<>();
                eventAttr.put("sport", articleDetailsMatch.getMainCompetitionId());
                eventAttr.put("game_state", articleDetailsMatch.getStatGameStatus());
                // The event uses the clicked view's context and carries the match's main
                // competition id under the key "sport".
                Analytics2.trackEvent(((View) payload).getContext(),
                        91031,
                        eventAttr);
                break;
        }
    }
}
