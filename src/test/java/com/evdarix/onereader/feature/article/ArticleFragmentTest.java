package com.evdarix.onereader.feature.article;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evdarix.onereader.data.DisplayMode;
import com.evdarix.onereader.data.article.ArticleNative;
import com.evdarix.onereader.data.article.ImageContent;
import com.evdarix.onereader.data.article.ParentIssueContent;
import com.evdarix.onereader.feature.image.ZoomableImageFullScreenActivity;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A native article in the reader: its image opens full screen, its parent issue block opens the issue. */
@RunWith(RobolectricTestRunner.class)
public class ArticleFragmentTest {

    @Test
    public void imageAndIssueTapsReachTheReader() {
        TestHost.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.oneReaderContainer);
        activity.setContentView(container);
        ArticleFragment fragment = new ArticleFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.oneReaderContainer, fragment).commitNow();

        List<ArticleNative> opened = new ArrayList<>();
        ArticleNative article = new ArticleNative(List.of(
                new ImageContent("https://img.news.example/p.jpg", 400, 300, null, null, null, null, null, null, null),
                new ParentIssueContent("https://img.news.example/cover.jpg", null, "Le journal", "12", 3)),
                "a1", "Titre", null, null, null, null, null, null, Map.of(), false, 1, 1, null, null, false, false, null, null);
        fragment.initWithArticle(article, true, true, DisplayMode.LIGHT, 1f, new ArticleFragment.ReaderActions() {
            public void showTopBar() { }
            public void hideTopBar() { }
            public void scrolling(float dy) { }
            public void onOpenIssueClicked(ArticleNative a) { opened.add(a); }
        });
        RecyclerView list = activity.findViewById(R.id.articles_recycler);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.article_image).performClick();
        Intent zoom = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZoomableImageFullScreenActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals("https://img.news.example/p.jpg", zoom.getStringExtra("oneReaderImageUrl"));

        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.openIssue).performClick();
        assertEquals(List.of(article), opened);
    }
}
