package evdarix.milibrisreader;

import android.view.View;

import java.util.HashMap;

/**
 * A click on a heading of the article's summary: scrolls the article so the view kept for that
 * heading sits a quarter of the screen below the top.
 */
public final class HeaderClickListener implements View.OnClickListener {
    public final ArticleFragment3 fragment;
    public final String header;
    public final int kind;

    public HeaderClickListener(ArticleFragment3 fragment, String header, int kind) {
        this.fragment = fragment;
        this.header = header;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        View target = (View) fragment.clickableLinks.get(header);
        if (target == null || fragment.scrollView == null || fragment.getActivity() == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("article", fragment.article);
        params.put("location", "article");
        Analytics2.trackEvent(fragment.getActivity(), 90018, params);
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        // The offset is relative to the current scroll and may be negative, which scrolls up.
        fragment.scrollView.smoothScrollBy(0, location[1] - AppHelper.getScreenHeight(fragment.getActivity()) / 4);
    }
}
