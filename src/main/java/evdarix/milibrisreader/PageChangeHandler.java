package evdarix.milibrisreader;

import androidx.viewpager.widget.ViewPager;

import fr.fentefen.lefigarov3.ui.activities.WelcomePackStoryActivity;

/**
 * Page changes of the app's pagers, by kind. 1: the welcome pack story, whose progress segments
 * follow the card shown.
 */
public final class PageChangeHandler extends ViewPager.SimpleOnPageChangeListener {

    private final Object owner;
    private final int kind;

    public PageChangeHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onPageSelected(int position) {
        if (kind == 1) {
            ((WelcomePackStoryActivity) owner).onModeChanged();
        }
    }
}
