package evdarix.milibrisreader;

import android.view.View;
import android.view.ViewGroup;

import fr.fenbelix.pleiads.data.model.Brick;
import fr.fenbelix.pleiads.data.model.PleiadsMedia;
import fr.fentefen.lefigarov3.R;

/**
 * A tap on one icon of a slideshow brick: the brick shows that icon's media and call to action,
 * the icon is marked selected, and the watching time of the media left is recorded.
 */
public final class DiaporamaIconClickListener implements View.OnClickListener {
    public final BrickAdapter adapter;
    public final int index;
    public final Brick brick;
    public final View itemView;
    public final ViewGroup iconsLayout;

    public DiaporamaIconClickListener(BrickAdapter adapter, int index, Brick brick, View itemView, ViewGroup iconsLayout) {
        this.adapter = adapter;
        this.index = index;
        this.brick = brick;
        this.itemView = itemView;
        this.iconsLayout = iconsLayout;
    }

    @Override
    public void onClick(View view) {
        // Tapping the icon already shown does nothing.
        if (index == brick.getActiveNestedItem()) {
            return;
        }
        PleiadsMedia shown = brick.getMedias().get(brick.getActiveNestedItem());
        PleiadsMedia next = brick.getMedias().get(index);
        if (brick.isVisible()) {
            long now = System.currentTimeMillis();
            shown.setWatchingTime(shown.getWatchingTime() + (now - shown.getStartWatchingTime()));
            shown.setVisible(false);
            next.setStartWatchingTime(now);
            next.setVisible(true);
        }
        brick.setActiveNestedItem(index);
        PleiadsFragment fragment = adapter.fragment;
        BrickViewBinder.bindMedia(fragment.contentWidth, itemView.findViewById(R.id.media_layout), next, false);
        BrickViewBinder.bindCta(fragment, itemView.findViewById(R.id.clickable_media), next.getCta());
        for (int i = 0; i < iconsLayout.getChildCount(); i++) {
            iconsLayout.getChildAt(i).findViewById(R.id.icon_selected).setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }
}
