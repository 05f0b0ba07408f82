package evdarix.milibrisreader;

import androidx.viewpager.widget.ViewPager;

/** Moves and scales pager pages as they scroll, as the pager's own transformer does. */
public interface PageTransformer extends ViewPager.PageTransformer {
}
