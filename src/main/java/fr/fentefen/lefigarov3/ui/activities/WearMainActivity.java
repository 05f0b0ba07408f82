/*
 * Entry screen with one row of two tiles, each opening ListActivity for a fixed category id. It
 * also detects the screen shape once its WatchViewStub has inflated, and stores the result in
 * WearApplication.sIsRounded for the other activities. The pager is only set up after that
 * inflation, because the views it uses exist only in the inflated layout.
 */
package fr.fentefen.lefigarov3.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.wearable.view.DotsPageIndicator;
import android.support.wearable.view.GridPagerAdapter;
import android.support.wearable.view.GridViewPager;
import android.support.wearable.view.WatchViewStub;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.WearApplication;
import fr.fentefen.lefigarov3.utils.ActivityHelper;

/**
 * Activity to list all options on Wearable device
 */
public class WearMainActivity extends Activity {
    /**
     * List of icons
     */
    private int[] RESOURCES = new int[]{R.drawable.icone_watch_last_article, R.drawable.icone_watch_hot};
    /**
     * List of strings
     */
    private int[] STRINGS = new int[]{R.string.main_actu, R.string.main_flash};
    /**
     * List of categories
     */
    private long CATEGORIES[] = {74088, 74089};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // The stub picks the round or rect layout itself, then calls the listener once that layout
        // is in place.
        WatchViewStub mViewStub = findViewById(R.id.view_stub);
        mViewStub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                // The flag is only ever set to true here, based on whether the inflated layout
                // contains a view with the id "round".
                if (stub.findViewById(R.id.round) != null) {
                    WearApplication.sIsRounded = true;
                }

                // These views belong to the inflated layout, so looking them up before this
                // callback would find nothing.
                GridViewPager gridViewPager = findViewById(R.id.pager);
                gridViewPager.setAdapter(new MainActivityAdapter());
                DotsPageIndicator dotsPageIndicator = findViewById(R.id.page_indicator);
                dotsPageIndicator.setPager(gridViewPager);
            }
        });
    }

    /**
     * A single row whose columns are indexed into RESOURCES, STRINGS and CATEGORIES in parallel,
     * so all three arrays must have the same length.
     */
    private class MainActivityAdapter extends GridPagerAdapter {
        @Override
        public int getColumnCount(int row) {
            // The column count follows RESOURCES alone.
            return RESOURCES.length;
        }

        @Override
        public int getRowCount() {
            return 1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int row, final int column) {
            View view = LayoutInflater.from(WearMainActivity.this).inflate(R.layout.view_icon_item, container, false);
            ((ImageView) view.findViewById(R.id.image)).setImageResource(RESOURCES[column]);
            ((TextView) view.findViewById(R.id.text)).setText(STRINGS[column]);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped column picks the category, so column 1 opens category 74089 with
                    // the icone_watch_hot tile.
                    ActivityHelper.openListActivity(WearMainActivity.this, CATEGORIES[column]);
                }
            });

            // Added here so the pager can show the view. destroyItem removes it again.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int row, int column, Object object) {
            // Undoes the addView done in instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself, so this identity check lets the pager match
            // its pages.
            return view.equals(object);
        }
    }
}
