package fr.fentefen.lefigarov3;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import fr.fentefen.lefigarov3.data.model.graphql.recipe.Recipe;
import fr.fentefen.lefigarov3.utils.ArticleUtils;

/**
 * Shared values of the recipes screens.
 */
public final class CuisineCommons {

    private CuisineCommons() {
    }

    /**
     * The recipe's line of details, parts joined by " · ": preparation time, difficulty and
     * category, each when asked for and known. Empty when none is.
     */
    public static String getRecipeDisplayValues(Recipe recipe, boolean withTime, boolean withDifficulty, boolean withCategory) {
        List<String> parts = new ArrayList<>();
        if (withTime && recipe.getPreparationTime() > 0) {
            parts.add(ArticleUtils.getRecipeTimeFormatted(recipe.getPreparationTime()));
        }
        if (withDifficulty && !TextUtils.isEmpty(recipe.getDifficultyName())) {
            parts.add(recipe.getDifficultyName());
        }
        if (withCategory && !TextUtils.isEmpty(recipe.getCategory())) {
            parts.add(recipe.getCategory());
        }
        return TextUtils.join(" · ", parts);
    }
}
