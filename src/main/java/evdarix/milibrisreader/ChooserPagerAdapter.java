package evdarix.milibrisreader;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import fr.fentefen.lefigarov3.R;

/**
 * The two pages of the category chooser: the categories to add, then the chosen ones to reorder.
 * The same views are reused, so a page is taken off the pager before it is added again.
 */
public class ChooserPagerAdapter extends PagerAdapter {
    public final ChooseCategoriesFragment fragment;

    public ChooserPagerAdapter(ChooseCategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.categoryViews.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = fragment.categoryViews[position];
        container.addView(page);
        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragment.getString(position == 0 ? R.string.ma_une_add : R.string.ma_une_modify);
    }
}
