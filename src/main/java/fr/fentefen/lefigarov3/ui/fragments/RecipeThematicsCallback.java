/*
 * Retrofit callback that turns a recipe-thematics response into one inflated card per recipe
 * inside the recipe_thematic_items container of singleLayout, then makes singleLayout and
 * mainRecipeThematicLayout visible. The fragment, inflater, target views and related recipe are
 * captured at construction and shared by every card. Each card's click handler logs a stat and
 * asks the application to open the recipe URL. Nothing is built when the fragment has lost its
 * view or activity, when the list is empty, or on failure, since onFailure does nothing.
 */
package fr.fentefen.lefigarov3.ui.fragments;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import fr.fentefen.articledetails.R;
import fr.fentefen.lefigarov3.ArticleCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.model.graphql.RecipeThematic;
import fr.fentefen.lefigarov3.data.model.graphql.helper.recipe.RecipeThematicsResponse;
import fr.fentefen.lefigarov3.data.model.graphql.recipe.RelatedRecipeInfo;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.utils.ArticleUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RecipeThematicsCallback implements Callback<RecipeThematicsResponse> {

    /**
     * Supplies the article URL, resources and activity; its view and activity are checked before
     * any UI work.
     */
    final ArticleFragment articleFragment;
    final LayoutInflater layoutInflater;
    /**
     * Parent layout holding the recipe_thematic_items container; it is made visible only after
     * every card has been added.
     */
    final View singleLayout;
    /**
     * Its title is sent as content_type with each card click stat.
     */
    final RelatedRecipeInfo relatedRecipe;
    final ViewGroup mainRecipeThematicLayout;

    RecipeThematicsCallback(final ArticleFragment articleFragment, final LayoutInflater layoutInflater, final View singleLayout, final RelatedRecipeInfo relatedRecipe, final ViewGroup mainRecipeThematicLayout) {
        this.articleFragment = articleFragment;
        this.layoutInflater = layoutInflater;
        this.singleLayout = singleLayout;
        this.relatedRecipe = relatedRecipe;
        this.mainRecipeThematicLayout = mainRecipeThematicLayout;
    }

    @Override
    public void onResponse(final Call<RecipeThematicsResponse> call, final Response<RecipeThematicsResponse> response) {
        // Skips the whole build when the response arrives after the fragment has no view or
        // activity, where getView or getActivity would return null.
        if (response != null && response.body() != null & articleFragment.getView() != null && articleFragment.getActivity() != null) {
            List<RecipeThematic> recipeThematics = response.body().getRecipeThematics(ArticleFragment.getArticle(articleFragment).getUrl(), 4);
            // An empty list leaves both containers' visibility untouched.
            if (recipeThematics.size() > 0) {
                try {
                    for (int i = 0; i < recipeThematics.size(); i++) {
                        RecipeThematic recipeThematic = recipeThematics.get(i);
                        // Inflating against the container with attachToRoot false gives the card
                        // container-specific LayoutParams, which the margin casts at the end of
                        // the loop rely on; the card is then added explicitly.
                        View view = layoutInflater.inflate(R.layout.recipe_thematic_single_layout, (ViewGroup) singleLayout.findViewById(R.id.recipe_thematic_items), false);
                        ((ViewGroup)singleLayout.findViewById(R.id.recipe_thematic_items)).addView(view);

                        String title = recipeThematic.getTitle();
                        // The premium marker is appended only to premium recipes and only when
                        // restricted content can't be shown; the title is then parsed as HTML, so
                        // tags and entities in it are rendered.
                        if (recipeThematic.isPremium() && !UtilsBase.canShowRestrictedContent())
                            title += CommonsBase.CHAR_FENBELIX_PREMIUM;
                        ((TextView)view.findViewById(R.id.title)).setText(Html.fromHtml(title));
                        ImageView image = (ImageView)view.findViewById(R.id.image);
                        // With an image URL, an image sized to recipe_thematic_image_size in both
                        // directions is requested; with an empty or null URL the placeholder
                        // drawable is used.
                        if (!TextUtils.isEmpty(recipeThematic.getImage())) {
                            UtilsBase.setImage(image, UtilsBase.buildImageUrl(recipeThematic.getImage(),
                                    articleFragment.getResources().getDimensionPixelSize(R.dimen.recipe_thematic_image_size),
                                    articleFragment.getResources().getDimensionPixelSize(R.dimen.recipe_thematic_image_size),
                                    true, false), true);
                        } else
                            image.setImageResource(R.drawable.placeholder);
                        // The null check lets this code run on a card layout without
                        // recipe_layout; when SPECIAL_CUISINE_CHANGES is off the whole block is
                        // hidden.
                        if (view.findViewById(R.id.recipe_layout) != null) {
                            if (ArticleCommons.SPECIAL_CUISINE_CHANGES) {
                                view.findViewById(R.id.recipe_layout).setVisibility(View.VISIBLE);
                                // The separator dot shows only when both parts are present: time
                                // 20 with a difficulty shows it, while time 0 or an empty
                                // difficulty hides it.
                                if (recipeThematic.getTime() > 0 && !TextUtils.isEmpty(recipeThematic.getDifficulty()))
                                    view.findViewById(R.id.recipe_dot).setVisibility(View.VISIBLE);
                                else
                                    view.findViewById(R.id.recipe_dot).setVisibility(View.GONE);
                                if (recipeThematic.getTime() > 0) {
                                    view.findViewById(R.id.recipe_preparation).setVisibility(View.VISIBLE);
                                    ((TextView) view.findViewById(R.id.recipe_preparation)).setText(ArticleUtils.getRecipeTimeFormatted(recipeThematic.getTime()));
                                } else
                                    view.findViewById(R.id.recipe_preparation).setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(recipeThematic.getDifficulty())) {
                                    view.findViewById(R.id.recipe_difficulty).setVisibility(View.VISIBLE);
                                    ((TextView) view.findViewById(R.id.recipe_difficulty)).setText(recipeThematic.getDifficulty());
                                } else
                                    view.findViewById(R.id.recipe_difficulty).setVisibility(View.GONE);
                            } else
                                view.findViewById(R.id.recipe_layout).setVisibility(View.GONE);
                        }
                        // A click logs stat 22005 with the related recipe title and the plain-text
                        // card title, then casts the application context to
                        // LeFenbelixApplicationInterface and calls openActivity with code 17 and
                        // the recipe URL.
                        view.findViewById(R.id.clickable).setOnClickListener(view1 -> {
                            Map<String, Object> config = new HashMap<>();
                            config.put("content_type", relatedRecipe.getTitle());
                            config.put("content_name", Html.fromHtml(recipeThematic.getTitle()).toString());
                            StatsManager.handleStat(view1.getContext(), 22005, config);

                            Map<String, Object> configs = new HashMap<>();
                            configs.put("url", recipeThematic.getUrl());
                            ((LeFenbelixApplicationInterface) articleFragment.getActivity().getApplicationContext()).openActivity(articleFragment.getActivity(),
                                    17, configs);
                        });

                        // outer items get the default padding on their outer side
                        if (i == 0) {
                            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin = articleFragment.getResources().getDimensionPixelSize(R.dimen.default_items_padding);
                        }
                        // With a single card, index 0 is both first and last, so that card gets
                        // padding on both sides.
                        if (i == recipeThematics.size() - 1) {
                            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin = articleFragment.getResources().getDimensionPixelSize(R.dimen.default_items_padding);
                        }
                    }

                    // Reached only if every card was built without an exception; an exception
                    // stops the loop, keeps the cards already added, leaves visibility unchanged
                    // and only prints the stack trace.
                    mainRecipeThematicLayout.setVisibility(View.VISIBLE);
                    singleLayout.setVisibility(View.VISIBLE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Network errors are ignored, so the section is not populated.
     */
    @Override
    public void onFailure(final Call<RecipeThematicsResponse> call, final Throwable t) {
    }
}
