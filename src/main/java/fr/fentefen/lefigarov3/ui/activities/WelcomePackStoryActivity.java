/*
 * Shows a swipeable sequence of onboarding story cards parsed from JSON in shared preferences,
 * with a row of progress segments where the segment for the current card is filled. onCreate
 * parses the stored data and finishes if it has no cards. Otherwise it reports the opening event,
 * clears the first-launch flag, stores the next show timestamp, builds one segment per card, and
 * wires the pager adapter and page change listener. onModeChanged repaints the segments from the
 * pager's current item, and buildAnalyticsParams supplies the sequence number and current card
 * slug for events. Back toggles a quit overlay on every card but the last, where it leaves.
 */
package fr.fentefen.lefigarov3.ui.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.WelcomePackStoryCard;
import fr.fentefen.lefigarov3.data.model.WelcomePackStoryData;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppUtils;
import evdarix.milibrisreader.Analytics2;
import evdarix.milibrisreader.ComponentHost;
import evdarix.milibrisreader.ConfigHolder;
import evdarix.milibrisreader.ReaderCallback;
import evdarix.milibrisreader.SwitchingContentObserver;
import evdarix.milibrisreader.ViewCompatUtils;
import evdarix.milibrisreader.ViewTagStore;
import evdarix.milibrisreader.WelcomePackClickListener;
import evdarix.milibrisreader.SelectIndexClickListener;
import evdarix.milibrisreader.LaunchHelper;
import evdarix.milibrisreader.InsetsListenerWrapper;
import evdarix.milibrisreader.StoryPagerAdapter;
import evdarix.milibrisreader.PageChangeHandler;

public final class WelcomePackStoryActivity extends ComponentHost implements ReaderCallback {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Stays null when the stored JSON is missing or fails to parse, in which case onCreate
     * finishes; the other methods null-check it before use.
     */
    public WelcomePackStoryData storyData;
    public ViewGroup progressContainer;
    public ViewPager viewPager;

    /**
     * Builds the event parameters. onboarding_sequence_number is the stored position plus one, so
     * position 0 gives 1, and it is also 1 when storyData is null. onboarding_slug is the slug of
     * the card at the pager's current item (card 0 when there is no pager), or an empty string
     * when the data, cards, card or slug is missing.
     */
    public final HashMap buildAnalyticsParams() {
        int currentItem;
        ViewPager viewPager = this.viewPager;
        int position = 0;
        if (viewPager != null) {
            currentItem = viewPager.getCurrentItem();
        } else {
            currentItem = 0;
        }
        HashMap hashMap = new HashMap();
        WelcomePackStoryData welcomePackStoryData = this.storyData;
        if (welcomePackStoryData != null) {
            position = welcomePackStoryData.getPosition();
        }
        hashMap.put("onboarding_sequence_number", Integer.valueOf(position + 1));
        WelcomePackStoryData welcomePackStoryData2 = this.storyData;
        String slug = "";
        if ((welcomePackStoryData2 != null ? welcomePackStoryData2.getCards() : null) != null) {
            WelcomePackStoryData welcomePackStoryData3 = this.storyData;
            List<WelcomePackStoryCard> cards = welcomePackStoryData3 != null ? welcomePackStoryData3.getCards() : null;
            Objects.requireNonNull(cards);
            // The size check guards the get: with 3 cards and current item 3, this is skipped and
            // the slug stays empty.
            if (cards.size() > currentItem && this.storyData.getCards().get(currentItem) != null) {
                if (this.storyData.getCards().get(currentItem).getSlug() != null) {
                    String cardSlug = this.storyData.getCards().get(currentItem).getSlug();
                    Objects.requireNonNull(cardSlug);
                    slug = cardSlug;
                }
                hashMap.put("onboarding_slug", slug);
                return hashMap;
            }
        }
        hashMap.put("onboarding_slug", slug);
        return hashMap;
    }

    /**
     * Fills the segment whose index equals the pager's current item and empties every other one.
     * It paints only when that index is a valid card index and the container holds more children
     * than it; otherwise it returns and leaves the colors as they were.
     */
    public final void onModeChanged() {
        int currentItem;
        ViewPager viewPager = this.viewPager;
        if (viewPager != null) {
            currentItem = viewPager.getCurrentItem();
        } else {
            currentItem = 0;
        }
        WelcomePackStoryData welcomePackStoryData = this.storyData;
        if (welcomePackStoryData != null && currentItem >= 0) {
            welcomePackStoryData.getClass();
            if (currentItem < welcomePackStoryData.getCards().size()) {
                ViewGroup viewGroup = this.progressContainer;
                int childCount = viewGroup != null ? viewGroup.getChildCount() : 0;
                // For example, with 4 cards on page 2, the container must hold at least 3 segments
                // or nothing is repainted.
                if (childCount > currentItem) {
                    ViewGroup viewGroup2 = this.progressContainer;
                    Objects.requireNonNull(viewGroup2);
                    for (int index = 0; index < viewGroup2.getChildCount(); index++) {
                        ViewGroup viewGroup3 = this.progressContainer;
                        if (viewGroup3 != null) {
                            View childAt = viewGroup3.getChildAt(index);
                            if (childAt != null) {
                                View findViewById = childAt.findViewById(R.id.filler);
                                if (findViewById != null) {
                                    Resources resources = getResources();
                                    if (index == currentItem) {
                                        findViewById.setBackgroundColor(resources.getColor(R.color.welcome_pack_progress_filled, null));
                                    } else {
                                        findViewById.setBackgroundColor(resources.getColor(R.color.welcome_pack_progress_empty, null));
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
                return;
            }
        }
    }

    /**
     * Without story data this falls straight to the default back handling.
     */
    @Override
    public final void onBackPressed() {
        if (this.storyData != null) {
            ViewPager viewPager = this.viewPager;
            if (viewPager != null) {
                int currentItem = viewPager.getCurrentItem();
                // For example, with 5 cards only item 4 takes this path: it passes the next
                // sequence delay to LaunchHelper and closes normally. With no pager, it falls
                // through to the overlay toggle.
                if (currentItem == this.storyData.getCards().size() - 1) {
                    LaunchHelper.scheduleWelcomePackDownload(this, this.storyData.getNextSequenceDelay());
                    super.onBackPressed();
                    return;
                }
            }
            // On any other card, back toggles the quit overlay. A visible overlay is hidden, and a
            // hidden one is shown and event 24002 is reported.
            if (findViewById(R.id.welcome_pack_quit_layout).getVisibility() == View.VISIBLE) {
                findViewById(R.id.welcome_pack_quit_layout).setVisibility(View.GONE);
                return;
            }
            findViewById(R.id.welcome_pack_quit_layout).setVisibility(View.VISIBLE);
            if (findViewById(R.id.welcome_pack_quit_layout).getVisibility() == View.VISIBLE) {
                Analytics2.trackEvent(this, 24002, buildAnalyticsParams());
                return;
            }
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_welcome_pack_story);
        int i = 0;
        // The close and quit-overlay controls share one listener type, each built with this
        // activity and a different integer from 0 to 3.
        findViewById(R.id.welcome_pack_close).setOnClickListener(new WelcomePackClickListener(this, i));
        findViewById(R.id.welcome_pack_quit_layout).setOnClickListener(new WelcomePackClickListener(this, 1));
        findViewById(R.id.welcome_pack_quit_ok).setOnClickListener(new WelcomePackClickListener(this, 2));
        findViewById(R.id.welcome_pack_quit_cancel).setOnClickListener(new WelcomePackClickListener(this, 3));
        // Mode 0 is Context.MODE_PRIVATE. The same preferences file is opened again below to store
        // the next show timestamp.
        SharedPreferences sharedPreferences = getSharedPreferences("fr.fentefen.lefigarov3.welcome_pack", i);
        String string = sharedPreferences.getString("fr.fentefen.lefigarov3.welcome_pack.data", "");
        // is_first defaults to true, so the first opening reports onboarding_first_launch as true;
        // it is written false right after that event.
        boolean isFirst = sharedPreferences.getBoolean("fr.fentefen.lefigarov3.welcome_pack.is_first", true);
        if (string != null && string.length() > 0) {
            try {
                // Parse errors are swallowed, which leaves storyData null so the check below
                // finishes the activity.
                this.storyData = ConfigHolder.DEFAULT_CONFIG.fromJson(WelcomePackStoryData.class, string);
            } catch (Exception unused) {
            }
        }
        WelcomePackStoryData welcomePackStoryData2 = this.storyData;
        // Finishing before any view setup means an empty or unreadable pack is never shown.
        if (welcomePackStoryData2 == null || welcomePackStoryData2.getCards().isEmpty()) {
            finish();
            return;
        }
        HashMap buildAnalyticsParams = buildAnalyticsParams();
        buildAnalyticsParams.put("onboarding_first_launch", Boolean.valueOf(isFirst));
        Analytics2.trackEvent(this, 24008, buildAnalyticsParams);
        sharedPreferences.edit().putBoolean("fr.fentefen.lefigarov3.welcome_pack.is_first", false).apply();
        int reminderDelay = this.storyData.getReminderDelay();
        SharedPreferences sharedPreferences2 = getSharedPreferences("fr.fentefen.lefigarov3.welcome_pack", Context.MODE_PRIVATE);
        if (sharedPreferences2 != null) {
            SharedPreferences.Editor edit = sharedPreferences2.edit();
            if (edit != null) {
                boolean adsEnabled = AppConstants.adsEnabled;
                // Stores now plus reminderDelay days. For example, a reminderDelay of 3 stores the
                // current time plus 259,200,000 ms.
                SharedPreferences.Editor putLong = edit.putLong("fr.fentefen.lefigarov3.welcome_pack.next_show_timestamp", System.currentTimeMillis() + TimeUnit.DAYS.toMillis((long) reminderDelay));
                if (putLong != null) {
                    putLong.apply();
                }
            }
        }
        LayoutInflater from = LayoutInflater.from(this);
        this.progressContainer = (ViewGroup) findViewById(R.id.progress_holder);
        ViewGroup viewGroup = this.progressContainer;
        if (viewGroup != null) {
            // Cleared first so the segment count equals the card count. onModeChanged
            // relies on segment index matching page index.
            viewGroup.removeAllViews();
        }
        WelcomePackStoryData welcomePackStoryData3 = this.storyData;
        welcomePackStoryData3.getClass();
        int size = welcomePackStoryData3.getCards().size();
        // Adds one segment per card. Each is inflated with attachToRoot false, added explicitly,
        // and given a SelectIndexClickListener built with its index.
        for (int index = 0; index < size; index++) {
            View inflate = from.inflate(R.layout.view_single_progress_welcome_pack, this.progressContainer, false);
            inflate.getClass();
            inflate.setOnClickListener(new SelectIndexClickListener(index, 2, this));
            ViewGroup viewGroup2 = this.progressContainer;
            if (viewGroup2 != null) {
                viewGroup2.addView(inflate);
            }
        }
        // The adapter is set before the page change listener is added.
        StoryPagerAdapter pagerAdapter = new StoryPagerAdapter(this, Objects.requireNonNull(getSupportFragmentManager()));
        this.viewPager = (ViewPager) findViewById(R.id.pager);
        ViewPager viewPager2 = this.viewPager;
        if (viewPager2 != null) {
            viewPager2.setAdapter(pagerAdapter);
        }
        ViewPager viewPager3 = this.viewPager;
        if (viewPager3 != null) {
            viewPager3.addOnPageChangeListener(new PageChangeHandler(this, 1));
        }
        // Paints the first highlight now that both the segments and the pager exist. Called
        // earlier, it would find no segments and return without painting.
        onModeChanged();
        // Registers this activity, which implements ReaderCallback, through
        // AppUtils.addLayoutListener.
        AppUtils.addLayoutListener(this, this);
        InsetsListenerWrapper insetsListenerWrapper = new InsetsListenerWrapper(this, 9);
        View findViewById = findViewById(R.id.top_bar_layout);
        WeakHashMap weakHashMap = ViewTagStore.tags;
        ViewCompatUtils.l(findViewById, insetsListenerWrapper);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (findViewById(R.id.welcome_pack_quit_layout).getVisibility() == View.VISIBLE) {
            Analytics2.trackEvent(this, 24002, buildAnalyticsParams());
        }
    }

    /** Card stats are sent only while the quit overlay is not shown (it reports its own event). */
    public final boolean canSendStat() {
        // A missing overlay view counts as not shown, so stats are then allowed.
        View quitLayout = findViewById(R.id.welcome_pack_quit_layout);
        return quitLayout == null || quitLayout.getVisibility() != View.VISIBLE;
    }

    /**
     * Holds the handle from registerRotationObserver in onStart, which onStop passes back so each
     * registration is undone.
     */
    public SwitchingContentObserver lifecycleHandle;

    @Override
    public final void onStart() {
        super.onStart();
        lifecycleHandle = AppUtils.registerRotationObserver(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        AppUtils.unregisterRotationObserver(this, lifecycleHandle);
    }
}
