package evdarix.milibrisreader;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import fr.fenbelix.pleiads.data.model.Brick;
import fr.fenbelix.pleiads.data.model.PleiadsMedia;
import fr.fentefen.lefigarov3.R;

/**
 * Page changes of a carousel or cube brick: selects the page's dot and CTA, moves the watching
 * time from the previous media to the new one while the brick is visible, and tracks the new
 * media's pixel once.
 */
public final class PagerChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final BrickAdapter adapter;
    private final Brick brick;
    private final ViewGroup dotsLayout;
    private final View itemView;

    public PagerChangeListener(BrickAdapter adapter, Brick brick, ViewGroup dotsLayout, View itemView) {
        this.adapter = adapter;
        this.brick = brick;
        this.dotsLayout = dotsLayout;
        this.itemView = itemView;
    }

    @Override
    public void onPageSelected(int position) {
        // Cube pages repeat the medias, so the page maps back to a media by modulo.
        int index = position % brick.getMedias().size();
        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            dotsLayout.getChildAt(i).setSelected(i == index);
        }
        PleiadsMedia media = brick.getMedias().get(index);
        BrickViewBinder.bindCta(adapter.fragment, itemView.findViewById(R.id.clickable_media), media.getCta());
        if (brick.isVisible()) {
            long time = System.currentTimeMillis();
            PleiadsMedia previous = brick.getMedias().get(brick.getActiveNestedItem());
            previous.setWatchingTime(previous.getWatchingTime() + (time - previous.getStartWatchingTime()));
            previous.setVisible(false);
            media.setStartWatchingTime(time);
            media.setVisible(true);
        }
        brick.setActiveNestedItem(index);
        MediaVisibilityTracker.trackPixel(adapter.fragment.getActivity(), media);
    }
}
