/*
 * Shows a gazette as a horizontally paged story. It gets a URL and title from a VIEW intent's
 * data, from intent extras, or from saved state. It then sends the URL as a JSON body to
 * GazetteApi and shows the slides in a ViewPager backed by GazetteSlidesAdapter. The slides list,
 * currentPosition and progressHolder are shared state: the arrow buttons move the pager one step
 * from currentPosition, and trackCurrentSlide and updateProgressBars read it to report the visible
 * slide once and colour the progress segments. An observer is registered in onStart, and onStop
 * removes it and cancels any pending runnable and animator.
 */
package fr.fentefen.lefigarov3.ui.activities;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.gazette.graphql.Gazette;
import fr.fentefen.lefigarov3.data.model.gazette.graphql.GazetteSlide;
import fr.fentefen.lefigarov3.data.model.gazette.graphql.GazetteSlideType;

import java.util.ArrayList;
import java.util.HashMap;

import evdarix.milibrisreader.InsetsHelper;
import evdarix.milibrisreader.ComponentHost;
import evdarix.milibrisreader.StubAdapter;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppEventDispatcher;
import evdarix.milibrisreader.ScreenFlags;
import evdarix.milibrisreader.AnalyticsParams;
import evdarix.milibrisreader.SwitchingContentObserver;
import evdarix.milibrisreader.GazetteRunnable;
import evdarix.milibrisreader.PageChangeListener;
import evdarix.milibrisreader.GazetteSlidesAdapter;
import evdarix.milibrisreader.GazetteApi;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.DispatchAdapter;
import evdarix.milibrisreader.AppApplication;
import evdarix.milibrisreader.Analytics2;

public class GazetteActivity extends ComponentHost implements View.OnClickListener {

    public String gazetteUrl;
    public String pushTitle;
    public Gazette gazette;
    /**
     * Raw list that can hold items other than GazetteSlide, so every reader checks the type with
     * instanceof before casting.
     */
    public final ArrayList slides = new ArrayList<>();

    public Handler handler;

    public ViewPager pager;
    public ViewGroup progressHolder;
    public GazetteSlidesAdapter pagerAdapter;

    /**
     * Sent unchanged as "story_id" in analytics, so it is null there until something assigns it.
     */
    public String storyId = null;

    public boolean fromHomePage;

    public SwitchingContentObserver readerSession;

    public static final int DEFAULT_VALUE = 0;

    /**
     * Key of the last slide sent to analytics. A slide is reported again only when its key
     * differs, so re-tracking the same slide twice in a row sends one event, while going A, B, A
     * sends three.
     */
    public String lastTrackedKey = "";
    public boolean tracked = false;
    /**
     * Zero-based index into slides; it is saved across recreation and reported as position + 1.
     */
    public int currentPosition = 0;
    public boolean isPaused = false;

    public ObjectAnimator animator;
    /** Set once the swipe hint is scheduled, so it runs at most once. */
    public boolean hintScheduled;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenFlags.pendingRefresh = false;
        AppConstants.articleCount--;

        // A fresh launch reads the launching intent, while a recreation reads the keys written by
        // onSaveInstanceState. The key names in both places must stay identical.
        if (savedInstanceState == null) {
            onNewIntent(getIntent());
        } else {
            gazetteUrl = savedInstanceState.getString("gazette_url");
            pushTitle = savedInstanceState.getString("push_title");
            currentPosition = savedInstanceState.getInt("position");
            fromHomePage = savedInstanceState.getBoolean("is_from_hp");
        }

        // Keeps the analytics title and track key non-empty when neither the intent nor the saved
        // state supplied one.
        if(TextUtils.isEmpty(pushTitle)){
            pushTitle = "Unknown";
        }

        // Without a URL there is nothing to fetch, so the activity closes before any layout is
        // set.
        if (TextUtils.isEmpty(gazetteUrl)) {
            finish();
        } else {
            setContentView(R.layout.activity_gazette);
            findViewById(R.id.back).setOnClickListener(this);
            findViewById(R.id.gazette_arrow_left).setOnClickListener(this);
            findViewById(R.id.gazette_arrow_right).setOnClickListener(this);
            findViewById(R.id.error_message).setOnClickListener(this);

            // The request is sent before pager, progressHolder and pagerAdapter are assigned
            // below.
            requestGazette();

            pager = (ViewPager) findViewById(R.id.pager);
            progressHolder = (ViewGroup) findViewById(R.id.progress_holder);

            if (AppConstants.debugEnabled) {
                if (AppConstants.debugEnabled) {
                    // center the pages horizontally, keeping a 1.68 height/width ratio
                    int imageHeight = AppHelper.getScreenHeight(this)
                            - getResources().getDimensionPixelSize(
                            R.dimen.activity_quadruple_margin)
                            - getResources().getDimensionPixelSize(
                            R.dimen.gazette_tablet_bottom_margin);
                    // Worked example: a screen height of 2000 with margins of 100 and 200 gives
                    // imageHeight 1700 and imageWidth about 1011.9. On a screen 1600 wide, padding
                    // is (1600 - 1011.9) / 2 = 294.04, which truncates to 294 on each side.
                    float imageWidth = imageHeight / 1.68f;
                    int padding = (int) ((AppHelper.getScreenWidth(this) - imageWidth) / 2.0f);
                    ((ViewGroup.MarginLayoutParams) pager.getLayoutParams()).topMargin = getResources()
                            .getDimensionPixelSize(
                                    R.dimen.activity_quadruple_margin);
                    ((ViewGroup.MarginLayoutParams) pager.getLayoutParams()).bottomMargin = getResources()
                            .getDimensionPixelSize(
                                    R.dimen.gazette_tablet_bottom_margin);
                    pager.setPadding(padding, 0, padding, 0);
                }
                pager.setPageTransformer(true, new StubAdapter(10, (byte) 0));
                // With clipping off, neighbouring pages draw inside the side padding. A limit of 2
                // keeps two pages built on each side of the current one.
                pager.setClipToPadding(false);
                pager.setOffscreenPageLimit(2);
            }

            pagerAdapter = new GazetteSlidesAdapter(this,getSupportFragmentManager());
            pager.setAdapter(pagerAdapter);
            pager.addOnPageChangeListener(new PageChangeListener(this));

            AppHelper.setupPushInfoPopup(findViewById(R.id.push_info_pop_up_background), GazetteActivity.this);

            View topBarLayout = findViewById(R.id.top_bar_layout);
            InsetsHelper.setInsetsListener(topBarLayout, new DispatchAdapter(this,19));
        }
    }

    public final void requestGazette(){
        // The body is a small JSON object whose only field is url, for example {"url":
        // "<gazetteUrl>"} after a newline. Both the first load and the error-message retry go
        // through here.
        GazetteApi.service.fetchGazette("{\n\"url\": \"" + gazetteUrl + "\"}")
                .enqueue(new AppEventDispatcher(this, 15));
    }

    /** The story slide at a position, or null when there is none there (out of range, or an ad). */
    public final GazetteSlide getCard(int position) {
        // Returns null for a negative index, an index past the end, or an item that is not a
        // GazetteSlide.
        if (position < 0 || position >= slides.size() || !(slides.get(position) instanceof GazetteSlide)) {
            return null;
        }
        return (GazetteSlide) slides.get(position);
    }

    public final void trackCurrentSlide(){
    // Returns silently while slides is empty, for example before the gazette has loaded.
    if(currentPosition < 0 || currentPosition >= slides.size()){
            return;
        }
        Object baseSlide = slides.get(currentPosition);

        if (baseSlide == null || !(baseSlide instanceof GazetteSlide)) {
            return;
        }

        GazetteSlide slide = (GazetteSlide) baseSlide;

        // An UNDEFINED type is reported as "other". The builder below still appends the raw
        // getType() value, so both forms enter the key.
        String slideType = slide.getSlideType() != GazetteSlideType.UNDEFINED
                ? slide.getSlideType().getType()
                : "other";

        // The heading is the title text only when the text layer, its title and the text are all
        // present and non-empty; otherwise it is "none".
        String heading = (slide.getTextLayer() != null && slide.getTextLayer().getTitle() != null &&
                !TextUtils.isEmpty(slide.getTextLayer().getTitle().getText()))
                ? slide.getTextLayer().getTitle().getText()
                : "none";

        // For pushTitle "DeepLink" at index 0, the builder part reads "Gazette::DeepLink::1_"
        // followed by the type. AnalyticsParams.join then adds the slide type and heading.
        String trackKey = AnalyticsParams.join(new StringBuilder("Gazette::")
                .append(pushTitle).append("::").append(currentPosition + 1).append("_")
                .append(slide.getSlideType().getType()), "_", slideType, "::", heading);

        if(!trackKey.equals(this.lastTrackedKey)){
            lastTrackedKey = trackKey;
            HashMap<String, String> analyticsParams = new HashMap<>();
            analyticsParams.put("title", pushTitle);
            analyticsParams.put("position", String.valueOf(currentPosition + 1));
            // The heading and slide type only decide whether an event is sent; the parameters
            // themselves do not carry them.
            analyticsParams.put("story_id", storyId);
            analyticsParams.put("url", gazetteUrl);
            analyticsParams.put("page_category", "story");
            analyticsParams.put("screen_name", "story_card");
            Analytics2.trackEvent(this, 56, analyticsParams);
        }
    }

    public final void updateProgressBars() {
        // Stops when the index is out of range, or when fewer progress segments exist than the
        // position needs.
        if (slides == null || currentPosition < 0 || currentPosition >= slides.size() || progressHolder.getChildCount() <= currentPosition) {
            return;
        }

        // Segments up to and including the current index get the fill colour and the rest get the
        // background colour. With position 2 and five segments, three are filled and two are not.
        for (int i = 0; i < progressHolder.getChildCount(); i++) {
            if (i <= currentPosition) {
                progressHolder.getChildAt(i).findViewById(R.id.filler).setBackgroundColor(getResources().getColor(R.color.gazette_progressbar_fill, null));
            } else {
                progressHolder.getChildAt(i).findViewById(R.id.filler).setBackgroundColor(getResources().getColor(R.color.gazette_progressbar_background, null));
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // While the player is visible, the default back behaviour runs. Otherwise the application
        // is asked to open another screen and this one finishes.
        if (AppConstants.isPlayerVisible) {
            super.onBackPressed();
        } else {
            if(getApplication() instanceof AppApplication){
                ((LeFenbelixApplication) ((AppApplication) getApplication())).openActivity(this, 2,null);
            }
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            onBackPressed();
        } else if (v.getId() == R.id.gazette_arrow_left) {
            // The left arrow does nothing on the first slide, and the pager check covers clicks
            // before layout setup.
            if (currentPosition > 0 && pager != null) {
                pager.setCurrentItem(currentPosition - 1);
            }
        } else if (v.getId() == R.id.gazette_arrow_right) {
            // The right arrow stops at the last slide; with an empty list, size - 1 is -1 and
            // nothing moves.
            if (slides != null && currentPosition < slides.size() - 1 && pager != null) {
                pager.setCurrentItem(currentPosition + 1);
            }
        } else if (v.getId() == R.id.error_message) {
            // The error view is hidden first, so it is not left showing while the same request is
            // sent again.
            v.setVisibility(View.GONE);
            // retry loading the gazette
            requestGazette();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            final String action = intent.getAction();
            final String data = intent.getDataString();
            // A VIEW intent with data takes priority: the whole data string becomes the URL and
            // the title is "DeepLink". Only the extras path reads is_from_hp and records a push
            // open.
            if (Intent.ACTION_VIEW.equals(action) && data != null) {
                try {
                    this.gazetteUrl = data;
                    this.pushTitle = "DeepLink";
                } catch (Exception e) {
                    if(getApplication() instanceof AppApplication){
                        AppHelper.logError(e);
                    }
                }
            } else if (intent.getExtras() != null) {
                this.gazetteUrl = intent.getStringExtra("gazette_url");
                this.pushTitle = intent.getStringExtra("push_title");
                this.fromHomePage = intent.getBooleanExtra("is_from_hp", false);
                AppHelper.trackPushOpen(this, intent);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // These keys are the ones onCreate reads back when savedInstanceState is non-null.
        super.onSaveInstanceState(outState);
        outState.putString("gazette_url", gazetteUrl);
        outState.putString("push_title", pushTitle);
        outState.putInt("position", currentPosition);
        outState.putBoolean("is_from_hp", fromHomePage);
    }

    @Override
    public final void onStart() {
        super.onStart();
        readerSession = AppHelper.registerObserver(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        AppHelper.unregisterObserver(this, readerSession);
        // The handler is dropped after removing pendingRunnable, so a later scheduling has to
        // supply a new one.
        if (handler != null) {
            handler.removeCallbacks(pendingRunnable);
            handler = null;
        }
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * Built when the instance is constructed, before onCreate runs. onStop removes it by this
     * exact reference.
     */
    public final GazetteRunnable pendingRunnable = new GazetteRunnable(this,0);
}
