/*
 * Retrofit callback for a recipe vote request. On failure it shows an error snackbar through the
 * builder's article fragment and re-enables the vote button layout and its clickable child. On
 * success it stores the submitted note in the recipe_voted preferences under the article id and
 * switches the header to the just-voted text.
 */
package fr.fentefen.lefigarov3.ui.views.article;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.fentefen.articledetails.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RecipeVoteCallback implements Callback<Object> {
    final ArticleBodyBuilder builder;
    final ViewGroup view;
    /**
     * The note sent with the vote, written to preferences only after a successful response.
     */
    final int finalNote;

    RecipeVoteCallback(final ArticleBodyBuilder b, final ViewGroup v, final int finalNote) {
        this.builder = b;
        this.view = v;
        this.finalNote = finalNote;
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        ArticleBodyBuilder.getArticleFragment(builder).showSnackMessage(view.getContext().getString(R.string.recipe_vote_error));
        view.findViewById(R.id.recipe_vote_button_layout).setEnabled(true);
        view.findViewById(R.id.recipe_vote_button_clickable).setClickable(true);
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        // Retrofit calls onResponse for any HTTP response, so error status codes are handled as
        // failures; successful votes are stored keyed by the article id.
        if (!response.isSuccessful()) {
            // Passing null as the Throwable works because onFailure never reads it.
            onFailure(call, null);
            return;
        }
        view.getContext().getSharedPreferences("fr.fentefen.lefigarov3.recipe_voted", Context.MODE_PRIVATE)
                .edit().putInt(ArticleBodyBuilder.getArticle(builder).getId(), finalNote).apply();
        ((TextView) view.findViewById(R.id.recipe_vote_header)).setText(R.string.recipe_just_voted_header);
    }
}
