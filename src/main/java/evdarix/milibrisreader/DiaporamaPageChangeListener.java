/*
 * Passes ViewPager page events to one of two slideshow activities, chosen by mode: 0 drives
 * DiaporamaActivity and any other value drives DiaporamaUrlsActivity. When a page is selected, it
 * writes the new position into the activity and has the activity refresh its captions and related
 * views. When the scroll state changes, it keeps the previous state so it can report an analytics
 * event when the user drags past the last page. The activity passed in must match the mode, or the
 * casts fail with ClassCastException.
 */
package evdarix.milibrisreader;

import android.view.View;
import androidx.viewpager.widget.ViewPager;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.PhotoItem;
import fr.fentefen.lefigarov3.ui.activities.DiaporamaActivity;
import fr.fentefen.lefigarov3.ui.activities.DiaporamaUrlsActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class DiaporamaPageChangeListener extends PageChangeCallback {
    /**
     * Previous scroll state, starting at 0 (idle). Each new state is compared with it to spot a
     * drag turning into a settle.
     */
    public int currentState;
    public final ViewPager viewPager;
    public final androidx.fragment.app.FragmentActivity activity;
    public final int mode;

    public DiaporamaPageChangeListener(androidx.fragment.app.FragmentActivity baseActivity, ViewPager viewPager, int mode) {
        super();
        this.mode = mode;
        this.activity = baseActivity;
        this.viewPager = viewPager;
        this.currentState = 0;
    }

    @Override
    public final void onPageSelected(int i2) {
        switch (this.mode) {
            case 0:
                DiaporamaActivity diaporamaActivity = (DiaporamaActivity) this.activity;
                diaporamaActivity.currentPosition = i2;
                ArrayList arrayList = diaporamaActivity.items;
                // Only photo items carry an image URL. For any other item type, the toolbar and
                // credits are hidden instead of updated.
                if (arrayList.get(i2) instanceof PhotoItem) {
                    diaporamaActivity.currentImageUrl = ((PhotoItem) arrayList.get(diaporamaActivity.currentPosition)).getImage().getUrl();
                    diaporamaActivity.updateImage();
                    diaporamaActivity.updateCaptions();
                    diaporamaActivity.updateToolbar();
                    return;
                }

                diaporamaActivity.findViewById(R.id.toolbar).setVisibility(View.GONE);
                diaporamaActivity.findViewById(R.id.credits).setVisibility(View.GONE);
                return;
            default:
                DiaporamaUrlsActivity diaporamaUrlsActivity = (DiaporamaUrlsActivity) this.activity;
                diaporamaUrlsActivity.currentPosition = i2;
                diaporamaUrlsActivity.currentUrl = diaporamaUrlsActivity.urls[i2];
                diaporamaUrlsActivity.updateCaptions();
                HashMap hashMap = new HashMap();
                // The position is sent 1-based from indexOfCurrentUrl(), so an index of 2 is sent
                // as "3".
                hashMap.put("position", String.valueOf(diaporamaUrlsActivity.indexOfCurrentUrl() + 1));
                AnalyticsTracker.trackEvent(diaporamaUrlsActivity, 4003, hashMap);

                // Brings back the views hidden by mode 0.
                diaporamaUrlsActivity.findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
                diaporamaUrlsActivity.findViewById(R.id.credits).setVisibility(View.VISIBLE);
                return;
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        switch (this.mode) {
            case 0:
                // In ViewPager, 1 means dragging and 2 means settling, so event 36 fires when a
                // drag is released while already on the last page. With 5 pages, that means
                // current item 4.
                if (this.currentState == 1 && state == 2 && this.viewPager.getCurrentItem() == this.viewPager.getAdapter().getCount() - 1) {
                    HashMap m = AnalyticsParams.mapOf("location", "Diapo");
                    AnalyticsTracker.trackEvent((fr.fentefen.lefigarov3.ui.activities.DiaporamaActivity) this.activity, 36, m);
                }
                this.currentState = state;
                return;
            default:
                if (this.currentState == 1 && state == 2 && this.viewPager.getCurrentItem() == this.viewPager.getAdapter().getCount() - 1) {
                    HashMap m2 = AnalyticsParams.mapOf("location", "Diapo");
                    AnalyticsTracker.trackEvent((DiaporamaUrlsActivity) this.activity, 36, m2);
                }
                this.currentState = state;
                return;
        }
    }
}
