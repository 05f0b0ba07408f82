package evdarix.milibrisreader;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * Clicks of the article list screen: 0 the toolbar's summary button opens the summary; 1 the
 * page preview card goes back to the page reader, which is already on that page.
 */
public final class ArticlesClickListener implements View.OnClickListener {
    public final ArticlesFragment fragment;
    public final int kind;

    public ArticlesClickListener(ArticlesFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            new SummaryFragment().show(fragment.getParentFragmentManager(), SummaryFragment.class.getSimpleName());
        } else {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    }
}
