package evdarix.milibrisreader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.fentefen.lefigarov3.R;

/** Answer of a recipe vote: once accepted, the vote is kept for the article and the layout shows the voted state. */
public final class RecipeVoteCallback implements ActionSource {
    public final HtmlUtils htmlUtils;
    public final ViewGroup voteLayout;
    public final int vote;

    public RecipeVoteCallback(HtmlUtils htmlUtils, ViewGroup voteLayout, int vote) {
        this.htmlUtils = htmlUtils;
        this.voteLayout = voteLayout;
        this.vote = vote;
    }

    @Override
    public void onResponse(Call call, ApiResponse response) {
        if (!response.isSuccessful()) {
            onFailure(call, null);
            return;
        }
        voteLayout.getContext().getSharedPreferences("fr.fentefen.lefigarov3.recipe_voted", Context.MODE_PRIVATE)
                .edit().putInt(htmlUtils.article.getId(), vote).apply();
        ((TextView) voteLayout.findViewById(R.id.recipe_vote_header)).setText(R.string.recipe_voted_header);
        voteLayout.findViewById(R.id.recipe_vote_button_layout).setVisibility(View.GONE);
    }

    /** The vote was not taken: the button is enabled again so it can be sent once more. */
    @Override
    public void onFailure(Call call, Throwable t) {
        voteLayout.findViewById(R.id.recipe_vote_button_layout).setEnabled(true);
        voteLayout.findViewById(R.id.recipe_vote_button_clickable).setClickable(true);
    }
}
