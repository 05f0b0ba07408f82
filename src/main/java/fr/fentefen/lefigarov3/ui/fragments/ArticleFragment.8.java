package fr.fentefen.lefigarov3.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.loader.app.LoaderManager;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsListener;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;

import fr.fentefen.articledetails.R;
import fr.fentefen.lefigarov3.ArticleCommons;
import fr.fentefen.lefigarov3.ArticleDetailsCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.CommonsLowerBase;
import fr.fentefen.lefigarov3.CuisineCommons;
import fr.fentefen.lefigarov3.communication.GraphQLRestClient;
import fr.fentefen.lefigarov3.data.model.TaboolaItem;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType;
import fr.fentefen.lefigarov3.data.model.graphql.Keyword;
import fr.fentefen.lefigarov3.data.model.graphql.RecipeTimer;
import fr.fentefen.lefigarov3.data.model.graphql.SuggestedResource;
import fr.fentefen.lefigarov3.data.model.graphql.helper.RecipesResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.SuggestedResourceResponse;
import fr.fentefen.lefigarov3.data.model.graphql.recipe.Recipe;
import fr.fentefen.lefigarov3.data.model.graphql.recipe.RelatedRecipeInfo;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.helpers.OnePlusXHostListener;
import fr.fentefen.lefigarov3.helpers.SummaryHost;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.ui.activities.helper.SnackMessageSimplified;
import fr.fentefen.lefigarov3.ui.fragments.helpers.FragmentVisibility;
import fr.fentefen.lefigarov3.ui.views.RowLayout;
import fr.fentefen.lefigarov3.ui.views.article.LivePostAdapter;
import fr.fentefen.lefigarov3.utils.EncodeUtils;
import fr.fentefen.lefigarov3.utils.TaboolaUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticleFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener
		, FragmentVisibility, TBLRecommendationRequestCallback, OnePlusXHostListener, SummaryHost,
		RecommendationsListener, SnackMessageSimplified {
	private Article mArticle;
	private LivePostAdapter mLivePostAdapter;
	private SuggestedResource mSuggestedMagazineArticle;
	private NestedScrollView mScrollView;
	private Map<String, View> mSummaryClickable;
	private List<TaboolaItem> mTaboolaItems;
	private RecipeTimer mRecipeTimer;

	/**
	 * Fills the recipe header, the chef, any saved timer and the related theme sections. It does
	 * nothing unless the article is a recipe that has recipe data.
	 */
	private void proceedWithRecipe(View rootView, View sharedView) {
		if (mArticle == null || mArticle.getRecipe() == null || mArticle.getType() != ArticleType.RECIPE
				|| rootView == null || getActivity() == null) {
			return;
		}
		rootView.findViewById(R.id.recipe_top).setVisibility(View.VISIBLE);
		int[] stars = new int[]{R.id.recipe_star_top_1, R.id.recipe_star_top_2, R.id.recipe_star_top_3, R.id.recipe_star_top_4, R.id.recipe_star_top_5};
		if (mArticle.getRecipe().getVoteCount() > 0) {
			rootView.findViewById(R.id.recipe_star_top_layout).setVisibility(View.VISIBLE);
			((TextView) rootView.findViewById(R.id.recipe_votes)).setText(getString(R.string.recipe_votes, mArticle.getRecipe().getVoteCount()));
			// Stars are selected from the left up to the rating. For example, a rating of 3
			// selects stars 1 to 3 and leaves 4 and 5 unselected.
			for (int i = 0; i < mArticle.getRecipe().getRating(); i++) {
				rootView.findViewById(stars[i]).setSelected(true);
			}
		}
		else {
			rootView.findViewById(R.id.recipe_star_top_layout).setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(mArticle.getRecipe().getChef())) {
			rootView.findViewById(R.id.article_authors).setVisibility(View.VISIBLE);
			String author = mArticle.getRecipe().getChef();
			// The name is underlined only when it will also be clickable: it needs a chef id and
			// the config switch, plus the underline flag. The listener below checks the same first
			// two conditions.
			if (!TextUtils.isEmpty(mArticle.getRecipe().getChefId()) && CommonsBase.sConfiguration.isMoreAuthorChiefActivated() && CommonsBase.ARTICLE_DETAILS_IS_AUTHOR_CLICKABLE_UNDERLINED) {
				author = "<u>" + author + "</u>";
			}
			((TextView) rootView.findViewById(R.id.article_authors)).setText(Html.fromHtml(getString(R.string.author_single, getString(R.string.author_color), author)));
			rootView.findViewById(R.id.recipe_chef_gfx).setVisibility(View.VISIBLE);
			// A chef image is loaded only under the cuisine changes. Otherwise the empty-chef
			// placeholder is shown.
			if (!TextUtils.isEmpty(mArticle.getRecipe().getChefImage()) && ArticleCommons.SPECIAL_CUISINE_CHANGES) {
				int size = getResources().getDimensionPixelSize(R.dimen.recipe_chef_gfx);
				UtilsBase.setImageRounded(((ImageView) rootView.findViewById(R.id.recipe_chef_gfx)), UtilsBase.buildImageUrl(mArticle.getRecipe().getChefImage(), size, size, true, true), false);
			}
			else {
				((ImageView) rootView.findViewById(R.id.recipe_chef_gfx)).setImageResource(R.drawable.recipe_details_empty_chef);
			}
			if (!TextUtils.isEmpty(mArticle.getRecipe().getChefId()) && CommonsBase.sConfiguration.isMoreAuthorChiefActivated()) {
				rootView.findViewById(R.id.article_authors).setOnClickListener(v -> {
					Map<String, Object> paramsStat = new HashMap<>();
					paramsStat.put("author_name", mArticle.getRecipe().getChef());
					paramsStat.put("location", "article");
					StatsManager.handleStat(getActivity(), 90022, paramsStat);
					Map<String, Object> paramsInternal = new HashMap<>();
					paramsInternal.put("category_id", 74108L);
					paramsInternal.put("label", mArticle.getRecipe().getChefId());
					paramsInternal.put("display_label", mArticle.getRecipe().getChef());
					((LeFenbelixApplicationInterface) getContext().getApplicationContext()).openActivity(getContext(), 9, paramsInternal);
				});
			}
		}
		else {
			// With no chef name, the chef picture is hidden and the authors view is left as it is.
			rootView.findViewById(R.id.recipe_chef_gfx).setVisibility(View.GONE);
		}
		SharedPreferences sf = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
		// The empty default means no timer was saved, and parsing is skipped.
		String recipeTimerString = sf.getString("fr.fentefen.lefigarov3.settings.recipe_timer", "");
		if (!TextUtils.isEmpty(recipeTimerString)) {
			try {
				RecipeTimer recipeTimer = CommonsLowerBase.sGson.fromJson(recipeTimerString, RecipeTimer.class);
				// A saved timer belongs to one article and is applied only when its id matches
				// this one. Time still remaining restarts the countdown; zero or less lets the
				// user extend the timer instead.
				if (recipeTimer != null && mArticle.getId().equals(recipeTimer.getId())) {
					mRecipeTimer = recipeTimer;
					if (recipeTimer.getRemainingTime() > 0) {
						possiblyStartRecipeTimer();
					}
					else {
						possiblyAllowForUserToIncreaseTimer();
					}
				}
			}
			catch (Exception e) {
				// A malformed saved timer is ignored.
			}
		}
		if (mArticle.getRecipe().getRelatedRecipes() != null) {
			LayoutInflater lf = LayoutInflater.from(getActivity());
			ViewGroup recipeThematicFullLayout = (ViewGroup) sharedView.findViewById(R.id.recipe_thematics_full_layout);
			for (RelatedRecipeInfo r : mArticle.getRecipe().getRelatedRecipes()) {
				// The tag check keeps a theme section from being added twice when this method runs
				// again for the same shared view. The tag is set right after the view is added.
				if (recipeThematicFullLayout.findViewWithTag(r.getSlug()) == null) {
					View recipeThematicLayout = lf.inflate(R.layout.view_recipe_thematic_layout, recipeThematicFullLayout, false);
					recipeThematicFullLayout.addView(recipeThematicLayout);
					recipeThematicLayout.setTag(r.getSlug());
					((TextView) recipeThematicLayout.findViewById(R.id.recipe_thematic_header)).setText(r.getTitle());
					// Requests page 1 with at most five recipes for this theme.
					GraphQLRestClient.getRestGraphQL().getGraphQLRecipes(String.format("{\"recipeThemeSlugs\":[\"%s\"],\"page\":1,\"limit\":5}", r.getSlug())).enqueue(new Callback<RecipesResponse>() {
						@Override
						public void onResponse(@NonNull Call<RecipesResponse> call, @NonNull retrofit2.Response<RecipesResponse> response) {
							RecipesResponse articlesResponse = response.body();
							// The response can arrive after the screen is gone, so no view is
							// touched unless the activity is still alive.
							if (getActivity() == null || getActivity().isDestroyed()) {
								return;
							}
							if (articlesResponse != null && !articlesResponse.isEmpty()) {
								recipeThematicLayout.setVisibility(View.VISIBLE);
								((TextView) recipeThematicLayout.findViewById(R.id.recipe_thematic_title)).setText(articlesResponse.getRecipesResponseData().getRecipeThemePage().getTitle());
								recipeThematicLayout.findViewById(R.id.recipe_thematic_description).setVisibility(View.VISIBLE);
								((TextView) recipeThematicLayout.findViewById(R.id.recipe_thematic_description)).setText(Html.fromHtml(articlesResponse.getRecipesResponseData().getRecipeThemePage().getDescription()));
								ViewGroup recipeThematicRecipes = recipeThematicLayout.findViewById(R.id.recipe_thematic_recipes);
								// Rows are built only into an empty container, so a second
								// response for the same section does not append duplicate recipes.
								if (recipeThematicRecipes.getChildCount() == 0) {
									for (Recipe recipe : articlesResponse.getRecipesResponseData().getRecipeThemePage().getResults()) {
										View recipeRowView = lf.inflate(R.layout.view_recipe_row_item_layout, recipeThematicRecipes, false);
										recipeRowView.setOnClickListener(v -> {
											Map<String, Object> params = new HashMap<>();
											params.put(LeFenbelixApplicationInterface.EXTRA_RECIPE, recipe);
											((LeFenbelixApplicationInterface) getContext().getApplicationContext()).openActivity(getActivity(), LeFenbelixApplicationInterface.CATEGORY_RECIPE_ID, params);
										});
										recipeRowView.setVisibility(View.VISIBLE);
										if (!TextUtils.isEmpty(recipe.getMainMedia().getCaption())) {
											((TextView) recipeRowView.findViewById(R.id.article_row_item_summary)).setText(Html.fromHtml(recipe.getMainMedia().getCaption()));
										}
										else {
											recipeRowView.findViewById(R.id.article_row_item_summary).setVisibility(View.GONE);
										}
										String recipeDisplayed = CuisineCommons.getRecipeDisplayValues(recipe, true, true, true);
										if (!TextUtils.isEmpty(recipeDisplayed)) {
											((TextView) recipeRowView.findViewById(R.id.recipe_row_item_difficulty)).setText(recipeDisplayed);
										}
										else {
											recipeRowView.findViewById(R.id.recipe_row_item_difficulty).setVisibility(View.GONE);
										}
										((TextView) recipeRowView.findViewById(R.id.recipe_row_item_title)).setText(Html.fromHtml(recipe.getTitle()));
										UtilsBase.setImageNoTransform(((ImageView) recipeRowView.findViewById(R.id.recipe_row_item_image)), UtilsBase.buildImageUrl(EncodeUtils.buildImageUrlFromMediaRecipe(recipe.getMainMedia(), getActivity()), getActivity().getResources().getDimensionPixelSize(R.dimen.recipe_thumb_row_size), getActivity().getResources().getDimensionPixelSize(R.dimen.recipe_thumb_row_size), true, true));
										recipeThematicRecipes.addView(recipeRowView);
									}
								}
							}
							else {
								//hide
								recipeThematicFullLayout.setVisibility(View.GONE);
							}
						}

						@Override
						public void onFailure(@NonNull Call<RecipesResponse> call, @NonNull Throwable t) {
							//hide
							recipeThematicFullLayout.setVisibility(View.GONE);
						}
					});
				}
			}
		}
	}

	private void proceedWithSimpleKeywords(View sharedView) {
		// Runs only when keywords are on and the article has a keyword list.
		if (sharedView == null || mArticle == null || !CommonsBase.IS_USING_KEYWORDS || mArticle.getKeywords() == null) {
			return;
		}
		List<Keyword> keywords = new ArrayList<>();
		for (Keyword k : mArticle.getKeywords()) {
			// Person keywords are skipped while the stars feature is on. If every keyword is
			// skipped, the tags area is not touched at all.
			if (k.isPerson() && CommonsBase.IS_MES_STARS_ENABLED) {
				continue;
			}
			keywords.add(k);
		}
		if (keywords.size() > 0) {
			ViewGroup tags = (ViewGroup) sharedView.findViewById(CommonsBase.sConfiguration.isArticleTagsAfterBottomAds() ? R.id.tags_after_bottom_ads : R.id.tags_before_bottom_ads);
			RowLayout rowLayout = (RowLayout) tags.findViewById(R.id.row_layout);
			// The row is cleared first so that repeated calls do not stack tags.
			rowLayout.removeAllViews();
			tags.setVisibility(View.VISIBLE);
			LayoutInflater lf = LayoutInflater.from(getActivity());
			// For recipes under the cuisine changes, the container is still made visible but stays
			// empty after the clear above.
			if (mArticle.getType() == ArticleType.RECIPE && ArticleCommons.SPECIAL_CUISINE_CHANGES) {
				keywords = null;
			}
			if (keywords != null) {
				for (Keyword keyword : keywords) {
					View v = lf.inflate(R.layout.view_tag_single, null);
					TextView tag = (TextView) v.findViewById(R.id.tag);
					tag.setText(keyword.getName());
					tag.setPaintFlags(tag.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
					tag.setOnClickListener(v1 -> openKeyword(keyword, "article"));
					rowLayout.addView(v);
				}
			}
		}
	}

	private void proceedWithSuggestedArticlesCall() {
		if (mArticle == null || getActivity() == null || getActivity().isDestroyed() || getView() == null || mArticle.getMainSection() == null || TextUtils.isEmpty(mArticle.getMainSection().getId())) {
			return;
		}
		// Once a suggested article is known, it is shown again without a second request.
		if (mSuggestedMagazineArticle != null) {
			proceedWithSuggestedArticlesView();
			return;
		}
		GraphQLRestClient.getRestGraphQL().getSuggestedResources(String.format("{\n" +
				"\"id\": \"%s\", \"layout\": \"%s\"}", mArticle.getMainSection().getId(),
				"MAGAZINE")).enqueue(new Callback<SuggestedResourceResponse>() {
			@Override
			public void onFailure(@NonNull Call<SuggestedResourceResponse> call, @NonNull Throwable t) {
				// A failed request leaves the suggested section as it is.
				Log.d("", "");
			}

			@Override
			public void onResponse(@NonNull Call<SuggestedResourceResponse> call, @NonNull retrofit2.Response<SuggestedResourceResponse> response) {
				if (response.body() != null) {
					setSuggestedMagazineArticle(ArticleFragment.this, response.body().getSuggestedResource(getArticle(ArticleFragment.this).getUrl()));
					// The view step runs again with the stored result. A null suggestion there
					// hides the section.
					callProceedWithSuggestedArticlesView(ArticleFragment.this);
				}
			}
		});
	}

	private void proceedWithSuggestedArticlesView() {
		View sharedView = getView();
		// When the adapter has its own bottom view, that view holds the shared bottom content
		// instead of the fragment root.
		if (mLivePostAdapter != null && mLivePostAdapter.getBottomView() != null) {
			sharedView = mLivePostAdapter.getBottomView();
		}
		if (sharedView == null) {
			return;
		}
		if (mSuggestedMagazineArticle != null) {
			sharedView.findViewById(R.id.suggested_article_layout).setVisibility(View.VISIBLE);
			// The image fills the screen below the toolbar and status bar. For example, a 2000 px
			// screen with a 168 px toolbar and a 72 px status bar gives 1760 px.
			sharedView.findViewById(R.id.suggested_article_image).getLayoutParams().height = UtilsBase.getScreenHeight(getContext()) - getResources().getDimensionPixelSize(R.dimen.toolbar_default_height) - UtilsBase.getStatusBarHeight(getContext());
			// The premium badge is shown only outside the madame changes. It is never hidden here,
			// only made visible.
			if (!ArticleCommons.SPECIAL_MADAME_CHANGES && mSuggestedMagazineArticle.isPremium()) {
				sharedView.findViewById(R.id.suggested_article_gfx).setVisibility(View.VISIBLE);
			}
			((TextView) sharedView.findViewById(R.id.suggested_article_title)).setText(Html.fromHtml(mSuggestedMagazineArticle.getTitle()));
			handleImageFromMedia(((ImageView) sharedView.findViewById(R.id.suggested_article_image)), mSuggestedMagazineArticle.getMainMedia(), false);
			sharedView.findViewById(R.id.suggested_article_clickable).setOnClickListener(v -> {
				if (getActivity() != null && getActivity().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
					Map<String, Object> params = new HashMap<>();
					params.put("article_title", mArticle.getShareTitle());
					params.put("graphql_id", mArticle.getId());
					params.put("value", mSuggestedMagazineArticle.getTitle());
					StatsManager.handleStat(getActivity(), 90017, params);
					Map<String, Object> paramsIntent = new HashMap<>();
					paramsIntent.put("url", mSuggestedMagazineArticle.getUrl());
					((LeFenbelixApplicationInterface) getActivity().getApplicationContext()).openActivity(getActivity(), 17, paramsIntent);
				}
			});
			if (mLivePostAdapter != null) {
				// The adapter measures its bottom view again because its content just changed
				// size.
				mLivePostAdapter.measureBottomView();
			}
		}
		else {
			sharedView.findViewById(R.id.suggested_article_layout).setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the heading list. Each heading click scrolls to the view registered for that heading.
	 */
	private void proceedWithSummary(View rootView, View sharedView) {
		if (rootView == null || sharedView == null || mArticle == null || getActivity() == null) {
			return;
		}
		List<String> summaries = mArticle.getAllHeaders();
		if (summaries.size() > 0) {
			rootView.findViewById(R.id.article_details_summary_layout).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.article_details_summary_header_bottom_line).setVisibility(ArticleDetailsCommons.ARTICLE_DETAILS_SUMMARY_HEADER_BOTTOM_LINE_VISIBILITY);
			View restrictedView = sharedView.findViewById(R.id.view_article_new_restricted_layout);
			LayoutInflater lf = LayoutInflater.from(getActivity());
			ViewGroup summaryContainer = (ViewGroup) rootView.findViewById(R.id.article_details_summary_visible_items);
			ViewGroup summaryContainerAfter = (ViewGroup) rootView.findViewById(R.id.article_details_summary_not_visible_items);
			// Both containers are cleared so that running this again does not duplicate headings.
			summaryContainerAfter.setVisibility(View.GONE);
			summaryContainer.removeAllViews();
			summaryContainerAfter.removeAllViews();
			int index = 0;
			for (String summary : summaries) {
				View summaryItem = lf.inflate(R.layout.view_article_details_summary_item, summaryContainer, false);
				summaryItem.findViewById(R.id.article_details_summary_item_line).setVisibility(ArticleDetailsCommons.ARTICLE_DETAILS_SUMMARY_TITLE_LEFT_LINE_VISIBILITY);
				((TextView) summaryItem.findViewById(R.id.article_details_summary_item_text)).setText(Html.fromHtml(summary));
				summaryItem.findViewById(R.id.article_details_summary_item_clickable).setOnClickListener(v -> {
					// A null target does nothing on click. This also covers the case where the
					// shared view has no restricted layout.
					if (mSummaryClickable.get(summary) != null && mScrollView != null && getActivity() != null) {
						Map<String, Object> params = new HashMap<>();
						params.put("article", mArticle);
						params.put("location", "article");
						StatsManager.handleStat(getActivity(), 90018, params);
						scrollToView(mSummaryClickable.get(summary));
					}
				});
				summaryContainer.addView(summaryItem);
				// The first three items stay visible, the rest go to the hidden container.
				if (++index == 3) {
					summaryContainer = summaryContainerAfter;
				}
				// A heading with no scroll target yet is pointed at the restricted layout. A
				// target already in the map is never overwritten. Headings with the same text
				// share one map key and so share one target.
				if (mSummaryClickable.get(summary) == null) {
					mSummaryClickable.put(summary, restrictedView);
				}
			}
			// The show-more control appears only when some headings went into the hidden
			// container, that is, when there are more than three.
			if (summaries.size() > 3) {
				rootView.findViewById(R.id.article_details_summary_show_more_clickable).setVisibility(View.VISIBLE);
			}
			else {
				rootView.findViewById(R.id.article_details_summary_show_more_clickable).setVisibility(View.GONE);
			}
		}
		else {
			rootView.findViewById(R.id.article_details_summary_layout).setVisibility(View.GONE);
		}
	}

	private void proceedWithTaboolaRecommendationsSuccess() {
		View sharedView = getView();
		if (mLivePostAdapter != null && mLivePostAdapter.getBottomView() != null) {
			sharedView = mLivePostAdapter.getBottomView();
		}
		if (sharedView == null) {
			return;
		}
		// With no items, the bottom ad area is left in its current state.
		if (mTaboolaItems != null && mTaboolaItems.size() > 0) {
			sharedView.findViewById(R.id.bottom_ad).setVisibility(View.VISIBLE);
			TaboolaUtils.proceedWithTaboolaItems(getActivity(), sharedView.findViewById(R.id.bottom_ad), TaboolaUtils.getDetailsColumnsIds(), mTaboolaItems);
			if (mLivePostAdapter != null) {
				mLivePostAdapter.measureBottomView();
			}
		}
	}

	private void proceedWithTags(View sharedView) {
		if (sharedView == null || mArticle == null) {
			return;
		}
		// Plain tags are used only when keywords are off. The keyword path fills the same
		// container, chosen by the same config switch.
		if (ArticleDetailsCommons.SHOW_TAGS && !CommonsBase.IS_USING_KEYWORDS) {
			ViewGroup tags = (ViewGroup) sharedView.findViewById(CommonsBase.sConfiguration.isArticleTagsAfterBottomAds() ? R.id.tags_after_bottom_ads : R.id.tags_before_bottom_ads);
			RowLayout rowLayout = (RowLayout) tags.findViewById(R.id.row_layout);
			rowLayout.removeAllViews();
			tags.setVisibility(View.VISIBLE);
			LayoutInflater lf = LayoutInflater.from(getActivity());
			List<String> values = mArticle.getTags();
			// Recipe tags are suppressed under the cuisine changes, but the emptiness check below
			// still runs.
			if (mArticle.getType() == ArticleType.RECIPE && ArticleCommons.SPECIAL_CUISINE_CHANGES) {
				values = null;
			}
			if (values != null) {
				for (String s : values) {
					View v = lf.inflate(R.layout.view_tag_single, null);
					TextView tag = (TextView) v.findViewById(R.id.tag);
					tag.setText(s);
					tag.setPaintFlags(tag.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
					tag.setOnClickListener(v1 -> {
						if (getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
							if (mArticle.getType() == ArticleType.RECIPE) {
								StatsManager.handleStat(getActivity(), 9010, null);
							}
							Map<String, Object> params = new HashMap<>();
							params.put("category_id", 74094L);
							params.put("source", mArticle.getType() == ArticleType.RECIPE
									? "madame.example" : null);
							params.put("type_ranking", mArticle.getType() == ArticleType.RECIPE
									? "RE7" : null);
							params.put("label", s);
							((LeFenbelixApplicationInterface) getContext().getApplicationContext()).openActivity(getContext(), 9, params);
						}
					});
					rowLayout.addView(v);
				}
			}
			// The main label is added as a last tag for articles that are not recipes.
			if (!TextUtils.isEmpty(mArticle.getMainLabel()) && mArticle.getType() != ArticleType.RECIPE) {
				View v = lf.inflate(R.layout.view_tag_single, null);
				TextView tag = (TextView) v.findViewById(R.id.tag);
				tag.setText(mArticle.getMainLabel());
				tag.setPaintFlags(tag.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
				tag.setOnClickListener(v1 -> {
					if (getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
						Map<String, Object> params = new HashMap<>();
						params.put("category_id", 74097L);
						params.put("label", mArticle.getMainLabel());
						params.put("url", mArticle.getMainSection().getUrl());
						params.put("type_ranking", "NEWS");
						((LeFenbelixApplicationInterface) getContext().getApplicationContext()).openActivity(getContext(), 9, params);
					}
				});
				rowLayout.addView(v);
			}
			// An empty row hides the container. Under the madame changes, a row holding a single
			// tag is hidden too.
			if (rowLayout.getChildCount() == 0 || (ArticleCommons.SPECIAL_MADAME_CHANGES && rowLayout.getChildCount() == 1)) {
				tags.setVisibility(View.GONE);
			}
		}
	}

	private void proceedWithThm(View sharedView) {
		// The topic block needs both a topic URL and a name and is never shown for a series. In
		// every other case it is hidden if the view exists.
		if (sharedView == null || mArticle == null || TextUtils.isEmpty(mArticle.getTopicUrl()) || TextUtils.isEmpty(mArticle.getTopicName()) || mArticle.isSerie()) {
			if (sharedView != null) {
				sharedView.findViewById(R.id.article_details_thm_layout).setVisibility(View.GONE);
			}
			return;
		}
		sharedView.findViewById(R.id.article_details_thm_layout).setVisibility(View.VISIBLE);
		((TextView) sharedView.findViewById(R.id.article_details_thm_title)).setText(mArticle.getTopicName());
		sharedView.findViewById(R.id.article_details_thm_title).setOnClickListener(v -> {
			if (getActivity() != null && getActivity().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
				Map<String, Object> params = new HashMap<>();
				params.put("article_title", mArticle.getShareTitle());
				params.put("graphql_id", mArticle.getId());
				params.put("value", mArticle.getTopicName());
				StatsManager.handleStat(getActivity(), 90016, params);
				Map<String, Object> paramsIntent = new HashMap<>();
				paramsIntent.put("url", mArticle.getTopicUrl());
				((LeFenbelixApplicationInterface) getActivity().getApplicationContext()).openActivity(getActivity(), 17, paramsIntent);
			}
		});
	}
}
