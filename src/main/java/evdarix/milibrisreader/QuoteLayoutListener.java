package evdarix.milibrisreader;

import android.view.View;
import android.view.ViewTreeObserver;

import fr.fentefen.lefigarov3.R;

/**
 * Fades a magazine quote's mark in and out as the quote scrolls: from 0.1 at the edges of the
 * screen's middle band up to 1 at its centre.
 */
public final class QuoteLayoutListener implements ViewTreeObserver.OnScrollChangedListener {
    public final View view;
    public final int kind;

    public QuoteLayoutListener(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onScrollChanged() {
        float alpha = 0.1f;
        int[] pos = new int[2];
        view.getLocationOnScreen(pos);
        int viewHeight = view.getHeight();
        int bottom = pos[1] + viewHeight;
        int total = AppHelper.getScreenHeight(view.getContext()) + viewHeight;
        int bandStart = total / 6;
        int bandEnd = total * 5 / 6;
        if (bottom >= bandStart && bottom <= bandEnd) {
            float distance = bottom >= total / 2 ? total - bottom : bottom;
            alpha += (distance - bandStart) / (total / 3f);
        }
        if (alpha > 1) {
            alpha = 1;
        }
        view.findViewById(R.id.article_quote_mark_magazine_layout).setAlpha(alpha);
    }
}
