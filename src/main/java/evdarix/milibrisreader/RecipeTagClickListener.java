package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.utils.ActivityHelper;
import android.view.View;

import fr.fentefen.lefigarov3.data.model.graphql.recipe.RecipeDishType;
import fr.fentefen.lefigarov3.ui.fragments.HPFragment;
import fr.fentefen.lefigarov3.utils.ArticleHPActivityHelper;

/**
 * A dish type under the recipe search field: opens the recipes of that dish type.
 */
public final class RecipeTagClickListener implements View.OnClickListener {

    private final HPFragment fragment;
    private final RecipeDishType dishType;

    public RecipeTagClickListener(HPFragment fragment, RecipeDishType dishType) {
        this.fragment = fragment;
        this.dishType = dishType;
    }

    @Override
    public void onClick(View v) {
        ArticleHPActivityHelper.INSTANCE.openSingleSectionCategoryActivity(fragment.getActivity(), 74114L,
                dishType.getSlug(), dishType.getName(), null, null, null);
    }
}
