package evdarix.milibrisreader;

import android.view.View;

/**
 * Transforms a pager's page by its position relative to the centre (0 centred, -1 left, 1 right).
 */
public interface PageTransformation extends androidx.viewpager.widget.ViewPager.PageTransformer {
    @Override
    void transformPage(View page, float position);
}
