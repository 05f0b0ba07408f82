package evdarix.milibrisreader;

import androidx.viewpager.widget.ViewPager;

/**
 * Base of the page animations of a ViewPager.
 */
public abstract class PageTransformerBase implements ViewPager.PageTransformer {
}
