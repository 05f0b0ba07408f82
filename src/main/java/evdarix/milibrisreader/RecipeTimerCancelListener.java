package evdarix.milibrisreader;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.HashMap;

import fr.fentefen.lefigarov3.R;

/** Positive button of the recipe timer cancel dialog: drops the running timer, its banner and its saved copy. */
public final class RecipeTimerCancelListener implements DialogInterface.OnClickListener {
    public final ArticleFragment3 fragment;

    public RecipeTimerCancelListener(ArticleFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fragment.recipeTimer != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("recipe_name", fragment.recipeTimer.getTitle());
            params.put("recipe_step_name", fragment.recipeTimer.getStep());
            Analytics2.trackEvent(fragment.getActivity(), 22009, params);
        }
        if (fragment.getView() != null) {
            fragment.getView().findViewById(R.id.recipe_timer_top_layout).setVisibility(View.GONE);
        }
        fragment.recipeTimer = null;
        if (fragment.getActivity() != null) {
            fragment.getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).edit()
                    .putString("fr.fentefen.lefigarov3.settings.recipe_timer", null).apply();
        }
    }
}
