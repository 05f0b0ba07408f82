package evdarix.milibrisreader;

import android.animation.AnimatorSet;
import android.view.View;

import fr.fenbelix.pleiads.data.model.Brick;
import fr.fenbelix.pleiads.data.model.PleiadsMedia;
import fr.fentefen.lefigarov3.R;

/**
 * A tap on a two-sided card brick: the card flips to its other side, that side's watching time
 * starts, and the call to action follows the side shown. Taps during a flip are ignored.
 */
public final class FlipClickListener implements View.OnClickListener {
    public final BrickAdapter adapter;
    public final AnimatorSet animateIn;
    public final AnimatorSet animateOut;
    public final Brick brick;
    public final View cardFront;
    public final View cardBack;

    /** {@code cardFront} holds media 0 and {@code cardBack} media 1. */
    public FlipClickListener(BrickAdapter adapter, AnimatorSet animateIn, AnimatorSet animateOut, Brick brick,
                             View cardFront, View cardBack) {
        this.adapter = adapter;
        this.animateIn = animateIn;
        this.animateOut = animateOut;
        this.brick = brick;
        this.cardFront = cardFront;
        this.cardBack = cardBack;
    }

    @Override
    public void onClick(View view) {
        if (animateIn.isRunning() || animateOut.isRunning()) {
            return;
        }
        int active = brick.getActiveNestedItem();
        int other = (active + 1) % 2;
        if (brick.isVisible()) {
            long now = System.currentTimeMillis();
            PleiadsMedia shown = brick.getMedias().get(active);
            shown.setWatchingTime(shown.getWatchingTime() + (now - shown.getStartWatchingTime()));
            shown.setVisible(false);
            brick.getMedias().get(other).setStartWatchingTime(now);
            brick.getMedias().get(other).setVisible(true);
        }
        animateOut.setTarget(active == 0 ? cardFront : cardBack);
        animateIn.setTarget(active == 0 ? cardBack : cardFront);
        animateOut.start();
        animateIn.start();
        brick.setActiveNestedItem(other);
        BrickViewBinder.bindCta(adapter.fragment, view.findViewById(R.id.clickable_media), brick.getMedias().get(other).getCta());
    }
}
