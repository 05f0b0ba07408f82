package evdarix.milibrisreader;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import fr.fentefen.lefigarov3.ArticleCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.RecipeThematic;
import fr.fentefen.lefigarov3.data.model.graphql.helper.recipe.RecipeThematicsResponse;
import fr.fentefen.lefigarov3.data.model.graphql.recipe.RelatedRecipeInfo;
import fr.fentefen.lefigarov3.utils.ArticleUtils;

/**
 * Answer to one related-recipe theme of a recipe article: fills the theme's block with up to four
 * recipes (the article itself left out) and shows it. An empty answer leaves the block as it is.
 */
public final class RecipeThemesCallback implements ActionSource {
    public final ArticleFragment3 fragment;
    public final LayoutInflater inflater;
    public final View themeLayout;
    public final RelatedRecipeInfo relatedRecipe;
    public final ViewGroup themesLayout;
    public final int kind;

    public RecipeThemesCallback(ArticleFragment3 fragment, LayoutInflater inflater, View themeLayout,
                                RelatedRecipeInfo relatedRecipe, ViewGroup themesLayout, int kind) {
        this.fragment = fragment;
        this.inflater = inflater;
        this.themeLayout = themeLayout;
        this.relatedRecipe = relatedRecipe;
        this.themesLayout = themesLayout;
        this.kind = kind;
    }

    @Override
    public final void onResponse(Call call, ApiResponse response) {
        RecipeThematicsResponse body = (RecipeThematicsResponse) response.body;
        if (body == null || fragment.getView() == null || fragment.getActivity() == null || fragment.article == null) {
            return;
        }
        List<RecipeThematic> recipes = body.getRecipeThematics(fragment.article.getUrl(), 4);
        if (recipes.isEmpty()) {
            return;
        }
        ViewGroup items = (ViewGroup) themeLayout.findViewById(R.id.recipe_thematic_items);
        int padding = fragment.getResources().getDimensionPixelSize(R.dimen.default_items_padding);
        int imageSize = fragment.getResources().getDimensionPixelSize(R.dimen.recipe_thematic_image_size);
        for (int i = 0; i < recipes.size(); i++) {
            RecipeThematic recipe = recipes.get(i);
            View view = inflater.inflate(R.layout.recipe_thematic_single_layout, items, false);
            items.addView(view);
            String title = recipe.getTitle();
            if (recipe.isPremium() && !ConsentUtils.isPremium()) {
                title += CommonsBase.CHAR_FENBELIX_PREMIUM;
            }
            ((TextView) view.findViewById(R.id.title)).setText(Html.fromHtml(title));
            ImageView image = (ImageView) view.findViewById(R.id.image);
            if (!TextUtils.isEmpty(recipe.getImage())) {
                AppUtils.loadImage(image, AppUtils.buildResizedImageUrl(recipe.getImage(), imageSize, imageSize, true, false), R.drawable.placeholder);
            } else {
                image.setImageResource(R.drawable.placeholder);
            }
            View details = view.findViewById(R.id.recipe_layout);
            if (details != null) {
                details.setVisibility(ArticleCommons.SPECIAL_CUISINE_CHANGES ? View.VISIBLE : View.GONE);
                if (ArticleCommons.SPECIAL_CUISINE_CHANGES) {
                    boolean hasTime = recipe.getTime() > 0;
                    boolean hasDifficulty = !TextUtils.isEmpty(recipe.getDifficulty());
                    view.findViewById(R.id.recipe_dot).setVisibility(hasTime && hasDifficulty ? View.VISIBLE : View.GONE);
                    TextView preparation = (TextView) view.findViewById(R.id.recipe_preparation);
                    preparation.setVisibility(hasTime ? View.VISIBLE : View.GONE);
                    if (hasTime) {
                        preparation.setText(ArticleUtils.getRecipeTimeFormatted(recipe.getTime()));
                    }
                    TextView difficulty = (TextView) view.findViewById(R.id.recipe_difficulty);
                    difficulty.setVisibility(hasDifficulty ? View.VISIBLE : View.GONE);
                    difficulty.setText(recipe.getDifficulty());
                }
            }
            view.findViewById(R.id.clickable).setOnClickListener(new ClickActionListener(4, fragment, relatedRecipe, recipe));
            // Outer items get the default padding on their outer side.
            if (i == 0) {
                ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin = padding;
            }
            if (i == recipes.size() - 1) {
                ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin = padding;
            }
        }
        themesLayout.setVisibility(View.VISIBLE);
        themeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
    }
}
