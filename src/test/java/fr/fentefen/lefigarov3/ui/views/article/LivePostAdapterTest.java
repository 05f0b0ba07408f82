package fr.fentefen.lefigarov3.ui.views.article;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.ui.fragments.ArticleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A live article's list: the bottom part's height, measured once it is filled, is the height the list gives it. */
@RunWith(RobolectricTestRunner.class)
public class LivePostAdapterTest {

    @Test
    public void bottomPartIsMeasuredAtTheListsWidth() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArticleFragment fragment = new ArticleFragment() {
            @Override
            public Context getContext() {
                return activity;
            }
        };
        LivePostAdapter adapter = new LivePostAdapter(fragment, new ArticleBodyBuilder(null, 0, null, null, null, null, fragment, fragment));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        list.measure(MeasureSpec.makeMeasureSpec(720, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1560, MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1560);

        // six tags of 200 px: three to a row on a 720 px list
        View bottom = adapter.getBottomView();
        bottom.findViewById(R.id.tags_before_bottom_ads).setVisibility(View.VISIBLE);
        ViewGroup tags = bottom.findViewById(R.id.tags_before_bottom_ads).findViewById(R.id.row_layout);
        for (int i = 0; i < 6; i++) {
            tags.addView(new View(activity), new ViewGroup.LayoutParams(200, 40));
        }
        adapter.measureBottomView();
        int estimated = adapter.getBottomViewHeight();

        FrameLayout card = new FrameLayout(activity);
        card.addView(bottom, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        card.measure(MeasureSpec.makeMeasureSpec(720, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(40 + 8 + 40, tags.getMeasuredHeight());
        assertEquals(bottom.getMeasuredHeight(), estimated);
    }
}
