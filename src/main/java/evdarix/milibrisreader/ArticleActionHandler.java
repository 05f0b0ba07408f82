package evdarix.milibrisreader;

import android.view.View;

import java.util.HashMap;

public final class ArticleActionHandler implements Listener, WindowInsetsListener {
    public final FlashListFragment fragment;

    public ArticleActionHandler(FlashListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        FlashListFragment f = fragment;
        HashMap params = AnalyticsParams.mapOf("graphql_id", "");
        params.put("title", f.categoryName);
        params.put("url", "");
        params.put("is_flash", true);
        Analytics2.trackEvent(f.getActivity(), 23, params);
        f.loadPage(0);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        FlashListFragment f = fragment;
        EdgeInsets bars = insets.impl.getInsets(519);
        f.recyclerView.setPadding(0, 0, 0, bars.bottom);
        return insets;
    }
}
