/*
 * Shows a swipeable slideshow of image URLs with a credit and an HTML legend for each page. The
 * urls, credits and legends arrays are parallel and must be non-empty and of equal length, or the
 * activity finishes without a layout. currentUrl selects the starting page. currentPosition
 * indexes the caption arrays in updateCaptions, and the page indicator is computed from
 * currentUrl's position in urls. All four values come from the intent on first launch and from the
 * saved bundle after recreation.
 */
package fr.fentefen.lefigarov3.ui.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;

import java.util.HashMap;

import evdarix.milibrisreader.Analytics2;
import evdarix.milibrisreader.AppApplication;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.ClickDispatcher;
import evdarix.milibrisreader.ComponentHost;
import evdarix.milibrisreader.DiaporamaPageChangeListener;
import evdarix.milibrisreader.HtmlEmbedBuilder;
import evdarix.milibrisreader.HtmlUtils;
import evdarix.milibrisreader.MultiSourcePagerAdapter;

public class DiaporamaUrlsActivity extends ComponentHost {
    public View decorView;
    public String currentUrl;
    public String[] urls;
    public String[] credits;
    public String[] legends;
    public TextView authorView;
    public TextView legendView;
    public TextView pageIndicator;
    public int currentPosition = 0;

    /**
     * Linear search for the first entry equal to currentUrl, so duplicate URLs resolve to the
     * earliest index. A null currentUrl, null urls or no match returns 0, the first page.
     */
    public final int indexOfCurrentUrl() {
        if (currentUrl != null && urls != null) {
            for (int i = 0; i < urls.length; ++i) {
                if (urls[i] != null && urls[i].equals(currentUrl)) {
                    return i;
                }
            }
        }

        return 0;
    }

    public final void updateToolbarMargin() {
        int marginTop;
        // In multi-window mode the toolbar is pushed below the status bar. Otherwise it sits at
        // the top and the full-screen system UI flags are applied.
        if (this.isInMultiWindowMode()) {
            marginTop = AppHelper.getStatusBarHeight(this);
        } else {
            marginTop = 0;
            this.decorView = this.getWindow().getDecorView();
            this.decorView.setSystemUiVisibility(4870);
        }

        ViewGroup.MarginLayoutParams toolbarLayoutParams = (ViewGroup.MarginLayoutParams)this.findViewById(R.id.toolbar).getLayoutParams();
        toolbarLayoutParams.topMargin = marginTop;
    }

    public final void updateCaptions() {
        // Null or whitespace-only credits clear the author line instead of showing an empty
        // attribution.
        if (credits[currentPosition] != null && !TextUtils.isEmpty(credits[currentPosition].trim())) {
            this.authorView.setText(this.getString(R.string.diaporama_author, new Object[]{credits[currentPosition]}));
        } else {
            this.authorView.setText("");
        }

        if (legends[currentPosition] != null && !TextUtils.isEmpty(legends[currentPosition].trim())) {
            // The legend is rendered only when the application is an AppApplication; otherwise the
            // previous text stays.
            if (this.getApplication() instanceof AppApplication) {
                this.legendView.setText(HtmlUtils.htmlToSpannable((LeFenbelixApplication) (AppApplication) this.getApplication(), HtmlEmbedBuilder.build(legends[currentPosition]), true));
            }
        } else {
            this.legendView.setText("");
        }

        // The page number comes from currentUrl's index, not from currentPosition. With 5 urls and
        // currentUrl at index 2 it shows page 3 of 5.
        this.pageIndicator.setText(this.getString(R.string.diaporama_page, new Object[]{this.indexOfCurrentUrl() + 1, this.urls.length}));

    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int height = AppHelper.getScreenHeight(this);
        ViewGroup.LayoutParams layoutParams = this.findViewById(R.id.credits).getLayoutParams();
        // The credits panel is kept at half the current screen height.
        layoutParams.height = height / 2;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Decremented on every creation, including recreation after a configuration change.
        --AppConstants.articleCount;
        if (savedInstanceState == null) {
            this.onNewIntent(this.getIntent());
        } else {
            this.currentUrl = savedInstanceState.getString("url");
            this.urls = savedInstanceState.getStringArray("urls");
            this.credits = savedInstanceState.getStringArray("credits");
            this.legends = savedInstanceState.getStringArray("legends");
        }

        // The caption lookups index credits and legends with pager positions, so unequal lengths
        // or an empty list end the activity here.
        if (this.urls == null || this.currentUrl == null || this.credits == null || this.legends == null || this.urls.length != this.credits.length || this.credits.length != this.legends.length || this.urls.length == 0) {
            this.finish();
        } else {
            this.setContentView(R.layout.activity_diaporama_urls);
            this.findViewById(R.id.back_button).setOnClickListener(new ClickDispatcher(this, 7));
            ((TextView)this.findViewById(R.id.legend)).setLinksClickable(true);
            ((TextView)this.findViewById(R.id.legend)).setMovementMethod(LinkMovementMethod.getInstance());
            this.authorView = (TextView)this.findViewById(R.id.author);
            this.legendView = (TextView)this.findViewById(R.id.legend);
            this.pageIndicator = (TextView)this.findViewById(R.id.page_indicator);
            this.legendView.setLinksClickable(true);
            this.legendView.setMovementMethod(LinkMovementMethod.getInstance());
            // A single image shows no page indicator.
            if (this.urls.length < 2) {
                this.pageIndicator.setVisibility(View.GONE);
            }

            // The pager starts on currentUrl's page, falling back to page 0 when it is not in the
            // list.
            this.currentPosition = this.indexOfCurrentUrl();
            MultiSourcePagerAdapter pagerAdapter = new MultiSourcePagerAdapter(this, this.getSupportFragmentManager(), 1);
            ViewPager pager = (ViewPager)this.findViewById(R.id.pager);
            pager.setAdapter(pagerAdapter);
            pager.setCurrentItem(this.currentPosition);
            pager.addOnPageChangeListener(new DiaporamaPageChangeListener(this, pager, 1));
            this.updateCaptions();
            // Toolbar and credits are made visible only after captions are filled.
            this.findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
            this.findViewById(R.id.credits).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        this.updateToolbarMargin();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without extras the fields keep their previous values, which may leave them null and
        // trigger the validation in onCreate.
        if (intent.getExtras() != null) {
            this.currentUrl = intent.getStringExtra("url");
            this.urls = intent.getStringArrayExtra("urls");
            this.credits = intent.getStringArrayExtra("credits");
            this.legends = intent.getStringArrayExtra("legends");
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", currentUrl);
        outState.putStringArray("urls", urls);
        outState.putStringArray("credits", credits);
        outState.putStringArray("legends", legends);
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.updateToolbarMargin();
        HashMap attrs = new HashMap();
        // Tracks the 1-based page of currentUrl each time the activity starts.
        attrs.put("position", String.valueOf(this.indexOfCurrentUrl() + 1));
        Analytics2.trackEvent(this, 4003, attrs);
        int height = AppHelper.getScreenHeight(this);
        ViewGroup.LayoutParams layoutParams = this.findViewById(R.id.credits).getLayoutParams();
        layoutParams.height = height / 2;
    }
}
