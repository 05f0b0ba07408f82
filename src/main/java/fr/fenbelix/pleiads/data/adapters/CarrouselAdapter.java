/*
 * Backs a ViewPager with one FocusPointImageView per media item, loading each item's url at the
 * width passed to setData and applying its focus point when present. In cube mode the list is
 * repeated ten times, and instantiateItem maps each page back to an item with a modulo. The list
 * starts empty and the width at 0 until setData is called.
 */
package fr.fenbelix.pleiads.data.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import fr.fenbelix.pleiads.data.model.PleiadsMedia;
import fr.fentefen.lefigarov3.ui.views.FocusPointImageView;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.ArrayList;
import java.util.List;

public class CarrouselAdapter extends PagerAdapter {

    private Context context;
    private List<PleiadsMedia> items = new ArrayList<>();
    private int pleiadsWidth;
    private boolean isCube;

    public CarrouselAdapter(Context context, boolean isCube) {
        this.context = context;
        this.isCube = isCube;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Example: 4 items in cube mode give 40 pages; page 23 shows item 23 % 4 = 3. An empty
        // list gives 0 pages, so instantiateItem never takes a modulo by zero.
        return isCube ? items.size() * 10 : items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FocusPointImageView image = new FocusPointImageView(context);
        image.setScaleType(ImageView.ScaleType.MATRIX);
        // The image is requested only for a non-empty url; otherwise the blank view is still added
        // as the page.
        if (!TextUtils.isEmpty(items.get(position % items.size()).getUrl())) {
            UtilsBase.setImage(image, UtilsBase.buildImageUrl(items.get(position % items.size()).getUrl(), pleiadsWidth, 0, false, false), false);
        }
        if (items.get(position % items.size()).getFocusPoint() != null) {

            image.setFocusPoint(items.get(position % items.size()).getFocusPoint().getX(), items.get(position % items.size()).getFocusPoint().getY());
        }
        // The view itself is returned as the page key, which isViewFromObject and destroyItem
        // depend on.
        container.addView(image, 0);
        return image;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * The given list is stored as the same reference, and notifyDataSetChanged makes the pager
     * re-read getCount.
     */
    public void setData(int pleiadsWidth, List<PleiadsMedia> data) {
        this.pleiadsWidth = pleiadsWidth;
        this.items = data;
        notifyDataSetChanged();
    }
}
