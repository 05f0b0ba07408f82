/*
 * Handles taps for many screens through one listener type, picking one of 26 numbered actions or a
 * fallback zoom-page action by the integer kind. A constructor stores the kind and three untyped
 * slots, and onClick casts those slots back to the types that its branch expects. The branches log
 * analytics events, open activities or fragments, send a recipe vote over the network, queue
 * background work and flip selection or expand states on views. A listener built with a kind whose
 * slots hold other types fails with a ClassCastException on the first tap, not when it is built.
 */
package evdarix.milibrisreader;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.nativead.NativeCustomFormatAd;
import com.evdarix.onereader.feature.article.model.ArticlesPageAdvertisementModel;
import com.evdarix.onereader.feature.zoom.view.ZoomView;

import fr.fenbelix.pleiads.ui.activities.PleiadsActivity;
import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.AIItem;
import fr.fentefen.lefigarov3.data.model.City;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType;
import fr.fentefen.lefigarov3.data.model.graphql.AuthorFirstItem;
import fr.fentefen.lefigarov3.data.model.graphql.LinkProfile;
import fr.fentefen.lefigarov3.data.model.graphql.Newsletter;
import fr.fentefen.lefigarov3.data.model.graphql.Poll;
import fr.fentefen.lefigarov3.data.model.graphql.RecipeThematic;
import fr.fentefen.lefigarov3.data.model.graphql.TopicFirstItem;
import fr.fentefen.lefigarov3.data.model.graphql.User;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastEpisode;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastShow;
import fr.fentefen.lefigarov3.data.model.graphql.post.Post;
import fr.fentefen.lefigarov3.data.model.graphql.post.PostSimplified;
import fr.fentefen.lefigarov3.data.model.graphql.recipe.RelatedRecipeInfo;
import fr.fentefen.lefigarov3.data.work.BuildHPPodcastShowsWorker;
import fr.fentefen.lefigarov3.data.workers.NewsletterSubscribeWorker;
import fr.fentefen.lefigarov3.ui.activities.ArticleActivity;
import fr.fentefen.lefigarov3.ui.activities.WelcomePackArticleActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import tv.melsadex.sdk.InReadAd;
import tv.melsadex.sdk.MelsadexFullScreenActivity;
import tv.melsadex.sdk.android.databinding.MelsadexFullscreenActivityBinding;
import tv.melsadex.sdk.core.AdCore;
import tv.melsadex.sdk.core.InReadAdForFullscreen;

public final class ClickActionListener implements View.OnClickListener {
    /**
     * Chooses the switch branch in onClick; any value outside 0 to 25 falls through to the default
     * zoom-page branch.
     */
    public final int kind;
    /**
     * The three slots are untyped and final, set once by a constructor; what each slot holds
     * depends on kind, and onClick casts it back on every tap.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Fills the same three slots as the Object overload; a String third argument makes the call
     * resolve to this overload.
     */
    public ClickActionListener(int kind, Object first, Object second, String third) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.second = second;
    }

    /**
     * General constructor; the caller must pass slot values whose types match the branch that kind
     * selects.
     */
    public ClickActionListener(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Fixes kind at 21 and places the arguments in the slots that case 21 reads: poll in first,
     * context in second and location in third.
     */
    public ClickActionListener(String location, Poll poll, Context context) {
        this.kind = 21;
        this.third = location;
        this.first = poll;
        this.second = context;
    }

    @Override
    public final void onClick(View view) {
        // Copies the fields into locals once, so each branch casts the locals and not the fields.
        int kind = this.kind;
        // Source value that case 19 passes when the player is missing or is not in mode 1.
        int defaultSource = 2;
        // Does two jobs: case 14 passes it as a visibility, where 0 equals View.VISIBLE, and the
        // default branch turns it into a 1-or-0 flag.
        int zero = 0;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0: {
                // Logs which AI search source was tapped; the false and the string in third go
                // straight through to the tracker.
                AiSearchFragment.trackSourceClick((FragmentActivity) first, (AIItem) second, false, (String) third);
                break;
            }
            case 1: {
                HtmlUtils htmlUtils = (HtmlUtils) first;
                // Holds the ids of the five star views; the loop below reads up to five of them
                // from the view group in third.
                int[] ints = (int[]) second;
                ViewGroup viewGroup = (ViewGroup) third;
                Article article = htmlUtils.article;
                // Only a run of selected stars counted from the first star sets the rating. For
                // example, with stars 1 to 3 selected, 4 not selected and 5 selected, the loop
                // stops at star 4 and the vote is 3.
                int highestVote = 0;
                // count the selected stars and lock them
                for (int i = 0; i < 5 && viewGroup.findViewById(ints[i]).isSelected(); i++) {
                    highestVote++;
                    viewGroup.findViewById(ints[i]).setClickable(false);
                }
                // Disables the vote button and its clickable area, so a second tap cannot send
                // another vote while this one is in flight.
                viewGroup.findViewById(R.id.recipe_vote_button_layout).setEnabled(false);
                viewGroup.findViewById(R.id.recipe_vote_button_clickable).setClickable(false);

                HashMap<String, Object> params = new HashMap<>();
                params.put("recipe_name", article.getShareTitle());
                params.put("note_value", highestVote);
                // Event 22004 records the recipe title and the star count before the request goes
                // out, so it is logged even if the request fails.
                Analytics2.trackEvent(viewGroup.getContext(), 22004, params);

                FenbelixGraphQlService service = ApiService.graphQlService;
                // Builds the GraphQL mutation body by hand, with the star count as rating and the
                // article id as the recipe id.
                String body = String.format("{\"variables\":{\"addVoteForRecipeInput\":{\"rating\":%d,\"id\":\"%s\"}},\"query\":\"mutation AddVoteForRecipe($addVoteForRecipeInput: AddVoteForRecipeInput!) {addVoteForRecipe(input: $addVoteForRecipeInput){voteCount}}\"}", highestVote, article.getId());

                ContentType mediaType = null;
                // If the media type string fails to parse, mediaType stays null and the request
                // below is built with a null media type.
                try {
                    mediaType = MediaTypes.parse("application/json; charset=utf-8");
                } catch (IllegalArgumentException ignored) {
                }
                // The request is queued without blocking; RecipeVoteCallback receives the helper,
                // the star container and the vote count so it can act on the reply.
                service.postQuery(okhttp3.RequestBody.create(body, mediaType != null ? okhttp3.MediaType.parse(mediaType.mediaType) : null)).enqueue(new RecipeVoteCallback(htmlUtils, viewGroup, highestVote));
                break;
            }
            case 2: {
                HtmlUtils htmlUtils = (HtmlUtils) first;
                View unusedView = (View) second;
                View view_ = (ViewGroup) third;
                HashMap<String, Object> params_ = new HashMap<>();
                params_.put("recipe_name", htmlUtils.article.getShareTitle());
                // Event 22002 records the recipe title when the hidden ingredients are shown.
                Analytics2.trackEvent(unusedView.getContext(), 22002, params_);

                // Sets the fragment's adsLoaded flag from this tap; other code reads the field.
                htmlUtils.fragment.adsLoaded = true;

                // Hides the fading overlay and its clickable area; the 8 passed here equals
                // View.GONE.
                ViewFinder.setVisibilities(unusedView, R.id.recipe_ingredients_fading_layout, 8, R.id.recipe_ingredients_fading_clickable, View.GONE);
                unusedView.findViewById(R.id.recipe_hidden_ingredients_layout).setVisibility(View.VISIBLE);

                // The view in third is optional, so a null skips this step.
                if (view_ != null) view_.setVisibility(View.VISIBLE);
                break;
            }
            case 3: {
                ArticleFragment3 articleFragment = (ArticleFragment3) first;
                String unusedString1 = (String) third;
                PurchaseInfo subPurchaseInfo = (PurchaseInfo) second;
                ArticleFragment3 articleFragment1 = articleFragment;

                // The article title and URL are kept in the private preferences under fixed keys,
                // and only when the fragment has an article.
                if (articleFragment1.article != null) {
                    articleFragment1.getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE)
                            .edit()
                            .putString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_title", articleFragment.article.getShareTitle())
                            .putString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_url", articleFragment.article.getUrl())
                            .apply();
                }
                // The purchase path runs only when the fragment sits in an ArticleActivity;
                // anywhere else the tap only saves the preferences above.
                if (articleFragment1.getActivity() != null && articleFragment1.getActivity() instanceof ArticleActivity) {
                    ((ArticleActivity) articleFragment1.getActivity()).activityHelper.setData(articleFragment.article.getUrl(), 17, null, articleFragment.article.getShareTitle(), null, unusedString1);

                    ArticleActivity activity1 = (ArticleActivity) articleFragment1.getActivity();
                    String sku_ = (String) subPurchaseInfo.first;
                    // No purchase starts when the activity helper is missing or the SKU taken from
                    // the purchase info is null or empty.
                    if (activity1.activityHelper != null && !TextUtils.isEmpty(sku_)) {
                        activity1.activityHelper.makeSubscriptionPurchase(sku_);
                    }
                }
                break;
            }
            case 4: {
                ArticleFragment3 articleFragment = (ArticleFragment3) first;
                RelatedRecipeInfo unusedInfo = (RelatedRecipeInfo) second;
                RecipeThematic unusedThematic = (RecipeThematic) third;

                HashMap<String, Object> analyticsParams_ = new HashMap<>();
                analyticsParams_.put("content_type", unusedInfo.getTitle());
                // Html.fromHtml strips markup from the thematic title, so the analytics value is
                // plain text.
                analyticsParams_.put("content_name", Html.fromHtml(unusedThematic.getTitle()).toString());
                Analytics2.trackEvent(view.getContext(), 22005, analyticsParams_);

                HashMap<String, Object> extraParams = new HashMap<>();
                extraParams.put("url", unusedThematic.getUrl());

                // Opens activity code 17 through the application object, with the thematic URL as
                // the only extra parameter.
                AppApplication application = (AppApplication) articleFragment.getActivity().getApplicationContext();
                FragmentActivity activity = articleFragment.getActivity();
                ((LeFenbelixApplication) application).openActivity(activity, 17, extraParams);
                break;
            }
            case 5: {
                EditFieldFragment fragmentArg = (EditFieldFragment) first;
                String keyArg = (String) third;
                SerializableBox valueArg = (SerializableBox) second;
                EditFieldFragment fragment = fragmentArg;

                // Each step below fetches the fragment's view again and checks it for null, so a
                // fragment without a view turns every step into a no-op and nothing throws.
                View root = fragment.getView();
                if (root != null) {
                    View background = root.findViewById(R.id.edit_background);
                    if (background != null) background.setVisibility(View.VISIBLE);
                }

                View root1 = fragment.getView();
                if (root1 != null) {
                    TextView nameView = root1.findViewById(R.id.edit_field_name);
                    if (nameView != null) nameView.setText(keyArg);
                }

                View root2 = fragment.getView();
                if (root2 != null) {
                    EditText fieldEditTexts = root2.findViewById(R.id.edit_field_value);
                    // Puts the stored value into the edit field; the box's value is cast to
                    // CharSequence, so it must hold text.
                    if (fieldEditTexts != null) fieldEditTexts.setText((CharSequence) valueArg.value);
                }
                View root3 = fragment.getView();
                if (root3 != null) {
                    View editText = (EditText) root3.findViewById(R.id.edit_field_value);
                    // Requesting focus last puts the cursor in the field only after the name and
                    // value are filled.
                    if (editText != null) editText.requestFocus();
                }
                break;
            }
            case 6: {
                final View v = (View) first;
                City city = (City) second;
                String mainUrl = (String) third;
                ElectionCityHelper.trackCitySearch(v.getContext(), city, mainUrl);
                break;
            }
            case 7: {
                NativeCustomFormatAd ad = (NativeCustomFormatAd) first;
                ViewGroup view1 = (ViewGroup) second;
                String pleiadsId = (String) third;
                // Reports a click on the ad's asset named "Button" before leaving the screen, so
                // the click is counted even if the activity below fails to start.
                ad.performClick("Button");
                Context context = view1.getContext();

                Intent intent = new Intent(context, PleiadsActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                // setFlags replaces any flags already on the intent with only
                // FLAG_ACTIVITY_MULTIPLE_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                intent.putExtra("pleiads_id", pleiadsId);
                context.startActivity(intent);
                break;
            }
            case 8: {
                HomeSectionFragment fragment_ = (HomeSectionFragment) first;
                TopicFirstItem item = (TopicFirstItem) second;
                View view_1 = (View) third;

                Analytics2.trackEvent(fragment_.getActivity(), 47, item.getStatHashMap("HP"));

                // The copied link is the item URL with the result of appendUtmParams("copy") added
                // to its end.
                AppHelper.copyToClipboard(fragment_.getActivity(), item.getUrl() + AppHelper.appendUtmParams("copy"));

                // The copy button is restyled only when the row view exists and holds the
                // background view; the copy itself has already happened.
                if (view_1 != null && view_1.findViewById(R.id.article_new_copy_link_background) != null) {
                    view_1.findViewById(R.id.article_new_copy_link_background).setSelected(true);
                    ((TextView) view_1.findViewById(R.id.article_new_copy_link_text)).setText(R.string.article_details_new_copied_link);
                    // One color is used for the label text and as the icon's color filter, so the
                    // two match in the copied state.
                    final int color = fragment_.getResources().getColor(R.color.article_details_new_share_text_selected, null);
                    ((TextView) view_1.findViewById(R.id.article_new_copy_link_text)).setTextColor(color);
                    ((AppCompatImageView) view_1.findViewById(R.id.article_new_copy_link_gfx)).setColorFilter(color);
                }
                break;
            }
            case 9: {
                HomeSectionFragment fragment__ = (HomeSectionFragment) first;
                View v10 = (View) second;
                AuthorFirstItem item1 = (AuthorFirstItem) third;

                // With notifications on, the author subscription is bound right away, with false
                // as the last argument.
                if (AppHelper.areNotificationsEnabled(fragment__.requireContext())) {
                    fragment__.bindAuthorSubscribe(v10, item1.getName(), item1.getId(), false);
                } else {
                    // Without notifications, older pending state is cleared first, then the view,
                    // author name and author id are parked on the fragment for a later step.
                    fragment__.clearPendingViews();
                    fragment__.keywordView = v10;
                    fragment__.pendingPodcastTitle = item1.getName();
                    fragment__.pendingSearchTitle = item1.getId();
                    // Shows the in-app push info popup when the platform says a rationale should
                    // be shown, and otherwise asks for the push permission directly; both use the
                    // "journalistHeader" origin.
                    if (AppHelper.shouldShowNotificationRationale(fragment__.getActivity())) {
                        if (fragment__.getActivity() != null) AppHelper.showPushInfoPopup(fragment__.getActivity().findViewById(R.id.push_info_pop_up_background), "journalistHeader");
                    } else {
                        AppHelper.requestPushPermissionIfNeeded(fragment__.getActivity(), "journalistHeader");
                    }
                }
                break;
            }
            case 10: {
                Context activity = (FragmentActivity) first;
                ArticleBase article_1 = (ArticleBase) second;
                String unusedString = (String) third;

                // The share event takes its stat map from the article, keyed by the string in
                // third.
                Analytics2.trackEvent(activity, 46, article_1.getPartStatMapForShare(unusedString));
                // The shared text is the article's full share text with the "share" UTM parameters
                // built in; createChooser makes the user pick a target app on each share.
                Intent webIntent = AppHelper.createShareIntent(article_1.getShareTitle(), article_1.getFullShareText(AppHelper.appendUtmParams("share")));
                activity.startActivity(Intent.createChooser(webIntent, activity.getString(R.string.share_other_text)));
                break;
            }
            case 11: {
                HomeSectionFragment section = (HomeSectionFragment) first;
                ArticleBase unusedBase = (ArticleBase) second;
                PostSimplified unusedPost = (PostSimplified) third;
                // Opens the article with the post id, the section id and the section's article id
                // list, built around the tapped article's id.
                HomeSectionFragment.openArticle(section.getActivity(), unusedBase, unusedPost.getId(), section.sectionId, section.getArticleIds(unusedBase.getId()));
                break;
            }
            case 12: {
                HomeAdapter homeAdapter = (HomeAdapter) first;
                ArrayList<ArticleBase> relatedArticles = (ArrayList) second;
                LinkProfile video = (LinkProfile) third;
                // Opens the player on the video id and passes the related articles; the true flag
                // goes to openVideoPlayer unchanged.
                VideoPlayerHelper.openVideoPlayer(homeAdapter.fragment.requireActivity(), relatedArticles, video.getVideoId(), true);
                break;
            }
            case 13: {
                LayoutHolder adapter = (LayoutHolder) first;
                View view1_ = (View) second;
                Post post = (Post) third;
                HashMap<String, Object> params__ = new HashMap<>();
                params__.put("article", (Article) adapter.article);
                params__.put("location", "live");
                // Event 90018 logs a tap on a live post link, with the article and the fixed
                // location "live".
                Analytics2.trackEvent(view1_.getContext(), 90018, params__);

                int position = adapter.findIndex(post.getId());
                // A post that is not in the list gives a negative index, and nothing scrolls.
                if (position >= 0) {
                    adapter.scrollToItem(position, adapter.position);
                }
                break;
            }
            case 14: {
                LayoutHolder adapter = (LayoutHolder) first;
                View view1 = (View) second;
                ViewGroup liveSummaryLayout = (ViewGroup) third;
                HashMap<String, Object> params___ = new HashMap<>();
                params___.put("article", (Article) adapter.article);
                params___.put("location", "live");
                // Event 90019 logs a tap on the live summary toggle.
                Analytics2.trackEvent(view1.getContext(), 90019, params___);

                // The arrow's selected state marks an expanded summary, so it holds the state from
                // before this tap.
                boolean toggle = view1.findViewById(R.id.live_summary_more_arrow).isSelected();
                view1.findViewById(R.id.live_summary_more_arrow).setSelected(!toggle);

                TextView moreTextView = view1.findViewById(R.id.live_summary_more_text);
                // After the flip, a summary that was collapsed gets the hide label and an expanded
                // one gets the show-more label.
                moreTextView.setText(!toggle ? R.string.article_live_post_summary_hide : R.string.article_live_post_summary_show_more);

                // A summary that was expanded (toggle true) becomes GONE; a collapsed one gets 0,
                // which is View.VISIBLE.
                liveSummaryLayout.setVisibility(toggle ? View.GONE : zero);
                break;
            }
            case 15: {
                PodcastShow show = (PodcastShow) first;
                PodcastPlayerView player = (PodcastPlayerView) second;
                PodcastEpisode episode = (PodcastEpisode) third;
                boolean isSubscribed = show.isSubscribe();
                // The new subscription state is the opposite of the show's current flag; it is
                // written to the provider and also picks the analytics event.
                boolean value = !isSubscribed;
                Context activity_ = (FragmentActivity) player.activity;

                String slugId = show.getSlug();
                // The provider update and the rebuild work need an activity and a non-empty slug;
                // without them the tap only logs and refreshes.
                if (activity_ != null && slugId != null && slugId.length() > 0) {
                    ContentValues cv = new ContentValues();
                    cv.put("is_subscirbed", value);
                    // Writes the new flag to the podcast show row whose _id equals the slug.
                    activity_.getContentResolver().update(PodcastShowColumns.CONTENT_URI, cv, "_id = ?", new String[]{slugId});

                    // Queues a one-time BuildHPPodcastShowsWorker after the row changes, so the
                    // work runs on the updated data.
                    WorkItem workRequest = WorkRequests.oneTimeRequest(BuildHPPodcastShowsWorker.class);
                    WorkManagerHolder workManagerHolder = WorkManagerHolder.getInstance();

                    // A missing WorkManager logs the error and leaves the switch at once, which
                    // also skips the analytics event, both notifyChange calls and hiding the
                    // options background.
                    if (workManagerHolder == null) {
                        Logger2.error("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                        break;
                    }
                    workManagerHolder.enqueue(workRequest);
                }
                // Event 26008 is sent when the tap subscribes and 26009 when it unsubscribes, with
                // the episode's stat map for the player's mode.
                Analytics2.trackEvent(activity_, value ? 26008 : 26009, episode.getStatMap(player.mode));
                if (activity_ != null) {
                    // Notifies observers of both the show URI and the episode URI, so views bound
                    // to either one reload the changed flag.
                    activity_.getContentResolver().notifyChange(PodcastEpisodeContract.buildShowUri(show.getSlug()), null);
                    activity_.getContentResolver().notifyChange(PodcastEpisodeContract.buildEpisodeUri(episode.getSlug()), null);
                }
                // The options overlay closes after the action, whichever way it went.
                player.hideOptionsBackground();
                break;
            }
            case 16: {
                PodcastPlayerView playerView = (PodcastPlayerView) first;
                PodcastEpisode unusedEpisode = (PodcastEpisode) second;
                List<PodcastEpisode> unusedEpisodes = (List<PodcastEpisode>) third;
                PodcastPlayerView view1__ = playerView;
                // Toggles playback of the given episode within the given list, passing null as the
                // first argument; the options overlay closes afterwards.
                view1__.togglePlayback(null, unusedEpisode, unusedEpisodes);
                view1__.hideOptionsBackground();
                break;
            }
            case 17: {
                View view_2 = (View) first;
                Newsletter newsletter = (Newsletter) second;
                NewsletterFragment menuFragment = (NewsletterFragment) third;
                NewsletterFragment menuFragment1 = menuFragment;
                Switch newsletterSwitch = view_2.findViewById(R.id.menu_newsletter_item_switch);
                // The switch state at the moment of the tap becomes the requested subscription
                // state for this newsletter.
                boolean isChecked = newsletterSwitch.isChecked();
                String id = newsletter.getId();

                // A LinkedHashMap keeps the input keys in insertion order; validate checks the
                // data before it becomes worker input.
                LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                map.put("newsletter_id", id);
                map.put("is_subscribe", isChecked);
                WorkData data = new WorkData(map);
                WorkDataHelper.validate(data);

                OneTimeWorkBuilder workBuilder = new OneTimeWorkBuilder(NewsletterSubscribeWorker.class);
                // The map is attached as the worker's input, so NewsletterSubscribeWorker receives
                // the id and the flag.
                workBuilder.workSpec.input = data;
                WorkItem workRequest = workBuilder.build();
                WorkManagerHolder manager2 = WorkManagerHolder.getInstance();

                // With no WorkManager, only an error is logged: the user's newsletter list, the
                // analytics and the saved user all stay unchanged.
                if (manager2 != null) {
                    manager2.enqueue(workRequest);
                    // The in-memory user is updated right away to match the switch, without
                    // waiting for the worker; a null current user skips this.
                    if (isChecked) {
                        User user = AppConstants.currentUser;
                        if (user != null)
                            user.addNewsletter(newsletter.getId());
                    } else {
                        User user = AppConstants.currentUser;
                        if (user != null)
                            user.removeNewsletter(newsletter.getId());
                    }
                    HashMap<String, Object> statParams_ = new HashMap<>();
                    statParams_.put("is_subsribe", isChecked);
                    statParams_.put("newsletter_title", newsletter.getName());

                    // Event 135 records the subscribe flag and the newsletter name; saveLoggedUser
                    // then stores the user with its changed newsletter list.
                    Analytics2.trackEvent(menuFragment1.getActivity(), 135, statParams_);
                    AppHelper.saveLoggedUser(menuFragment1.getActivity());
                } else {
                    Logger2.error("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                }

                break;
            }
            case 18: {
                PodcastEpisodeController controllerArg = (PodcastEpisodeController) first;
                List<PodcastEpisode> targetPodcastEpisodes = (List<PodcastEpisode>) second;
                PodcastEpisode unusedEpisodeToDownload = (PodcastEpisode) third;
                PodcastEpisodeController controller = controllerArg;
                // Playback starts only when a list of episodes was supplied; a null list makes the
                // tap do nothing.
                if (targetPodcastEpisodes != null) {
                    controller.playEpisode(null, unusedEpisodeToDownload, targetPodcastEpisodes);
                }
                break;
            }
            case 19: {
                FragmentActivity activity_1 = (FragmentActivity) first;
                PodcastPlayerView player1 = (PodcastPlayerView) second;
                PodcastEpisode episode1 = (PodcastEpisode) third;
                // A null activity skips everything; otherwise the fragment container is made
                // visible before the detail fragment is placed in it.
                if (activity_1 != null) {
                    if (activity_1.findViewById(R.id.fragment_container) != null) {
                        activity_1.findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
                    }

                    // Source is 1 only when a player exists and is in mode 1; otherwise it is 2.
                    // For example, a player in mode 0 gives 2, and a player in mode 1 gives 1.
                    int defaultSource_ = (player1 == null || player1.mode != 1) ? defaultSource : 1;

                    String slugId_ = episode1.getSlug();
                    Fragment fragment_1 = new PodcastEpisodeDetailFragment();
                    Bundle arguments = new Bundle();
                    arguments.putString("slug_id", slugId_);
                    arguments.putInt("source", defaultSource_);
                    fragment_1.setArguments(arguments);
                    FragmentTransaction transaction = activity_1.getSupportFragmentManager().beginTransaction();
                    int id_ = R.id.fragment_container;
                    // Replacing the container's content and adding the transaction to the back
                    // stack lets the back button return to the previous screen.
                    transaction.replace(id_, fragment_1, null);
                    transaction.addToBackStack(null);
                    // commitAllowingStateLoss lets the commit go through even after the activity
                    // has saved its state, at the cost of losing the change if that state is
                    // restored.
                    transaction.commitAllowingStateLoss();

                }
                break;
            }
            case 20: {
                TextView descriptionTextView = (TextView) first;
                View rootView = (View) second;
                PodcastShowFragment podcastShowEpisodesFragment_ = (PodcastShowFragment) third;
                TextView text = descriptionTextView;
                // A max-lines value of Integer.MAX_VALUE marks an expanded description, so the tap
                // collapses it to 4 lines; any other value expands it.
                boolean toggle_ = text.getMaxLines() == Integer.MAX_VALUE;
                if (toggle_) {
                    text.setMaxLines(4);
                    rootView.findViewById(R.id.description_more_arrow).setSelected(false);
                    ((TextView) rootView.findViewById(R.id.description_more_text)).setText(podcastShowEpisodesFragment_.getString(R.string.podcast_show_read_more));
                } else {
                    text.setMaxLines(Integer.MAX_VALUE);
                    rootView.findViewById(R.id.description_more_arrow).setSelected(true);
                    ((TextView) rootView.findViewById(R.id.description_more_text)).setText(podcastShowEpisodesFragment_.getString(R.string.podcast_show_read_less));
                }
                break;
            }
            case 21: {
                String unusedLocation = (String) third;
                Poll unusedPoll = (Poll) first;
                Context context_ = (Context) second;

                // Event 50 records a poll login tap with the location, the fixed click text, the
                // poll question and the poll URL.
                HashMap variables = AnalyticsParams.mapOf("feature", "poll", "button_action", "login");
                variables.put("location", unusedLocation);
                variables.put("click_text", "Se Connecter");
                variables.put("article_title", unusedPoll.getQuestion());
                variables.put("url", unusedPoll.getUrl());

                Analytics2.trackEvent(context_, 50, variables);
                // Opens the login web view with the values 4 and 10, passed through unchanged.
                NavigationUtils.startLoginWebView(context_, 4, 10);
                break;
            }
            case 22: {
                FavouritesFragment favouritesFragment = (FavouritesFragment) first;
                ArticleBase article_2 = (ArticleBase) third;
                View view4 = (View) second;
                FavouritesFragment fragment2 = favouritesFragment;

                // In selection mode, a tap flips the row checkbox, mirrors its state on the margin
                // view and adds or removes the article id in the fragment's selection set.
                if (fragment2.isSelectionMode) {
                    View view2 = view4.findViewById(R.id.checkbox);
                    view2.setSelected(!view2.isSelected());
                    view4.findViewById(R.id.layout_margin).setSelected(view2.isSelected());

                    final String articleId = article_2.getId();
                    if (view2.isSelected()) fragment2.selectedArticleIds.add(articleId);
                    else fragment2.selectedArticleIds.remove(articleId);

                    HashMap params____ = AnalyticsParams.mapOf("location", "favoriteView");
                    // Event 90032 is sent when the row becomes selected and 90033 when it is
                    // deselected.
                    Analytics2.trackEvent(fragment2.getActivity(), view2.isSelected() ? 90032 : 90033, params____);

                    // The bottom bar is refreshed after each change, so it reflects the selection
                    // set as it now stands.
                    fragment2.updateBottomBar();
                } else {
                    // Opening needs an attached activity whose application is an AppApplication;
                    // otherwise the tap does nothing.
                    if (fragment2.getActivity() != null && fragment2.getActivity().getApplication() instanceof AppApplication) {
                        if (article_2.getType() == ArticleType.FIG_DATA) {
                            // open web preview
                            String dataUrl = article_2.getUrl() + "?noheader&utm_source=app&utm_medium=sms&utm_campaign=fr.fentefen.lefigarov3";
                            NavigationUtils.startWebView(fragment2.getActivity(), dataUrl, null, null);
                        } else {
                            HashMap<String, Object> params_1 = new HashMap<>();
                            final int categoryId = 74092;
                            params_1.put("category_id", (long) categoryId);
                            final String articleId = article_2.getId();
                            params_1.put("article_id", articleId);
                            // trying to build article list
                            final int ARTICLE_WINDOW_SIZE_HALF = 25;
                            final int ARTICLE_WINDOW_SIZE = ARTICLE_WINDOW_SIZE_HALF * 2;
                            ArrayList<String> list = new ArrayList<>();
                            int startIndex = -1;
                            // Only entries with a non-null article are added, so startIndex counts
                            // positions in this id list and not in filteredArticles; the first
                            // matching id wins.
                            for (Object entry : fragment2.filteredArticles) {
                                ArticleItem article__ = (ArticleItem) entry;
                                if (article__.article != null) {
                                    list.add(article__.article.getId());
                                    if (startIndex == -1 && articleId != null && articleId.equals(article__.article.getId())) {
                                        startIndex = list.size() - 1;
                                    }
                                }
                            }
                            // Fewer than 50 ids are sent in full. For example, 30 favourites send
                            // all 30 ids.
                            if (list.size() < ARTICLE_WINDOW_SIZE) {
                                // add everything
                                String[] allArray = new String[list.size()];
                                list.toArray(allArray);
                                params_1.put("articles", allArray);
                            } else {
                                int minWindowIndex = 0;
                                int maxWindowIndex = ARTICLE_WINDOW_SIZE_HALF;
                                if (startIndex != -1) {
                                    // Sets the window around the tapped item. With 60 ids and the
                                    // tap at index 40: min 15, max 65 clamped to 59, so 45 ids are
                                    // sent. At index 10: min stays 0, max 35, so 36 ids.
                                    if (startIndex > ARTICLE_WINDOW_SIZE_HALF) {
                                        minWindowIndex = startIndex - ARTICLE_WINDOW_SIZE_HALF;
                                    }
                                    maxWindowIndex = startIndex + ARTICLE_WINDOW_SIZE_HALF;
                                    // An id that was not found keeps the defaults 0 and 25, so the
                                    // first 26 ids are sent.
                                    if (maxWindowIndex >= list.size()) {
                                        maxWindowIndex = list.size() - 1;
                                    }
                                }
                                // create subarray
                                String[] windowArray = new String[maxWindowIndex - minWindowIndex + 1];
                                for (int i = 0; i < windowArray.length; i++) {
                                    windowArray[i] = list.get(i + minWindowIndex);
                                }
                                params_1.put("articles", windowArray);
                            }
                            // The opened reader gets 0 as article_from for this screen, where the
                            // bookmarks screen sends 10 or 11.
                            params_1.put("article_from", 0);

                            AppApplication application = (AppApplication) fragment2.getContext().getApplicationContext();
                            Context context1 = fragment2.getContext();
                            ((LeFenbelixApplication) application).openActivity(context1, 4, params_1);
                        }
                    }
                }
                break;
            }
            case 23: {
                MelsadexFullScreenActivity melsadexActivity = (MelsadexFullScreenActivity) first;
                InReadAdForFullscreen unusedAdFullscreen = (InReadAdForFullscreen) second;
                InReadAd unusedInReadAd = (InReadAd) third;
                MelsadexFullScreenActivity activity2 = melsadexActivity;

                MelsadexFullscreenActivityBinding fullscreenActivityBinding = activity2.a;
                // A missing binding calls throwUninitialized, and the throw null after it makes
                // sure the method never goes on.
                if (fullscreenActivityBinding == null) {
                    Equality.throwUninitialized("binding");
                    throw null;
                }

                ViewGroup adContainer = fullscreenActivityBinding.f;
                // The ad is detached from its container view and the container is emptied before
                // it is bound again below.
                unusedInReadAd.unregisterContainerView$sdk_prodRelease();
                adContainer.removeAllViews();
                // Sends the notifyFullscreenCollapsed() call to the ad core before the ad is bound
                // again.
                unusedInReadAd.getAdCore().h.c(AdCore.c("notifyFullscreenCollapsed()"));
                unusedAdFullscreen.a.bind(unusedInReadAd);

                // Lets the window fit the system bars again before they are shown.
                WindowUtil.setDecorFitsSystemWindows(activity2.getWindow(), true);

                Window window = activity2.getWindow();
                MelsadexFullscreenActivityBinding fullscreenActivityBinding2 = activity2.a;

                if (fullscreenActivityBinding2 != null) {
                    RelativeLayout root = fullscreenActivityBinding2.a;
                    MultiDispatcher dispatcher = new MultiDispatcher(root);
                    int sdkInt = Build.VERSION.SDK_INT;
                    // Chooses the insets controller by API level: one for 35 and up, one for 30 to
                    // 34, and one for older versions, each showing the system bars.
                    if (sdkInt >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                        new InsetsControllerApi35(window, dispatcher).showSystemBars();
                    } else if (sdkInt >= Build.VERSION_CODES.R) {
                        new InsetsControllerApi30(window, dispatcher).showSystemBars();
                    } else {
                        new InsetsControllerApi26(window, dispatcher).showSystemBars();
                    }

                    // The activity finishes only after the bars are restored; a missing binding
                    // throws here instead.
                    activity2.finish();
                } else {
                    Equality.throwUninitialized("binding");
                    throw null;
                }

                break;
            }
            case 24: {
                BookmarksFragment bookmarksFragment = (BookmarksFragment) first;
                ArticleBase article_3 = (ArticleBase) third;
                View view5 = (View) second;
                BookmarksFragment fragment3 = bookmarksFragment;

                // Same selection toggle as favourites, but the set is selectedIds and the location
                // comes from savedMode.
                if (fragment3.selectionMode) {
                    View selectionView = view5.findViewById(R.id.checkbox);
                    selectionView.setSelected(!selectionView.isSelected());
                    view5.findViewById(R.id.layout_margin).setSelected(selectionView.isSelected());

                    final String dataId = article_3.getId();
                    if (selectionView.isSelected()) fragment3.selectedIds.add(dataId);
                    else fragment3.selectedIds.remove(dataId);

                    HashMap<String, Object>
                            params_2 = new HashMap<>();
                    if (fragment3.savedMode) {
                        params_2.put("location", "savedArticles");
                    } else {
                        params_2.put("location", "toBeRead");
                    }

                    Analytics2.trackEvent(fragment3.getActivity(), selectionView.isSelected() ? 90032
                            : 90033, params_2);

                    fragment3.updateBottomBar();
                } else {
                    if (fragment3.getActivity() != null && fragment3.getActivity().getApplication() instanceof AppApplication) {
                        HashMap<String, Object>
                                params_1 = new HashMap<>();
                        int categoryId = 74092;
                        params_1.put("category_id", (long) categoryId);
                        String articleId = article_3.getId();
                        params_1.put("article_id", articleId);
                        // trying to build article list
                        int ARTICLE_WINDOW_SIZE_HALF = 25;
                        int ARTICLE_WINDOW_SIZE = ARTICLE_WINDOW_SIZE_HALF * 2;
                        ArrayList<String> list = new ArrayList<>();
                        int startIndex = -1;
                        // Only ArticleBase items give ids, so other displayed items do not shift
                        // startIndex.
                        for (Object obj : fragment3.displayedItems) {
                            if (obj instanceof ArticleBase) {
                                ArticleBase article_2_ = (ArticleBase) obj;
                                list.add(article_2_.getId());
                                if (startIndex == -1 && articleId != null && articleId.equals(article_2_.getId())) {
                                    startIndex = list.size() - 1;
                                }
                            }
                        }
                        // Same window rule as favourites: under 50 ids are sent in full; otherwise
                        // about 25 on each side of the tapped item, clamped to the list.
                        if (list.size() < ARTICLE_WINDOW_SIZE) {
                            // add everything
                            String[] allArray = new String[list.size()];
                            list.toArray(allArray);
                            params_1.put("articles", allArray);
                        } else {
                            int minWindowIndex = 0;
                            int maxWindowIndex = ARTICLE_WINDOW_SIZE_HALF;
                            if (startIndex != -1) {
                                if (startIndex > ARTICLE_WINDOW_SIZE_HALF) {
                                    minWindowIndex = startIndex - ARTICLE_WINDOW_SIZE_HALF;
                                }
                                maxWindowIndex = startIndex + ARTICLE_WINDOW_SIZE_HALF;
                                if (maxWindowIndex >= list.size()) {
                                    maxWindowIndex = list.size() - 1;
                                }
                            }
                            // create subarray
                            String[] windowArray = new String[maxWindowIndex - minWindowIndex + 1];
                            for (int i = 0; i < windowArray.length; i++) {
                                windowArray[i] = list.get(i + minWindowIndex);
                            }
                            params_1.put("articles", windowArray);
                        }
                        // article_from is 10 for saved articles and 11 for the to-be-read list.
                        int sectionName = fragment3.savedMode ? 10 : 11;
                        params_1.put("article_from", sectionName);

                        AppApplication application = (AppApplication) fragment3.getContext().getApplicationContext();
                        Context context1 = fragment3.getContext();
                        ((LeFenbelixApplication) application).openActivity(context1, 4, params_1);
                    }
                }
                break;
            }
            case 25: {
                WelcomePackArticleActivity welcomeActivity = (WelcomePackArticleActivity) first;
                String key = (String) third;
                NestedScrollView unusedNestedScrollView = (NestedScrollView) second;
                WelcomePackArticleActivity article_4_ = welcomeActivity;
                // A key with no stored text view makes the tap do nothing, including the
                // analytics.
                if (article_4_.textViews.get(key) != null) {
                    HashMap<String, Object>
                            statParams4 = new HashMap<>();
                    statParams4.put("article", article_4_.article);
                    statParams4.put("location", "article");
                    // Event 90018 is logged with the article and the fixed location "article".
                    Analytics2.trackEvent(article_4_, 90018, statParams4);

                    View textView_ = (View) article_4_.textViews.get(key);
                    int[] intList = new int[2];
                    // scroll so the view ends up centered on screen
                    textView_.getLocationOnScreen(intList);
                    // The offset centres the view vertically. On a 2000 px screen with a 200 px
                    // view, the offset is 900; if the view's top is at 1500 on screen, the value
                    // passed is 600 plus the current scroll.
                    int offset = (AppHelper.getScreenHeight(article_4_) - textView_.getHeight()) / 2;
                    // The target is the current scroll plus the view's on-screen top, minus the
                    // centring offset.
                    unusedNestedScrollView.smoothScrollTo(0, unusedNestedScrollView.getScrollY() + intList[1] - offset);
                }
                break;
            }
            default: {
                // Any kind outside 0 to 25 lands here, so the slots must hold a zoom controller, a
                // zoom view and a page advertisement model.
                ZoomPageController zoomHelper = (ZoomPageController) first;
                ZoomView zoomView = (ZoomView) second;
                ArticlesPageAdvertisementModel advertisement = (ArticlesPageAdvertisementModel) third;

                // Only an unzoomed page, at a scale of exactly 1.0, reacts to the tap; a zoomed
                // page ignores it.
                if (zoomView.getScale() == 1.0F) {
                    kotlin.jvm.functions.Function1 setNavigationVisibility = advertisement.getOnToggleNavListener();
                    // The toggle listener, when set, is called with null before the visibility is
                    // read back.
                    if (setNavigationVisibility != null) setNavigationVisibility.invoke(null);

                    // After the toggle, navigation counts as visible only if getNavVisible returns
                    // true; a null function or false leaves zero at 0.
                    kotlin.jvm.functions.Function0 isOpaqueBackground = (kotlin.jvm.functions.Function0) advertisement.getNavVisible();
                    if (isOpaqueBackground != null && ((Boolean) isOpaqueBackground.invoke()) == true)
                        zero = 1;
                    // Applies the read visibility to the zoom view, with true passed as the last
                    // argument.
                    zoomHelper.setNavigationVisible(zoomView, zero != 0, true);
                }
                break;
            }
        }
    }
}
