package evdarix.milibrisreader;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.fentario.OBSDK.Entities.OBDisclosure;
import com.fentario.OBSDK.Entities.OBRecommendation;
import com.fentario.OBSDK.Entities.OBThumbnail;
import com.fentario.OBSDK.Viewability.OBFrameLayout;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;
import com.cyratra.android.tblnative.TBLTextView;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.TaboolaItem;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType;
import fr.fentefen.lefigarov3.data.model.graphql.Author;
import fr.fentefen.lefigarov3.data.model.graphql.AuthorType;
import fr.fentefen.lefigarov3.data.model.graphql.CrossLink;
import fr.fentefen.lefigarov3.data.model.graphql.Link;
import fr.fentefen.lefigarov3.data.model.graphql.RecipeTimer;
import fr.fentefen.lefigarov3.data.model.graphql.SuggestedResource;
import fr.fentefen.lefigarov3.data.model.graphql.recipe.RelatedRecipeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import tv.melsadex.sdk.combinedsdk.adplacement.MelsadexAdPlacementRecommendations;

/**
 * Fragment that shows one article together with its recommendation blocks from Outbrain, Taboola,
 * a suggested article and recipe details.
 */
public class ArticleFragment3 extends BaseFragment implements ViewArticleCallbacksPlaceholder, View.OnClickListener, ShareCapable, TBLRecommendationRequestCallback, DataLoadable, ContentLoadListener, LifecycleAware, ArticleDataRequester, Commentable  {

	public final FragmentAction timerRunnable = new FragmentAction(this, 3);
	public final Handler alertHandler = new Handler();
	public ArrayList pendingPostIds = null;
	public ArrayList outbrainRecommendations = null;
	public final ArrayList collectionList = new ArrayList();
	public SuggestedResource suggestedResource = null;
	public boolean articleFinished = false;
	public RecipeTimer recipeTimer = null;
	public boolean commentsRequested = false;
	public View anchorView = null;
	public boolean tripRequested = false;
	public final ArrayList pendingRecommendations = new ArrayList();
	public String anchorId = null;
	public LiveArticleFragment layoutHolder = null;
	public int pageIndex = 0;
	public Article article;
	public long lastRefreshTime;
	public int viewMode;
	public String articleId;
	public String articleUrl;
	public String adUnitId;
	public int articlePositionType;
	public int articleIndex;
	public String action = null;

	@Override
	public final void restoreState(Bundle savedInstanceState) {
		restoreState(savedInstanceState);
	}

	@Override
	public final void restoreState(Bundle savedInstanceState) {
		viewMode = savedInstanceState.getInt("position");
		articleId = savedInstanceState.getString("article_id");
		articleUrl = savedInstanceState.getString("url");
		// The key names do not match the fields; "original_category" holds lastRefreshTime and
		// defaults to -1 when absent. The keys must stay identical to those written in saveState.
		lastRefreshTime = savedInstanceState.getLong("original_category", -1);
		articlePositionType = savedInstanceState.getInt("article_position_type", 0);
		articleIndex = savedInstanceState.getInt("articles_from");
		anchorId = savedInstanceState.getString("article_post_id");
		action = savedInstanceState.getString("action");
	}
	
	public final void showOutbrainRecommendations() {
        // The holder's content view takes priority when present; otherwise the fragment's own view
        // is used.
        View rootView = layoutHolder != null && layoutHolder.contentView != null ? (View) layoutHolder.contentView : getView();

		// A null or empty list leaves the current layout untouched.
		if (rootView != null && outbrainRecommendations != null && outbrainRecommendations.size() > 0) {
			ViewUtils2.setVisibilities(rootView, R.id.bottom_ad, View.VISIBLE, R.id.taboola_logo, View.GONE);
			View logo = ViewUtils2.showAndFind(R.id.outbrain_logo_full, View.VISIBLE, R.id.outbrain_logo, rootView);
			logo.setOnClickListener(new RecommendationClickListener(this, 14));
			Activity activity = getActivity();
			ViewGroup items1 = (ViewGroup) rootView.findViewById(R.id.taboola_items_1);
			ArrayList recommendations = outbrainRecommendations;
			if (activity != null && items1 != null) {
				LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Old rows are removed so a rebind replaces the list.
				items1.removeAllViews();

				for (Object recommendation1 : recommendations) {
					OBRecommendation recommendation = (OBRecommendation) recommendation1;
					View subView = inflater.inflate(R.layout.view_outbrain_item, null);
					ImageView img = (ImageView) subView.findViewById(R.id.taboola_image);
					OBThumbnail thumbnail = recommendation.getThumbnail();

					// Only a non-empty thumbnail URL is logged and loaded; anything else shows the
					// placeholder.
					if (thumbnail != null && thumbnail.getUrl() != null && thumbnail.getUrl().length() > 0) {
						String message = ViewUtils2.concat("Outbrain: ", thumbnail.getUrl());
						CrashReporterCore core = CrashReporter.getInstance().core;
						long elapsed = System.currentTimeMillis() - core.startTime;
						((BackgroundWorker) core.workers.common).submit(new LogMessageTask(core, elapsed, message, 0));
						AppUtils.loadImage(img, thumbnail.getUrl(), R.drawable.placeholder);
					} else {
						img.setImageResource(R.drawable.placeholder);
					}

					TextView title = (TextView) subView.findViewById(R.id.taboola_title);
					title.setText(recommendation.getContent());
					TextView source = (TextView) subView.findViewById(R.id.taboola_source);
					source.setText("Par " + recommendation.getSourceName());

					// Paid items show the disclosure icon only when flagged and present. Other
					// items show the app logo and hide the sponsor and source.
					if (recommendation.isPaid()) {
						ImageView disclosureImage;
						if (recommendation.shouldDisplayDisclosureIcon()) {
							OBDisclosure disclosure = recommendation.getDisclosure();
							if (disclosure != null) {
								disclosureImage = (ImageView) subView.findViewById(R.id.outbrain_rec_disclosure_image_view);
								disclosureImage.setVisibility(View.VISIBLE);
								ImageLoader.getInstance().load(disclosure.getIconUrl()).into(disclosureImage);
								disclosureImage.setOnClickListener(new ActionClickListener(5, activity, disclosure));
							}
						}
					} else {
						ViewUtils2.setVisibilities(subView, R.id.taboola_app_logo, View.VISIBLE, R.id.taboola_sponsor, View.GONE);
						subView.findViewById(R.id.taboola_source).setVisibility(View.GONE);
					}

					View clickable = subView.findViewById(R.id.clickable);
					clickable.setOnClickListener(new ActionClickListener(6, recommendation, activity));

					OBFrameLayout container = (OBFrameLayout) subView.findViewById(R.id.outbrain_rec_container);
					MelsadexAdPlacementRecommendations.Companion.configureViewabilityPerListingFor(container, recommendation);
					items1.addView(subView);
				}
			}

			// The holder's content is re-measured after rows change so its size follows the new
			// children.
			if (layoutHolder != null && layoutHolder.contentView != null) {
				((View) layoutHolder.contentView).measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
		}
	}

	@Override
	public final void saveState(Bundle outState) {
        // These keys must match restoreState exactly; "position" carries viewMode and
        // "articles_from" carries articleIndex.
        outState.putString("article_id", articleId);
        outState.putString("url", articleUrl);
        outState.putString("article_post_id", anchorId);
        outState.putLong("original_category", lastRefreshTime);
        outState.putInt("article_position_type", articlePositionType);
        outState.putInt("position", viewMode);
        outState.putInt("articles_from", articleIndex);
		outState.putString("action", action);
	}

	public final void bindRecipeDetails(View parent, View recipeLayout) {
		int starRes;
		TextView recipeVotes;
		HashMap linksMap;
		TextView articleAuthors;
		ViewGroup thematicFullLayout;
		Article theArticle = article;

		// Recipe details are bound only for recipe articles with recipe data, a parent view and an
		// attached activity.
		if (theArticle != null && theArticle.getRecipe() != null
            && theArticle.getType() == ArticleType.RECIPE
            && parent != null
            && getActivity() != null) {
			int[] stars;
			parent.findViewById(R.id.recipe_top).setVisibility(View.VISIBLE);
			stars = new int[]{R.id.recipe_star_top_1, R.id.recipe_star_top_2, R.id.recipe_star_top_3, R.id.recipe_star_top_4, R.id.recipe_star_top_5};
			if (theArticle.getRecipe().getVoteCount() > 0) {
				recipeVotes = (TextView) ViewUtils2.showAndFind(R.id.recipe_star_top_layout, View.VISIBLE, R.id.recipe_votes, parent);
				recipeVotes.setText(getString(R.string.recipe_votes, theArticle.getRecipe().getVoteCount()));
				// Selects the first stars up to the rating, so the rating must not exceed the five
				// star ids in the array.
				for (starRes = 0; starRes < theArticle.getRecipe().getRating(); starRes++) {
					parent.findViewById(stars[starRes]).setSelected(true);
				}
			} else {
				parent.findViewById(R.id.recipe_star_top_layout).setVisibility(View.GONE);
			}
			String chef;
            if (!TextUtils.isEmpty(theArticle.getRecipe().getChef())) {
                parent.findViewById(R.id.article_authors).setVisibility(View.VISIBLE);
                chef = theArticle.getRecipe().getChef();
                String chefId = theArticle.getRecipe().getChefId();
                linksMap = new HashMap();

                // The chef name becomes a link only when a chef id exists and the feature flag is
                // on.
                if (!TextUtils.isEmpty(chefId) && AppConfig.appConfiguration.isMoreAuthorChiefActivated()) {
                    chef = createBylineLink(chef, new BackgroundTask2(1, this, chefId, chef), linksMap);
                }

                articleAuthors = (TextView) parent.findViewById(R.id.article_authors);
                SpannableStringBuilder t = toClickableHtml(getString(R.string.author_single, getString(R.string.author_color), chef), linksMap);
                // The click listener is cleared so taps reach the link spans through
                // LinkMovementMethod.
                articleAuthors.setOnClickListener(null);
                articleAuthors.setText(t);
                articleAuthors.setMovementMethod(LinkMovementMethod.getInstance());
                parent.findViewById(R.id.recipe_chef_gfx).setVisibility(View.VISIBLE);

				if (!TextUtils.isEmpty(theArticle.getRecipe().getChefImage())) {
					Map labels = NewsCache.sportLabels;
				}
				((ImageView)parent.findViewById(R.id.recipe_chef_gfx)).setImageResource(R.drawable.recipe_details_empty_chef);
            } else {
                parent.findViewById(R.id.recipe_chef_gfx).setVisibility(View.GONE);
            }
			
			SharedPreferences sharedPreferences = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", ContextWrapper.MODE_PRIVATE);
			// The empty default means no timer was saved, and the block is skipped.
			String timerString = sharedPreferences.getString("fr.fentefen.lefigarov3.settings.recipe_timer", "");
			if (!TextUtils.isEmpty(timerString)) {
				try {
					RecipeTimer retrieved = (RecipeTimer) JsonSerializer.instance.fromJson(RecipeTimer.class, timerString);
					// A saved timer is reused only when it belongs to this article. A positive
					// remaining time restarts the countdown; otherwise the expired timer is
					// checked.
					if (retrieved != null && theArticle.getId().equals(retrieved.getId())) {
						recipeTimer = retrieved;
						if (recipeTimer.getRemainingTime() > 0) {
							startRecipeTimer();
						} else {
							checkRecipeTimer();
						}
					}
				} catch (Exception ignored) { }
			}
			
			if (theArticle.getRecipe().getRelatedRecipes() != null) {
				LayoutInflater inflater = LayoutInflater.from(getActivity());
				thematicFullLayout = (ViewGroup) recipeLayout.findViewById(R.id.recipe_thematics_full_layout);

				for (RelatedRecipeInfo relatedRecipe : theArticle.getRecipe().getRelatedRecipes()) {
					// Each theme slug is tagged on its layout, so binding again, or a slug
					// repeated in the list, neither inflates a second block nor fetches again.
					if (thematicFullLayout.findViewWithTag(relatedRecipe.getSlug()) == null) {
						View thematicLayout = inflater.inflate(R.layout.view_recipe_thematic_layout, thematicFullLayout, false);
						thematicFullLayout.addView(thematicLayout);
						// The tag is the only thing the duplicate check above looks for.
						thematicLayout.setTag(relatedRecipe.getSlug());
						((TextView)thematicLayout.findViewById(R.id.recipe_thematic_header)).setText(relatedRecipe.getTitle());
						// JSONObject.quote escapes the slug into a valid JSON string literal; each
						// theme asks for the first page of at most 5 recipes.
						GraphqlClient.api.fetchRecipes("{\"recipeThemeSlugs\":[" + JSONObject.quote(relatedRecipe.getSlug()) + "],\"page\":1,\"limit\":5}").enqueue(new BroadcastManager(this, inflater, thematicLayout, relatedRecipe, thematicFullLayout, 3));
					}
				}
			}
		}
	}
	
	public final void bindSuggestedArticle() {
        View rootView = layoutHolder != null && layoutHolder.contentView != null ? (View) layoutHolder.contentView : getView();
		if (rootView != null) {
			// A null suggested resource hides the whole block.
			if (suggestedResource != null) {

				rootView.findViewById(R.id.suggested_article_layout).setVisibility(View.VISIBLE);

				View imageLayout = rootView.findViewById(R.id.suggested_article_image);
				// The image fills the screen below the toolbar and status bar; for example, 2000 -
				// 160 - 80 = 1760 px.
				int retry = AppUtils.getScreenHeight(getContext()) - getResources().getDimensionPixelSize(R.dimen.toolbar_default_height) - AppUtils.getStatusBarHeight(getContext());
				imageLayout.getLayoutParams().height = retry;
				
				Map labels = NewsCache.sportLabels;
				if (suggestedResource.isPremium()) {
					rootView.findViewById(R.id.suggested_article_gfx).setVisibility(View.VISIBLE);
				}

				((TextView) rootView.findViewById(R.id.suggested_article_title)).setText(Html.fromHtml(suggestedResource.getTitle()));

				loadMediaThumbnail((ImageView) rootView.findViewById(R.id.suggested_article_image), suggestedResource.getMainMedia(), false);

				View clickable = rootView.findViewById(R.id.suggested_article_clickable);
				clickable.setOnClickListener(new RecommendationClickListener(this, 13));

				if (layoutHolder != null && layoutHolder.contentView != null) {
					((View) layoutHolder.contentView).measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				}
			} else {
				rootView.findViewById(R.id.suggested_article_layout).setVisibility(View.GONE);
			}
		}
	}

	public final void mergeRecommendedArticles() {
		// Nothing happens without an article or when there are no cross links to merge.
		if (article != null && collectionList.size() > 0) {
			boolean shouldRebind;
			if (article.getRecommendedArticles() == null) {
                // A null list is replaced with an empty one so cross links can be appended to it.
                article.setRecommendedArticles(new ArrayList<Link>());
			}
            // The size is taken before merging so the list is rebound only when something was
            // actually added.
            int recArticlesSize = article.getRecommendedArticles().size();
            for (Object aCollectionList : collectionList) {
                CrossLink crossLink = (CrossLink) aCollectionList;
                shouldRebind = true;

                for (Link link : article.getRecommendedArticles()) {
                    // An entry counts as a duplicate only when both title and URL match; the same
                    // URL with another title is still added.
                    if (link.getTitle().equals(crossLink.getTitle()) && link.getUrl().equals(crossLink.getUrl())) {
                        shouldRebind = false;
                        break;
                    }
                }
                if (shouldRebind) {
                    article.getRecommendedArticles().add(crossLink.getLink());
                }
            }
			if (recArticlesSize != article.getRecommendedArticles().size()) {
				View rootView = layoutHolder != null && layoutHolder.contentView != null ? (View) layoutHolder.contentView : getView();
				bindRecommendations(rootView);
			}
		}
	}

	public final void bindTaboolaItems() {
        View rootView = layoutHolder != null && layoutHolder.contentView != null ? (View) layoutHolder.contentView : getView();
		if (rootView != null && pendingPostIds != null && pendingPostIds.size() > 0) {
			rootView.findViewById(R.id.bottom_ad).setVisibility(View.VISIBLE);
			Activity activity = getActivity();
			View bottomAd = rootView.findViewById(R.id.bottom_ad);
			int[] slots = AdConfig.TABOOLA_ITEMS_VIEW_IDS;
			List items = pendingPostIds;
			if (activity != null && bottomAd != null) {
				LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				for (int taboolaContainerID : slots) {
					((ViewGroup) bottomAd.findViewById(taboolaContainerID)).removeAllViews();
				}
				// Items are spread round-robin over the slot containers
				int i = 0;
				for (Object aPendingPostIds : items) {
					TaboolaItem taboolaItem = (TaboolaItem) aPendingPostIds;
					View subView = inflater.inflate(R.layout.view_taboola_smartphone_item, null);
					ImageView topImage = (ImageView) subView.findViewById(R.id.taboola_image);

					if (!TextUtils.isEmpty(taboolaItem.getImage())) {
						ImageLoader.getInstance().load(taboolaItem.getImage()).into(topImage);
					} else {
						topImage.setImageResource(R.drawable.placeholder);
					}

					((TextView) subView.findViewById(R.id.taboola_title)).setText(taboolaItem.getTitle());
					((TextView) subView.findViewById(R.id.taboola_source)).setText("Par " + taboolaItem.getSource());

					TBLTextView tboolaTitle = taboolaItem.getRecommendationItem().getTitleView(activity);
					// A view can have only one parent, so the SDK title view is detached before it
					// is added again when items are rebound.
					if (tboolaTitle.getParent() != null) {
						((ViewGroup) tboolaTitle.getParent()).removeView(tboolaTitle);
					}
					// The SDK title stays attached but is invisible; the visible title comes from
					// the item's own title field.
					tboolaTitle.setTextColor(Color.TRANSPARENT);
					tboolaTitle.setTextSize(0);
					((ViewGroup) subView.findViewById(R.id.taboola_fake_view)).addView(tboolaTitle);

					if (taboolaItem.isOrganic()) {
						ViewUtils2.setVisibilities(subView, R.id.taboola_app_logo, View.VISIBLE, R.id.taboola_sponsor, View.GONE);
						subView.findViewById(R.id.taboola_source).setVisibility(View.GONE);
					}
					subView.findViewById(R.id.clickable).setOnClickListener(new TaboolaClickListener(8, activity, taboolaItem));
					((ViewGroup) bottomAd.findViewById(slots[i % slots.length])).addView(subView);
					i++;
				}
			}

			if (layoutHolder != null && layoutHolder.contentView != null) {
				((View) layoutHolder.contentView).measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
		}
	}

	public final String linkifyAuthor(String name, Author author, HashMap linksMap) {
		// Only journalists with an id get a link, and only when the flag is on; everyone else
		// keeps the plain name.
		if (author.getType() == AuthorType.JOURNALIST && !TextUtils.isEmpty(author.getId()) && AppConfig.appConfiguration.isMoreAuthorChiefActivated()) {
			return createBylineLink(name, new com.facebook.y(12, this, author), linksMap);
		}
		return name;
	}
}
