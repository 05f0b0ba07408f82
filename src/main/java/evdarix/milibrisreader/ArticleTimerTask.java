package evdarix.milibrisreader;

import android.view.View;
import android.widget.TextView;

import fr.fentefen.lefigarov3.R;

/**
 * The article screen's one-second ticks. Kind 0 refreshes the half-price offer countdown; kind 1
 * refreshes the recipe timer bar and, once the timer runs out, offers to extend it and hides the
 * bar. Each stops once the screen has no view.
 */
public final class ArticleTimerTask implements Runnable {
    public final ArticleFragment3 fragment;
    public final int kind;

    public ArticleTimerTask(ArticleFragment3 fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        View root = fragment.getView();
        if (root == null) {
            return;
        }
        if (kind == 0) {
            TextView countdown = (TextView) root.findViewById(R.id.restriction_block_half_price_count_down);
            if (countdown != null) {
                countdown.setText(AppUtils.getCountdownText());
            }
            fragment.handler.postDelayed(this, 1000L);
            return;
        }
        fragment.updateRecipeTimer();
        if (fragment.recipeTimer != null && fragment.recipeTimer.getRemainingTime() > 0L) {
            fragment.countdownHandler.postDelayed(this, 1000L);
        } else {
            if (fragment.recipeTimer != null) {
                fragment.checkRecipeTimer();
            }
            if (fragment.getView() != null) {
                fragment.getView().findViewById(R.id.recipe_timer_top_layout).setVisibility(View.GONE);
            }
        }
    }
}
