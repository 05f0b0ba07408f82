/*
 * Turns an article's list of body items into Android views inside a container the caller supplies,
 * with one create method per item type. The instance method build drives a full article. It walks
 * the items in order, hides or cuts content past a paywall character budget, lets createParagraph
 * slip ad blocks in at configured paragraph counts, and drops cross-link placeholders. Recipe and
 * hotel articles go to their own section builders, which call build again for nested item lists.
 * The static buildViewFromItems renders items with no paywall, ads or counters. The counters
 * mParagraphsCounter and mRealParagraphsCounter are shared by all these calls, so the order of
 * calls changes where ads and widgets land.
 */
package fr.fentefen.lefigarov3.ui.views.article;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.tabs.TabLayout;

import fr.fentefen.articledetails.R;
import fr.fentefen.lefigarov3.ArticleCommons;
import fr.fentefen.lefigarov3.ArticleDetailsCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import evdarix.milibrisreader.AppConstants;
import fr.fentefen.lefigarov3.CommonsLowerBase;
import fr.fentefen.lefigarov3.communication.GraphQLRestClient;
import fr.fentefen.lefigarov3.data.GAMAdsManager;
import fr.fentefen.lefigarov3.data.LifecycleAdHandler;
import fr.fentefen.lefigarov3.data.model.RecipeAllergenEnum;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType;
import fr.fentefen.lefigarov3.data.model.graphql.BodyItem;
import fr.fentefen.lefigarov3.data.model.graphql.BodyItemType;
import fr.fentefen.lefigarov3.data.model.graphql.BroadcastAudience;
import fr.fentefen.lefigarov3.data.model.graphql.FileDisplayType;
import fr.fentefen.lefigarov3.data.model.graphql.Image;
import fr.fentefen.lefigarov3.data.model.graphql.ProductBlock;
import fr.fentefen.lefigarov3.data.model.graphql.ProductBlockOffer;
import fr.fentefen.lefigarov3.data.model.graphql.helper.ProductByEanResourceResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.ProductEanVariables;
import fr.fentefen.lefigarov3.data.model.graphql.hotel.Hotel;
import fr.fentefen.lefigarov3.data.model.graphql.hotel.HotelServiceType;
import fr.fentefen.lefigarov3.data.model.graphql.hotel.Review;
import fr.fentefen.lefigarov3.data.model.graphql.recipe.Ingredient;
import fr.fentefen.lefigarov3.data.model.graphql.recipe.RelatedRecipeInfo;
import fr.fentefen.lefigarov3.data.model.graphql.recipe.Step;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.helpers.BannerHostListener;
import fr.fentefen.lefigarov3.helpers.SummaryHost;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.ui.fragments.ArticleFragment;
import fr.fentefen.lefigarov3.ui.utils.MediaActivityHelper;
import fr.fentefen.lefigarov3.ui.views.CustomTypefaceSpan;
import fr.fentefen.lefigarov3.ui.views.video.DailyMotionPreView;
import fr.fentefen.lefigarov3.ui.views.video.VideoFenbelixPreView;
import fr.fentefen.lefigarov3.ui.views.video.VideoPreView;
import fr.fentefen.lefigarov3.ui.views.video.YouTubePreView;
import fr.fentefen.lefigarov3.utils.AdsUtils;
import fr.fentefen.lefigarov3.utils.BaseActivityHelper;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import evdarix.milibrisreader.ConsentUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringEscapeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds one article plus the ad unit ids, the diaporama origin id, the owning fragment and the
 * summary host needed to render it. Most view factories are static and take the container and the
 * item; the instance methods need these fields.
 */
public class ArticleBodyBuilder {
    /**
     * Maps personal-detail keys to label string resources. Because it is a LinkedHashMap,
     * createPersonalDataTable emits rows in exactly this insertion order, alias first and
     * location_events last, whatever order the item's own map uses. Keys absent from this map are
     * never rendered. The double-brace initializer builds an anonymous subclass that is filled
     * once, at class load.
     */
    private static final Map<String, Integer> PERSONAL_DATA_STRINGS = new LinkedHashMap<String, Integer>() {{
        put("alias", R.string.article_details_person_data_alias);
        put("name", R.string.article_details_person_data_name);
        put("firstname", R.string.article_details_person_data_first_name);
        put("realFirstname", R.string.article_details_person_data_real_first_name);
        put("realName", R.string.article_details_person_data_real_name);
        put("birthDate", R.string.article_details_person_data_birth_date);
        put("deathDate", R.string.article_details_person_data_death_date);
        put("nationality", R.string.article_details_person_data_nationality);
        put("nationalities", R.string.article_details_person_data_nationalities);
        put("job", R.string.article_details_person_data_job);
        put("jobs", R.string.article_details_person_data_jobs);
        put("zodiacSign", R.string.article_details_person_data_zodiac_sign);
        put("creationDate", R.string.article_details_company_data_creation);
        put("transferDate", R.string.article_details_company_data_transfer);
        put("country", R.string.article_details_company_data_country);
        put("segments", R.string.article_details_company_data_sector);
        put("headOffice", R.string.article_details_company_data_parent_organization);
        put("companiesOwned", R.string.article_details_company_data_owner_of);
        put("headOfficeAddress", R.string.article_details_company_data_head_office);
        put("events", R.string.article_details_company_data_event);
        put("location_addresses", R.string.article_details_location_data_address);
        put("location_events", R.string.article_details_location_data_events);
    }};
    private final static String[] DIRECT_OPEN_WEBVIEW = new String[]{"etudiant.news.example", "scope.news.example"};
    /**
     * These display levels are chosen from a body item's header level. 3 maps to
     * SIMPLE_HEADER_TEXT, 1 and 2 map to MAIN_HEADER_TEXT, and anything else maps to NORMAL_TEXT,
     * including 0 and LIVE_POST_REMINDER_TEXT.
     */
    private static final int SIMPLE_HEADER_TEXT = 2;
    private static final int MAIN_HEADER_TEXT = 1;
    private static final int NORMAL_TEXT = 0;
    /**
     * Package-visible header level value. Passed as headerLevel, it keeps the paragraph layout and
     * paragraph counting of NORMAL_TEXT, but createSimplifiedParagraph uses the live post reminder
     * text multiplier for it.
     */
    static final int LIVE_POST_REMINDER_TEXT = 101;
    /**
     * Star view ids in display order. proceedWithHotel selects index i when the hotel has more
     * than i stars, so a 3-star hotel lights the first three ids and leaves the last two
     * unselected.
     */
    private final static int[] HOTEL_STARS = new int[]{R.id.hotel_star_1, R.id.hotel_star_2, R.id.hotel_star_3, R.id.hotel_star_4, R.id.hotel_star_5};
    private Article mArticle;
    /**
     * Counts normal paragraphs plus inserted ad blocks. createParagraph compares it with the
     * configured first, second and third ad positions. build resets it to 0 on every call,
     * including the nested calls made for recipe steps, recipe advice and hotel Review body items.
     */
    int mParagraphsCounter = 0;
    /**
     * Counts only normal-level paragraphs created by createParagraph. In this class it is only
     * incremented and never reset, so it keeps growing across build calls on the same instance.
     * build uses it to place cross-link placeholders (from 1 and from 3 on) and the trip and
     * election widgets (at exactly 5).
     */
    int mRealParagraphsCounter = 0;
    /**
     * Code for the screen the article was opened from. createParagraph hides the report-mistake
     * menu entry when it equals 12.
     */
    private int mArticleFrom;
    /**
     * Ad unit ids for the first, second and third in-body ad blocks. An empty id means that block
     * is never placed, whatever the configured position.
     */
    private String mBlockPageId;
    private String mBlockPage2Id;
    private String mBlockPage3Id;
    /**
     * Passed as originId when an image or slide show in this article opens the diaporama screen.
     */
    private String mDiaporamaId;
    private ArticleFragment mArticleFragment;
    /**
     * Receives each header TextView, with its raw text, from createParagraph. It may be null;
     * headers are then not registered anywhere.
     */
    private SummaryHost mSummaryHost;
    /**
     * Set only in the constructor. When true, build renders CTALINK and CTADEEPLINK items with the
     * welcome-pack button instead of the regular CTA button.
     */
    private boolean mIsWelcomePack;

    /**
     * Stores the arguments as given. article may be null here, but build, createParagraph and the
     * recipe and hotel paths read mArticle directly. A null article therefore only suits callers
     * that stick to the static helpers.
     */
    public ArticleBodyBuilder(Article article, int articleFrom, String blockPageId, String blockPage2Id, String blockPage3Id, String diaporamaId, ArticleFragment fragment, SummaryHost summaryHost) {
        mArticle = article;
        mArticleFrom = articleFrom;
        mBlockPageId = blockPageId;
        mBlockPage2Id = blockPage2Id;
        mBlockPage3Id = blockPage3Id;
        mDiaporamaId = diaporamaId;
        mArticleFragment = fragment;
        mSummaryHost = summaryHost;
        // The flag defaults to false, so a null article, or one not from the welcome pack, keeps
        // the regular CTA rendering.
        if (article != null && article.isFromWelcomePack()) {
            mIsWelcomePack = true;
        }
    }

    /**
     * Static accessors that let code in the same package read the private fragment and article of
     * a given builder instance.
     */
    static ArticleFragment getArticleFragment(ArticleBodyBuilder builder) {
        return builder.mArticleFragment;
    }

    static Article getArticle(ArticleBodyBuilder builder) {
        return builder.mArticle;
    }

    /**
     * Parses text as HTML and swaps each URLSpan for a ClickableSpan over the same start, end and
     * flags, so taps go through handleClickUrl instead of the default URL handling. The cast to
     * Spannable relies on Html.fromHtml returning a mutable spanned result. Callers pair the
     * result with LinkMovementMethod; without it, the ClickableSpans would not receive taps.
     */
    public static Spannable applyStyleForLinks(final Context context, String text, final boolean isInDiaporama) {
        Spannable spannable = (Spannable) Html.fromHtml(text);
        int length = spannable.length();
        // The spans are fetched into an array once, before the loop, so removing each URLSpan
        // inside the loop does not disturb the iteration.
        for (final URLSpan u : spannable.getSpans(0, length, URLSpan.class)) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    handleClickUrl(view, u.getURL());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // super.updateDrawState is never called. The underline is therefore set only
                    // by the global flag, and the link color changes only when isInDiaporama or
                    // the global color flag is set; otherwise the link keeps the paint's current
                    // text color. Every call in this class passes isInDiaporama as false.
                    ds.setUnderlineText(ArticleDetailsCommons.LINKS_UNDERLINED);
                    if (isInDiaporama || ArticleDetailsCommons.CHANGE_LINKS_COLOR) {
                        ds.setColor(UtilsBase.getColor(context.getResources(), R.color.main_color));
                    }
                }
            }, spannable.getSpanStart(u), spannable.getSpanEnd(u), spannable.getSpanFlags(u));
            // The URLSpan is removed only after the replacement is set, because its start, end and
            // flags are read from it as arguments to setSpan.
            spannable.removeSpan(u);
        }
        return spannable;
    }

    /**
     * Renders items into holderView with no paywall, ad or counter logic, for callers that only
     * have an item list. Night styling comes from isNight. blockId and fromMadame go to product
     * blocks as the request id and the partner flag. Image items get no article, so taps open the
     * plain URL viewer. Item types not listed in the switch produce no view.
     */
    public static void buildViewFromItems(ViewGroup holderView, List<BodyItem> items, Fragment fragment, String blockId, boolean fromMadame, String id, boolean isNight) {
        // A null list or a null container returns at once and leaves the container's current
        // children untouched.
        if (items == null || holderView == null)
            return;
        // Runs the shared WebView lifecycle helper over the current children while they are still
        // attached, before removeAllViews detaches them.
        UtilsBase.handleWebviewLifecycle(holderView, 3);
        holderView.removeAllViews();
        for (BodyItem item : items) {
            View view = null;
            switch (item.getType()) {
                case PHOTO:
                case SLIDE_SHOW:
                    view = createImageDiaporama(holderView, item, fragment, null, null, isNight);
                    break;
                case FRAME:
                    view = createEnc(holderView, item, isNight);
                    break;
                case CTALINK:
                case CTADEEPLINK:
                    view = createCtaLink(holderView, item, isNight);
                    break;
                case LINK:
                    view = createLink(holderView, item, null);
                    break;
                case DIVIDER:
                    view = createDivider(holderView, isNight);
                    break;
                case FILE:
                    view = proceedWithFile(holderView, item, null);
                    break;
                case QUOTE:
                    view = createExergue(holderView, item, false, isNight);
                    break;
                case HEADING:
                case PARAGRAPH:
                case PARAGRAPH_WITH_PAYWALL:
                    // Paragraph-like items go straight to createSimplifiedParagraph. On this path
                    // no ads, selection menu or summary registration are attached, and the text is
                    // not selectable.
                    view = createSimplifiedParagraph(holderView, item, item.getLevel(), false, isNight);
                    break;
                case LIST:
                    view = createList(holderView, item, isNight);
                    break;
                case VIDEO_WEBVIEW:
                    view = createWebViewUrl(holderView, item);
                    break;
                case YOUTUBE:
                case VIDEO_FENBELIX:
                case DAILYMOTION:
                    view = createVideo(holderView, item, null);
                    break;
                case OPTA:
                case IDALGO:
                case TABLE:
                case FREE_HTML:
                case TWEET:
                case FACEBOOK:
                case INSTAGRAM:
                    // Only the three social post types ask createWebView for algorithmic
                    // darkening; the other embedded types keep their own colors.
                    view = createWebView(holderView, item, item.getType() == BodyItemType.TWEET || item.getType() == BodyItemType.FACEBOOK || item.getType() == BodyItemType.INSTAGRAM, isNight);
                    break;
                case QUIZ:
                    view = createQuz(holderView, item);
                    break;
                case TV_AUDIENCE:
                    view = createATV(holderView, item);
                    break;
                case PRODUCT_BLOCK:
                    view = createProductBlock(holderView, item, blockId, fromMadame);
                    break;
                case PERSON_DATA_TABLE:
                    view = createPersonalDataTable(holderView, item);
                    break;
            }
            // A null view means the factory rejected the item or caught an exception; the item is
            // then skipped without any placeholder.
            if (view != null && view.getParent() == null) {
                holderView.addView(view);
            }
        }
    }

    /**
     * Builds an audience card: a title, then one row per broadcast audience with channel logo,
     * program name, share and viewer count. Any exception, such as a null audience list, goes to
     * the application's handleException when the application implements
     * LeFenbelixApplicationInterface, and the item then renders nothing.
     */
    private static View createATV(ViewGroup holderView, BodyItem item) {
        try {
            LayoutInflater inflater = (LayoutInflater) holderView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.view_article_tvmag_media, holderView, false);
            ((TextView) view.findViewById(R.id.artcile_tvmag_title)).setText(item.getTitle());
            ViewGroup itemsLayout = (ViewGroup) view.findViewById(R.id.artcile_tvmag_items);
            // In each row the percentage is shown as given, followed by a percent sign. The
            // progress bar runs from 0 to 1000 with progress equal to the percentage times 10, so
            // 42.5 percent fills 425 of 1000, which keeps one decimal of precision. The viewer
            // count is grouped with the pt-BR locale, so 1234567 prints as 1.234.567.
            for (int i = 0; i < item.getBroadcastAudiences().size(); i++) {
                BroadcastAudience broadcastAudience = item.getBroadcastAudiences().get(i);
                // Rows are inflated with no parent, so the layout_ attributes on their root are
                // not applied; the row gets default layout params when added.
                View newView = inflater.inflate(R.layout.view_article_tvmag_item, null);
                UtilsBase.setImage((ImageView) newView.findViewById(R.id.article_tvmag_logo), UtilsBase.buildImageUrl(broadcastAudience.getChannelLogoUrl(), holderView.getContext().getResources().getDimensionPixelSize(R.dimen.article_tvmag_logo_size), 0, false, true), false);
                ((TextView) newView.findViewById(R.id.article_tvmag_program)).setText(broadcastAudience.getProgramName());
                ((TextView) newView.findViewById(R.id.article_tvmag_percentages)).setText(String.format("%s", broadcastAudience.getPercentage()) + "%");
                ((TextView) newView.findViewById(R.id.article_tvmag_watchers)).setText(holderView.getContext().getString(R.string.new_article_tvmag_watchers, String.format(new Locale("pt", "BR"), "%,d", broadcastAudience.getViewers())));
                ((ProgressBar) newView.findViewById(R.id.article_tvmag_progressbar)).setMax(1000);
                ((ProgressBar) newView.findViewById(R.id.article_tvmag_progressbar)).setProgress((int) (broadcastAudience.getPercentage() * 10f));
                itemsLayout.addView(newView);
            }
            return view;
        } catch (Exception e) {
            if (holderView.getContext().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) holderView.getContext().getApplicationContext()).handleException(e);
            }
        }
        return null;
    }

    /**
     * Inflates an ad container, starts loading it through GAMAdsManager and appends it to
     * holderView at once, before any load result. gamType 1 picks the small layout and any other
     * value picks the big one. article must be non-null, because its URL is read when the load
     * starts. If the ad fails and premium ads are off, a subscription promo takes its place; if
     * premium ads are on, the whole block is hidden.
     */
    public static void createAdsBlock(ViewGroup holderView, String adId, int gamType, Article article, ArticleFragment fragment, int position) {
        final LayoutInflater inflater = (LayoutInflater) holderView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LifecycleAdHandler adHandler = null;
        // gamType selects the layout here and is also passed on unchanged to the loader.
        int id = gamType == 1 ? R.layout.view_combined_ads_small : R.layout.view_combined_ads_big;
        FragmentActivity activity = null;
        final View view = inflater.inflate(id, null);
        // If the width left after two big margins, converted to dp, is narrower than the banner
        // width, holderView's right margin is set to 0 so the banner gets more room. holderView's
        // layout params are cast to MarginLayoutParams, so holderView must sit in a parent that
        // provides them.
        int normalMargin = holderView.getContext().getResources().getDimensionPixelSize(R.dimen.big_activity_margin);
        int availableWidth = UtilsBase.getScreenWidthWithPossibleReductionForTablet(holderView.getContext()) - normalMargin * 2;
        if (UtilsBase.dpFromPx(holderView.getContext(), availableWidth) < AdsUtils.getBannerSize().getWidth()) {
            availableWidth = UtilsBase.getScreenWidthWithPossibleReductionForTablet(holderView.getContext());
            ((ViewGroup.MarginLayoutParams) holderView.getLayoutParams()).rightMargin = 0;
        }
        // The promo area starts hidden and is revealed only from adFailed.
        if (view.findViewById(R.id.premium_info) != null) {
            view.findViewById(R.id.premium_info).setVisibility(View.GONE);
        }
        // Without a fragment, the load runs with a null activity and no native ad handler, and the
        // audience callback returns null.
        if (fragment != null) {
            adHandler = fragment.getNativeAdHandler();
            activity = fragment.getActivity();
        }
        // The anonymous BannerHostListener supplies audience data from the fragment and handles
        // failure. position is passed through unchanged, together with the fixed trailing
        // arguments.
        GAMAdsManager.initializeAndLoadAd(activity, view, adId, gamType, article, article.getUrl(), new BannerHostListener() {
            @Override
            public Map<String, String> getOnePlusXAudience() {
                return fragment != null ? fragment.getOnePlusXAudience() : null;
            }

            @Override
            public void adFailed() {
                // adFailed shows the promo only when the layout has a premium_info area and
                // premium ads are not active. In every other case it hides the block's root view,
                // so a failed ad leaves no empty frame.
                if (view.findViewById(R.id.premium_info) != null && !AdsUtils.isPremiumAds()) {
                    view.findViewById(R.id.premium_info).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.combined_ads_banner).setVisibility(View.VISIBLE);
                    // Tapping the promo first removes three temporary subscription keys from the
                    // app's shared preferences. It then opens activity 15 with location 5 and this
                    // article's title and URL. The tap does nothing unless the fragment is still
                    // attached to an activity whose application implements
                    // LeFenbelixApplicationInterface.
                    View.OnClickListener listener = v -> {
                        if (fragment != null && fragment.getActivity() != null && fragment.getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
                            fragment.getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE).edit()
                                    .remove("fr.fentefen.lefigarov3.data.subscribe_article_tmp_title")
                                    .remove("fr.fentefen.lefigarov3.data.subscribe_article_tmp_image")
                                    .remove("fr.fentefen.lefigarov3.data.subscribe_article_tmp_url").apply();
                            Map<String, Object> extras = new HashMap<>();
                            extras.put("location", 5);
                            extras.put("article_title", article.getTitle());
                            extras.put("url", article.getUrl());
                            ((LeFenbelixApplicationInterface) fragment.getActivity().getApplication()).openActivity(fragment.getActivity(), 15, extras);
                        }
                    };
                    // The half-price banner replaces the standard one only when the half
                    // subscription offer is enabled and the anniversary offer is off. Both banners
                    // use the same click listener.
                    if (UtilsBase.isHalfSubscriptionOfferEnable() && !CommonsBase.sConfiguration.isAnniversaryOfferOn()) {
                        view.findViewById(R.id.premium_backfill_standard).setVisibility(View.GONE);
                        view.findViewById(R.id.premium_backfill_half_price).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.premium_backfill_clickable_half_price).setOnClickListener(listener);
                    } else {
                        view.findViewById(R.id.premium_backfill_standard).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.premium_backfill_half_price).setVisibility(View.GONE);
                        // The tablet and smartphone variants are sized only when the layout
                        // contains both of them. The standard banner then gets the tablet or phone
                        // width and height from dimension resources, and the matching variant is
                        // shown.
                        if (view.findViewById(R.id.premium_backfill_standard_smartphone) != null && view.findViewById(R.id.premium_backfill_standard_tablet) != null) {
                            if (CommonsBase.sIsTabletVersion) {
                                view.findViewById(R.id.premium_backfill_standard).getLayoutParams().width = view.getResources().getDimensionPixelSize(R.dimen.new_premium_backfill_small_banner_width_tablet);
                                view.findViewById(R.id.premium_backfill_standard).getLayoutParams().height = view.getResources().getDimensionPixelSize(R.dimen.new_premium_backfill_small_banner_height_tablet);
                                view.findViewById(R.id.premium_backfill_standard_tablet).setVisibility(View.VISIBLE);
                                view.findViewById(R.id.premium_backfill_standard_smartphone).setVisibility(View.GONE);
                            } else {
                                view.findViewById(R.id.premium_backfill_standard).getLayoutParams().width = view.getResources().getDimensionPixelSize(R.dimen.new_premium_backfill_small_banner_width);
                                view.findViewById(R.id.premium_backfill_standard).getLayoutParams().height = view.getResources().getDimensionPixelSize(R.dimen.new_premium_backfill_small_banner_height);
                                view.findViewById(R.id.premium_backfill_standard_tablet).setVisibility(View.GONE);
                                view.findViewById(R.id.premium_backfill_standard_smartphone).setVisibility(View.VISIBLE);
                            }
                        }
                        view.findViewById(R.id.premium_backfill_clickable).setOnClickListener(listener);
                    }
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        }, adHandler, null, position, 1);
        // The block is appended to holderView here rather than returned. A caller such as
        // createParagraph therefore gets it placed before whatever view that caller adds next.
        holderView.addView(view);
    }

    /**
     * Builds a CTA button only when the item has a link with a non-empty URL and a non-empty
     * title; otherwise it returns null. A tap routes by URL and item type, as the click handler
     * below shows.
     */
    private static View createCtaLink(View holderView, BodyItem item, boolean isNight) {
        try {
            if (item != null && item.getLink() != null && !TextUtils.isEmpty(item.getLink().getUrl()) && !TextUtils.isEmpty(item.getLink().getTitle())) {
                LayoutInflater inflater = (LayoutInflater) holderView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.view_article_ctalink, null);
                // Night styling applies only when the layout has cta_button_layout. The button's
                // text color changes together with its background.
                if (isNight && view.findViewById(R.id.cta_button_layout) != null) {
                    view.findViewById(R.id.cta_button_layout).setBackgroundResource(R.drawable.article_cta_link_button_dark);
                    ((TextView) view.findViewById(R.id.cta_button)).setTextColor(UtilsBase.getColor(view.getResources(), R.color.article_cta_text_dark));
                }
                ((TextView) view.findViewById(R.id.cta_button)).setText(item.getLink().getTitle());
                view.findViewById(R.id.cta_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps do nothing unless the application implements
                        // LeFenbelixApplicationInterface, and that includes the plain intent
                        // branch.
                        if (holderView.getContext().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                            Map<String, Object> extras = new HashMap<>();
                            extras.put("url", item.getLink().getUrl());
                            extras.put("type", "externalLink");
                            // A CTALINK whose URL starts with http (which includes https) and does
                            // not end in .pdf opens inside the app: activity 17 when the link has
                            // a domain, activity 3 otherwise. PDFs, other schemes and every
                            // CTADEEPLINK go to the system ACTION_VIEW handler instead.
                            if (item.getLink().getUrl().startsWith("http") && !item.getLink().getUrl().endsWith(".pdf") && item.getType() == BodyItemType.CTALINK) {
                                if (!TextUtils.isEmpty(item.getLink().getDomain())) {
                                    ((LeFenbelixApplicationInterface) holderView.getContext().getApplicationContext())
                                            .openActivity(holderView.getContext(), 17, extras);
                                } else {
                                    ((LeFenbelixApplicationInterface) holderView.getContext().getApplicationContext())
                                            .openActivity(holderView.getContext(), 3, extras);
                                }
                            } else {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(item.getLink().getUrl()));
                                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is
                                    // started from the application context rather than from an
                                    // Activity.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    holderView.getContext().getApplicationContext().startActivity(intent);
                                } catch (Exception e) {
                                    if (holderView.getContext().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                                        ((LeFenbelixApplicationInterface) holderView.getContext().getApplicationContext()).handleException(e);
                                    }
                                }
                            }
                        }
                    }
                });
                return view;
            }
        } catch (Exception e) {
            if (holderView.getContext().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) holderView.getContext().getApplicationContext()).handleException(e);
            }
        }
        return null;
    }

    /**
     * Inflates a separator line, recolored only in night mode when the layout contains the divider
     * view.
     */
    private static View createDivider(View holderView, boolean isNight) {
        try {
            LayoutInflater inflater = (LayoutInflater) holderView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.view_new_article_divider, null);
            if (isNight && view.findViewById(R.id.article_divider) != null) {
                view.findViewById(R.id.article_divider).setBackgroundColor(UtilsBase.getColor(view.getResources(), R.color.article_separator_color_dark));
            }
            return view;
        } catch (Exception e) {
            if (holderView.getContext().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) holderView.getContext().getApplicationContext()).handleException(e);
            }
        }
        return null;
    }

    /**
     * Builds a framed box with an HTML title and a legend whose links become tappable through
     * applyStyleForLinks and LinkMovementMethod. Night mode swaps both corner drawables, when
     * present, and the title and legend text colors.
     */
    private static View createEnc(View holderView, BodyItem item, boolean isNight) {
        try {
            LayoutInflater inflater = (LayoutInflater) holderView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.view_new_article_enc, null);
            if (isNight) {
                if (view.findViewById(R.id.enc_top_left) != null) {
                    ((ImageView) view.findViewById(R.id.enc_top_left)).setImageResource(R.drawable.enc_top_left_dark);
                }
                if (view.findViewById(R.id.enc_bottom_right) != null) {
                    ((ImageView) view.findViewById(R.id.enc_bottom_right)).setImageResource(R.drawable.enc_bottom_right_dark);
                }
                ((TextView) view.findViewById(R.id.enc_title)).setTextColor(UtilsBase.getColor(view.getResources(), R.color.article_enc_title_dark));
                ((TextView) view.findViewById(R.id.enc_legend)).setTextColor(UtilsBase.getColor(view.getResources(), R.color.article_text_dark));
            }
            ((TextView) view.findViewById(R.id.enc_title)).setText(Html.fromHtml(item.getTitle()));
            ((TextView) view.findViewById(R.id.enc_legend)).setText(applyStyleForLinks(holderView.getContext(), item.getText(), false));
            ((TextView) view.findViewById(R.id.enc_legend)).setLinksClickable(true);
            ((TextView) view.findViewById(R.id.enc_legend)).setMovementMethod(LinkMovementMethod.getInstance());
            return view;
        } catch (Exception e) {
            if (holderView.getContext().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) holderView.getContext().getApplicationContext()).handleException(e);
            }
        }
        return null;
    }

    /**
     * Builds a pull quote. Non-magazine articles, or any article while SPECIAL_MADAME_CHANGES is
     * on, use the regular layouts; the others use the magazine layouts. In both families an empty
     * credit selects the no-author variant, which may not contain the author view; this is why the
     * author view is looked up with a null check.
     */
    private static View createExergue(final ViewGroup holderView, final BodyItem item, boolean isMagazine, boolean isNight) {
        try {
            int layoutId;
            if (!isMagazine || ArticleCommons.SPECIAL_MADAME_CHANGES) {
                if (TextUtils.isEmpty(item.getCredit())) {
                    layoutId = R.layout.view_article_exergue_no_author;
                } else {
                    layoutId = R.layout.view_article_exergue;
                }
            } else {
                if (TextUtils.isEmpty(item.getCredit())) {
                    layoutId = R.layout.view_article_exergue_no_author_magazine;
                } else {
                    layoutId = R.layout.view_article_exergue_magazine;
                }
            }
            View view = LayoutInflater.from(holderView.getContext()).inflate(layoutId, holderView, false);
            if (isNight) {
                if (view.findViewById(R.id.article_quote_mark) != null) {
                    ((ImageView) view.findViewById(R.id.article_quote_mark)).setImageResource(R.drawable.article_quote_mark_dark);
                }
                ((TextView) view.findViewById(R.id.legend)).setTextColor(UtilsBase.getColor(holderView.getResources(), R.color.article_title_dark));
                if (view.findViewById(R.id.author) != null) {
                    ((TextView) view.findViewById(R.id.author)).setTextColor(UtilsBase.getColor(holderView.getResources(), R.color.article_exergue_author_dark));
                }
            }
            // The legend size is the user's base size for the chosen font index times the quote
            // multiplier. The legend is set as plain text after HTML parsing, so inline styling
            // and links in the HTML are dropped.
            TextView textViewLegend = ((TextView) view.findViewById(R.id.legend));
            int stringIndex = UtilsBase.getFontSizeIndex(holderView.getContext());
            textViewLegend.setTextSize(CommonsBase.FONT_SIZES[stringIndex][0] * ArticleDetailsCommons.TEXT_QUOTE_LEGEND_MULTIPLIER);
            textViewLegend.setLineSpacing(UtilsBase.getLineSpacing(stringIndex, holderView.getResources()), 1f);
            textViewLegend.setText(Html.fromHtml(item.getText().trim()).toString());
            // The author line is scaled by its own multiplier for both size and line spacing. When
            // the global flag asks for it, the text is uppercased before HTML parsing, which also
            // uppercases any tag names.
            if (!TextUtils.isEmpty(item.getCredit())) {
                TextView authorTextView = (TextView) view.findViewById(R.id.author);
                authorTextView.setTextSize(CommonsBase.FONT_SIZES[stringIndex][0] * ArticleDetailsCommons.TEXT_QUOTE_AUTHOR_MULTIPLIER);
                authorTextView.setLineSpacing(UtilsBase.getLineSpacing(stringIndex, holderView.getResources()) * ArticleDetailsCommons.TEXT_QUOTE_AUTHOR_MULTIPLIER, 1);
                String authorText = item.getCredit();
                authorTextView.setText(Html.fromHtml(ArticleDetailsCommons.ARTICLE_DETAILS_IS_AUTHOR_OF_QUOTE_UPPERCASE ? authorText.toUpperCase() : authorText));
            }
            // The listener is registered on the view tree observer and runs on every scroll change
            // of that tree, for as long as the observer stays alive.
            if (isMagazine && !ArticleCommons.SPECIAL_MADAME_CHANGES && view.findViewById(R.id.article_quote_mark_magazine_layout) != null) {
                // Fades the magazine quote mark in and out depending on its position on screen.
                view.getViewTreeObserver().addOnScrollChangedListener(() -> {
                    // Alpha starts at 0.1 and grows while the quote's bottom edge sits between one
                    // sixth and five sixths of screen height plus view height. Example: a screen
                    // of 2000 and a view of 400 give the range 400 to 2000. A bottom edge at 600
                    // gives 0.1 + 200 / 800 = 0.35. At 1200, the middle, it gives 1.1, clamped to
                    // 1. The curve is symmetric, so 1800 also gives 0.35. Outside the range alpha
                    // stays 0.1.
                    float relativeLittleQuoteSize = 0.1f;
                    int[] pos = new int[2];
                    view.getLocationOnScreen(pos);
                    int thresholdViewHeight = view.getHeight();
                    final int screenHeight = UtilsBase.getScreenHeight(view.getContext());
                    final int thresholdHeight = pos[1] + thresholdViewHeight;
                    final int screenHeightWithSystemBars = screenHeight + thresholdViewHeight;
                    int applyAfterQuotePosition = screenHeightWithSystemBars / 6;
                    int applyBeforeQuotePosition = screenHeightWithSystemBars * 5 / 6;
                    if (thresholdHeight >= applyAfterQuotePosition && thresholdHeight <= applyBeforeQuotePosition) {
                        float percentTemp = thresholdHeight >= screenHeightWithSystemBars / 2 ? screenHeightWithSystemBars - thresholdHeight : thresholdHeight;
                        relativeLittleQuoteSize += (percentTemp - applyAfterQuotePosition) / (screenHeightWithSystemBars / 3f);
                    }
                    if (relativeLittleQuoteSize > 1) {
                        relativeLittleQuoteSize = 1;
                    }
                    view.findViewById(R.id.article_quote_mark_magazine_layout).setAlpha(relativeLittleQuoteSize);
                });
            }
            return view;
        } catch (Exception e) {
            if (holderView.getContext().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) holderView.getContext().getApplicationContext()).handleException(e);
            }
        }
        return null;
    }

    /**
     * Builds either a slide show (SLIDE_SHOW) or a single image (any other type), then adds
     * caption and credit under it. article and originId decide where a tap leads. With an article,
     * the diaporama screen opens for that article; without one, the slide URLs, credits and
     * captions are passed directly.
     */
    private static View createImageDiaporama(final ViewGroup holderView, final BodyItem item, Fragment fragment, final Article article, final String originId, boolean isNight) {
        try {
            LayoutInflater inflater = (LayoutInflater) holderView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view;
            if (item.getType() == BodyItemType.SLIDE_SHOW) {
                view = inflater.inflate(R.layout.view_article_diaporama, holderView, false);
                final ViewFlipper imageDiaporamaFlipper = (ViewFlipper) view.findViewById(R.id.image_flipper);
                UtilsBase.initialSetupOfFlipper(imageDiaporamaFlipper);
                // Images are sized to the container's measured width once it has been measured,
                // else to the screen width. The height requested is the width divided by 1.28, so
                // an image 1280 px wide asks for 1000 px of height.
                int width = UtilsBase.getScreenWidthWithPossibleReductionForTablet(holderView.getContext());
                if (holderView.getMeasuredWidth() > 0) {
                    width = holderView.getMeasuredWidth();
                }
                // The flipper tag doubles as a flag. It is null for more than one slide, which
                // lets the flipper start; for a single slide it holds a timestamp, which keeps
                // startFlipping below from running.
                if (item.getSlides().size() > 1) {
                    imageDiaporamaFlipper.setTag(null);
                } else {
                    imageDiaporamaFlipper.setTag(System.currentTimeMillis());
                }
                // The layout has a fixed set of image views. The first ones receive slide URLs,
                // and image views beyond the slide count are removed from the flipper so it never
                // flips to an empty frame. Slides beyond the number of image views do not appear
                // in the flipper.
                for (int i = 0; i < CommonsBase.DIAPORAMA_FLIPPER_IMAGE_IDS.length; i++) {
                    ImageView imageView = (ImageView) view.findViewById(CommonsBase.DIAPORAMA_FLIPPER_IMAGE_IDS[i]);
                    if (i < item.getSlides().size()) {
                        imageView.setVisibility(View.VISIBLE);
                        String url = UtilsBase.buildImageUrl(item.getSlides().get(i).getImage().getUrl(), width, (int) (width / 1.28f), true, false);
                        imageView.setTag(url);
                        UtilsBase.setImage(imageView, url, true);
                    } else {
                        imageDiaporamaFlipper.removeView(imageView);
                    }
                }
                // Flipping starts only while the fragment is resumed. On the buildViewFromItems
                // path this depends on the fragment that caller passed.
                if (fragment != null && fragment.isResumed() && imageDiaporamaFlipper.getTag() == null) {
                    imageDiaporamaFlipper.startFlipping();
                }
                if (!TextUtils.isEmpty(item.getTitle())) {
                    view.findViewById(R.id.diaporama_title).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.diaporama_title)).setText(Html.fromHtml(item.getTitle()));
                } else {
                    view.findViewById(R.id.diaporama_title).setVisibility(View.GONE);
                }
                view.findViewById(R.id.image_clickable).setOnClickListener(v -> {
                    if (article != null) {
                        if (item.getSlides() != null && item.getSlides().size() > 0) {
                            // The displayed child index is clamped to the last slide before the
                            // image is chosen. Example: child 5 with 3 slides opens slide index 2.
                            int diaporamaChild = Math.min(imageDiaporamaFlipper.getDisplayedChild(), item.getSlides().size() - 1);
                            MediaActivityHelper.openDiaporamaActivity(holderView.getContext(), article.getId(), item.getSlides().get(diaporamaChild).getImage().getUrl(), originId, false);
                        }
                    } else {
                        // Without an article, all slides are copied into parallel arrays and the
                        // viewer opens at the displayed child index, which is used here without
                        // clamping.
                        String[] urls = new String[item.getSlides().size()];
                        String[] credits = new String[item.getSlides().size()];
                        String[] captions = new String[item.getSlides().size()];
                        for (int i = 0; i < item.getSlides().size(); i++) {
                            urls[i] = item.getSlides().get(i).getImage().getUrl();
                            credits[i] = item.getSlides().get(i).getCredit();
                            captions[i] = item.getSlides().get(i).getCaption();
                        }
                        MediaActivityHelper.openDiaporamaUrlsActivity(holderView.getContext(), item.getSlides().get(imageDiaporamaFlipper.getDisplayedChild()).getImage().getUrl(), urls, credits, captions);
                    }
                });
            } else {
                view = inflater.inflate(R.layout.view_new_article_image, holderView, false);
                // A single image uses the container's measured width, which may still be 0;
                // handleImageViewInDiaporamaAndImage then falls back to the screen width.
                handleImageViewInDiaporamaAndImage((ViewGroup) view.findViewById(R.id.image_layout), item, holderView.getMeasuredWidth(), article, originId);
            }
            if (isNight) {
                ((TextView) view.findViewById(R.id.legend)).setTextColor(UtilsBase.getColor(view.getResources(), R.color.article_text_dark));
                ((TextView) view.findViewById(R.id.credits)).setTextColor(UtilsBase.getColor(view.getResources(), R.color.article_credits_dark));
            }
            // The legend area shows when the caption or the credit is non-blank after trimming.
            // Each part then hides on its own, so an item with only a credit shows just the credit
            // line, formatted with diaporama_author.
            if ((item.getCaption() != null && !TextUtils.isEmpty(item.getCaption().trim())) || (item.getCredit() != null && !TextUtils.isEmpty(item.getCredit().trim()))) {
                view.findViewById(R.id.legend_layout).setVisibility(View.VISIBLE);
                if (item.getCaption() != null && !TextUtils.isEmpty(item.getCaption().trim())) {
                    TextView legendTextView = ((TextView) view.findViewById(R.id.legend));
                    legendTextView.setLinksClickable(true);
                    legendTextView.setText(applyStyleForLinks(holderView.getContext(), item.getCaption().trim(), false));
                    legendTextView.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    view.findViewById(R.id.legend).setVisibility(View.GONE);
                }
                if (item.getCredit() != null && !TextUtils.isEmpty(item.getCredit().trim())) {
                    ((TextView) view.findViewById(R.id.credits)).setText(holderView.getContext().getString(R.string.diaporama_author, item.getCredit().trim()));
                } else {
                    view.findViewById(R.id.credits).setVisibility(View.GONE);
                }
            } else {
                view.findViewById(R.id.legend_layout).setVisibility(View.GONE);
            }
            return view;
        } catch (Exception e) {
            if (holderView.getContext().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) holderView.getContext().getApplicationContext()).handleException(e);
            }
        }
        return null;
    }

    /**
     * Builds a related-link row. Magazine articles, while SPECIAL_MADAME_CHANGES is off, use a
     * plain HTML text layout; all others build a styled span from title and text. If the text or
     * the URL is empty, the inflated layout is returned with no text and no click handler. A tap
     * logs stat 90015 with the link text and, when an article is known, its share title and id,
     * then opens the URL through handleClickUrl.
     */
    private static View createLink(ViewGroup holderView, BodyItem item, Article article) {
        if (article != null && article.isMagazine() && !ArticleCommons.SPECIAL_MADAME_CHANGES) {
            View view = LayoutInflater.from(holderView.getContext()).inflate(R.layout.view_magazine_link_item, holderView, false);
            if (!TextUtils.isEmpty(item.getText()) && !TextUtils.isEmpty(item.getUrl())) {
                ((TextView) view.findViewById(R.id.text)).setText(Html.fromHtml(item.getText()));

                view.findViewById(R.id.text).setOnClickListener(v -> {
                    Map<String, Object> extras = new HashMap<>();
                    if (article != null) {
                        extras.put("article_title", article.getShareTitle());
                        extras.put("graphql_id", article.getId());
                    }
                    extras.put("value", Html.fromHtml(item.getText()).toString());
                    StatsManager.handleStat(holderView.getContext(), 90015, extras);

                    handleClickUrl(v, item.getUrl());
                });
            }
            return view;
        } else {
            View view = LayoutInflater.from(holderView.getContext()).inflate(R.layout.view_link_item, holderView, false);
            if (!TextUtils.isEmpty(item.getText()) && !TextUtils.isEmpty(item.getUrl())) {
                SpannableStringBuilder span;
                if (ArticleCommons.SPECIAL_MADAME_CHANGES) {
                    int begin = 0;
                    // The separator shows for magazine articles, or for any article while
                    // SPECIAL_CUISINE_CHANGES is on.
                    if ((article != null && article.isMagazine()) || ArticleCommons.SPECIAL_CUISINE_CHANGES) {
                        view.findViewById(R.id.separator).setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(item.getTitle())) {
                        // Title and text are joined by a space, a bullet and a space, three
                        // characters in all, so the title font and size spans run to the title
                        // length plus 3. Example: title Sport and text Read give "Sport • Read".
                        // Indexes 0 to 5 take the title color, 5 to 8 the dot color, and the text
                        // spans start at begin = 8.
                        span = new SpannableStringBuilder(item.getTitle() + " \u2022 " + item.getText());
                        span.setSpan(new CustomTypefaceSpan("", ResourcesCompat.getFont(holderView.getContext(), ArticleDetailsCommons.ARTICLE_DETAILS_LINK_TITLE_FONT)), 0, item.getTitle().length() + 3, 0);
                        span.setSpan(new AbsoluteSizeSpan(holderView.getResources().getDimensionPixelSize(R.dimen.article_link_title)), 0, item.getTitle().length() + 3, 0);
                        span.setSpan(new ForegroundColorSpan(UtilsBase.getColor(holderView.getResources(), R.color.article_link_title)), 0, item.getTitle().length(), 0);
                        span.setSpan(new ForegroundColorSpan(UtilsBase.getColor(holderView.getResources(), R.color.article_link_dot)), item.getTitle().length(), item.getTitle().length() + 3, 0);
                        begin = item.getTitle().length() + 3;
                    } else {
                        span = new SpannableStringBuilder(item.getText());
                    }
                    span.setSpan(new CustomTypefaceSpan("", ResourcesCompat.getFont(holderView.getContext(), ArticleDetailsCommons.ARTICLE_DETAILS_LINK_TEXT_FONT)), begin, item.getText().length() + begin, 0);
                    span.setSpan(new AbsoluteSizeSpan(holderView.getResources().getDimensionPixelSize(R.dimen.article_link_text)), begin, item.getText().length() + begin, 0);
                    span.setSpan(new ForegroundColorSpan(UtilsBase.getColor(holderView.getResources(), R.color.article_link_text)), begin, item.getText().length() + begin, 0);
                } else {
                    // Here the string starts with two spaces and joins title and text with a
                    // space, a colon and a space. Example: title Sport and text Read give two
                    // spaces, then "Sport : Read". The title spans cover 2 to 7, begin becomes 5 +
                    // 5 = 10, and the text spans cover 10 to 14. The ImageSpan on 0 to 1 turns the
                    // first space into the arrow drawable.
                    int begin = 2;
                    if (!TextUtils.isEmpty(item.getTitle())) {
                        span = new SpannableStringBuilder("  " + item.getTitle() + " : " + item.getText());
                        span.setSpan(new CustomTypefaceSpan("", ResourcesCompat.getFont(holderView.getContext(), R.font.sourcesanspro_semibold)), 2, item.getTitle().length() + 2, 0);
                        span.setSpan(new AbsoluteSizeSpan(holderView.getResources().getDimensionPixelSize(R.dimen.article_link_title)), 2, item.getTitle().length() + 2, 0);
                        span.setSpan(new ForegroundColorSpan(UtilsBase.getColor(holderView.getResources(), R.color.article_link_title)), 2, item.getTitle().length() + 2, 0);
                        begin = item.getTitle().length() + 5;
                    } else {
                        span = new SpannableStringBuilder("  " + item.getText());
                    }
                    span.setSpan(new CustomTypefaceSpan("", ResourcesCompat.getFont(holderView.getContext(), R.font.notoserif_bold)), begin, item.getText().length() + begin, 0);
                    span.setSpan(new AbsoluteSizeSpan(holderView.getResources().getDimensionPixelSize(R.dimen.article_link_text)), begin, item.getText().length() + begin, 0);
                    span.setSpan(new ForegroundColorSpan(UtilsBase.getColor(holderView.getResources(), R.color.article_link_text)), begin, item.getText().length() + begin, 0);
                    span.setSpan(new ImageSpan(holderView.getContext(), R.drawable.article_link_arrow), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                ((TextView) view.findViewById(R.id.text)).setText(span, TextView.BufferType.SPANNABLE);

                view.findViewById(R.id.text).setOnClickListener(v -> {
                    Map<String, Object> extras = new HashMap<>();
                    if (article != null) {
                        extras.put("article_title", article.getShareTitle());
                        extras.put("graphql_id", article.getId());
                    }
                    extras.put("value", Html.fromHtml(item.getText()).toString());
                    StatsManager.handleStat(holderView.getContext(), 90015, extras);

                    handleClickUrl(v, item.getUrl());
                });
            }
            return view;
        }
    }

    /**
     * Builds a bulleted or numbered list. A null or empty list returns null before any inflation.
     * Blank entries are skipped and do not advance the number, so the entries a, blank, b show as
     * 1. and 2. Unordered lists hide the number, and ordered lists hide the bullet.
     */
    private static View createList(ViewGroup holderView, BodyItem item, boolean isNight) {
        if (item.getList() == null || item.getList().size() <= 0)
            return null;
        try {
            LayoutInflater inflater = (LayoutInflater) holderView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.view_new_article_list, holderView, false);
            ViewGroup listLayout = view.findViewById(R.id.list_layout);
            boolean isOrdered = item.isListOrdered();
            int stringIndex = UtilsBase.getFontSizeIndex(holderView.getContext());
            int numberIterator = 1;
            for (String listItemText : item.getList()) {
                if (!TextUtils.isEmpty(listItemText.trim())) {
                    // Each row uses the user's base font size and line spacing. Its links become
                    // tappable through applyStyleForLinks and LinkMovementMethod.
                    View newItem = inflater.inflate(R.layout.view_single_list, null);
                    if (isNight) {
                        newItem.findViewById(R.id.oval).setBackgroundResource(R.drawable.oval_en_bref_dark);
                        ((TextView) newItem.findViewById(R.id.number)).setTextColor(UtilsBase.getColor(view.getResources(), R.color.article_text_dark));
                        ((TextView) newItem.findViewById(R.id.text)).setTextColor(UtilsBase.getColor(view.getResources(), R.color.article_text_dark));
                    }
                    ((TextView) newItem.findViewById(R.id.text)).setText(applyStyleForLinks(holderView.getContext(), listItemText.trim(), false));
                    ((TextView) newItem.findViewById(R.id.text)).setLinksClickable(true);
                    ((TextView) newItem.findViewById(R.id.text)).setMovementMethod(LinkMovementMethod.getInstance());
                    ((TextView) newItem.findViewById(R.id.text)).setTextSize(CommonsBase.FONT_SIZES[stringIndex][0]);
                    ((TextView) newItem.findViewById(R.id.text)).setLineSpacing(UtilsBase.getLineSpacing(stringIndex, holderView.getResources()), 1);
                    if (isOrdered) {
                        newItem.findViewById(R.id.oval).setVisibility(View.GONE);
                        ((TextView) newItem.findViewById(R.id.number)).setText(numberIterator + ".");
                    } else {
                        newItem.findViewById(R.id.number).setVisibility(View.GONE);
                    }
                    listLayout.addView(newItem);
                    numberIterator++;
                }
            }
            return view;
        } catch (Exception e) {
            if (holderView.getContext().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) holderView.getContext().getApplicationContext()).handleException(e);
            }
        }
        return null;
    }

    /**
     * Builds a key/value table from the item's personal details. It walks PERSONAL_DATA_STRINGS in
     * its fixed order and shows only the keys the item has, with each header taken from the mapped
     * string resource. The first row emitted hides its separator. If no key matches, an empty
     * table is still returned. Exceptions go to UtilsBase.handleException rather than to the
     * application interface.
     */
    private static View createPersonalDataTable(ViewGroup holderView, BodyItem item) {
        try {
            if (item == null || holderView == null || item.getPersonalDetails() == null || item.getPersonalDetails().size() == 0)
                return null;
            LayoutInflater inflater = (LayoutInflater) holderView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewGroup mainLayout = (ViewGroup) inflater.inflate(R.layout.view_article_personal_data_main, holderView, false);
            int counter = 0;
            for (String personalDetailKey : PERSONAL_DATA_STRINGS.keySet()) {
                if (item.getPersonalDetails().containsKey(personalDetailKey)) {
                    View newView = inflater.inflate(R.layout.view_article_personal_data_single_item, mainLayout, false);
                    ((TextView) newView.findViewById(R.id.article_details_person_data_header)).setText(PERSONAL_DATA_STRINGS.get(personalDetailKey));
                    ((TextView) newView.findViewById(R.id.article_details_person_data_info)).setText(item.getPersonalDetails().get(personalDetailKey));
                    if (counter == 0) {
                        newView.findViewById(R.id.article_details_person_data_separator).setVisibility(View.GONE);
                    }
                    counter++;
                    mainLayout.addView(newView);
                }
            }
            return mainLayout;
        } catch (Exception e) {
            UtilsBase.handleException(e);
        }
        return null;
    }

    /**
     * Requires a title, an id and a URL, then returns the product view at once and fills it later
     * from an asynchronous GraphQL product lookup. The view keeps its inflated state until a
     * response body yields a ProductBlock, so a failed call or an empty result changes nothing.
     * graphQLId is added to every stat when non-null, and isPartner only chooses which service
     * info message is shown.
     */
    private static View createProductBlock(final View holderView, final BodyItem item, final String graphQLId, final boolean isPartner) {
        try {
            if (item == null || TextUtils.isEmpty(item.getTitle()) || TextUtils.isEmpty(item.getId()) || TextUtils.isEmpty(item.getUrl()))
                return null;
            LayoutInflater inflater = (LayoutInflater) holderView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(CommonsBase.sIsTabletVersion ? R.layout.view_article_product_block_tablet : R.layout.view_article_product_block, null);
            // The request variables are serialized by a Gson instance with HTML escaping disabled,
            // and the JSON is sent as the query argument.
            String json = CommonsLowerBase.sGsonDisabledHtmlEncoding.toJson(new ProductEanVariables(item.getId(), item.getUrl(), graphQLId));
            final Call<ProductByEanResourceResponse> call = GraphQLRestClient.getRestGraphQL().getProductByEan(json);
            call.enqueue(new Callback<ProductByEanResourceResponse>() {
                @Override
                public void onResponse(Call<ProductByEanResourceResponse> call, Response<ProductByEanResourceResponse> response) {
                    if (response.body() != null) {
                        // The block is picked from the response by the item's id and title. A null
                        // result leaves the view untouched.
                        final ProductBlock productBlock = response.body().getProductBlock(item.getId(), item.getTitle());
                        if (productBlock != null) {
                            view.findViewById(R.id.product_block_full_layout).setVisibility(View.VISIBLE);
                            ((TextView) view.findViewById(R.id.product_block_title)).setText(Html.fromHtml(productBlock.getTitle()));
                            view.findViewById(R.id.product_block_service).setOnClickListener(v -> new AlertDialog.Builder(view.getContext(), R.style.DefaultDialogTheme)
                                    .setMessage(isPartner ? R.string.article_product_block_service_info_partner : R.string.article_product_block_service_info)
                                    .setPositiveButton(R.string.ok, null)
                                    .show());
                            UtilsBase.setImage((ImageView) view.findViewById(R.id.product_block_cover), productBlock.getImage(), false);
                            TabLayout tabLayout = view.findViewById(R.id.product_block_tab);
                            // Existing tabs and tab listeners are cleared before the new and used
                            // tabs are added, so each fill starts from two tabs and one listener.
                            tabLayout.removeAllTabs();
                            tabLayout.clearOnTabSelectedListeners();
                            final TabLayout.Tab newTab = tabLayout.newTab();
                            newTab.setText(R.string.article_product_block_new);
                            tabLayout.addTab(newTab);
                            final TabLayout.Tab usedTab = tabLayout.newTab();
                            usedTab.setText(R.string.article_product_block_used);
                            tabLayout.addTab(usedTab);
                            // With no new offers, the used tab is selected and its panel is shown.
                            // This selection happens before the tab listener is added below, so it
                            // logs no stat.
                            if (productBlock.getNewOffers().size() == 0) {
                                view.findViewById(R.id.product_block_new_no_items).setVisibility(View.VISIBLE);
                                tabLayout.selectTab(usedTab);
                                setProductBlockTabVisibility(view, false);
                            } else {
                                view.findViewById(R.id.product_block_new_no_items).setVisibility(View.GONE);
                            }
                            if (productBlock.getUsedOffers().size() == 0) {
                                view.findViewById(R.id.product_block_used_no_items).setVisibility(View.VISIBLE);
                            } else {
                                view.findViewById(R.id.product_block_used_no_items).setVisibility(View.GONE);
                            }
                            // If either list is empty, the tab row is hidden entirely. When only
                            // used offers exist, the occasion badge marks them instead.
                            if (productBlock.getUsedOffers().size() == 0 || productBlock.getNewOffers().size() == 0) {
                                tabLayout.setVisibility(View.GONE);
                                if (productBlock.getUsedOffers().size() > 0) {
                                    view.findViewById(R.id.product_block_occasion_badge).setVisibility(View.VISIBLE);
                                }
                            }
                            // Selecting a tab switches the panels and logs stat 90027 with the tab
                            // label, product title, EAN and, when present, the id.
                            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                @Override
                                public void onTabSelected(TabLayout.Tab tab) {
                                    setProductBlockTabVisibility(view, tab == newTab);
                                    if (holderView.getContext().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                                        Map<String, Object> extras = new HashMap<>();
                                        extras.put("tab_name", view.getResources().getString(tab == newTab ? R.string.article_product_block_new : R.string.article_product_block_used));
                                        extras.put("product_title", productBlock.getTitle());
                                        extras.put("ean", productBlock.getEan());
                                        if (graphQLId != null) {
                                            extras.put("graphql_id", graphQLId);
                                        }
                                        StatsManager.handleStat(holderView.getContext(), 90027, extras);
                                    }
                                }

                                @Override
                                public void onTabUnselected(TabLayout.Tab tab) {

                                }

                                @Override
                                public void onTabReselected(TabLayout.Tab tab) {

                                }
                            });
                            // The first three offers go to the visible container and the rest to
                            // the hidden one; only the first offer hides its separator. Example:
                            // five offers put three in the visible container and two in the hidden
                            // one, and counter ends at 5, which turns on the more toggle.
                            int counter = 0;
                            for (ProductBlockOffer newOffer : productBlock.getNewOffers()) {
                                final ViewGroup parent = (ViewGroup) view.findViewById(counter < 3 ? R.id.product_block_new_visible_items : R.id.product_block_new_not_visible_items);
                                View newView = inflater.inflate(CommonsBase.sIsTabletVersion ? R.layout.view_product_block_single_item_tablet : R.layout.view_product_block_single_item, parent, false);
                                if (counter == 0) {
                                    newView.findViewById(R.id.product_block_separator).setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(newOffer.getLogo())) {
                                    int logoSize = newView.getResources().getDimensionPixelSize(R.dimen.article_product_block_logo_size);
                                    newView.findViewById(R.id.product_block_logo).setVisibility(View.VISIBLE);
                                    UtilsBase.setImage((ImageView) newView.findViewById(R.id.product_block_logo), UtilsBase.buildImageUrl(newOffer.getLogo(), logoSize, logoSize, true, true), false);
                                } else {
                                    newView.findViewById(R.id.product_block_logo).setVisibility(View.GONE);
                                }
                                ((TextView) newView.findViewById(R.id.product_block_merchant)).setText(newOffer.getMerchantName());
                                // The promo layout, with the previous price shown separately, is
                                // used when the price differs from a positive previous price.
                                // Otherwise only the single price field is filled.
                                if (newOffer.getPrice() != newOffer.getPreviousPrice() && newOffer.getPreviousPrice() > 0) {
                                    newView.findViewById(R.id.product_block_price).setVisibility(View.GONE);
                                    newView.findViewById(R.id.product_block_price_previous).setVisibility(View.VISIBLE);
                                    newView.findViewById(R.id.product_block_price_promo).setVisibility(View.VISIBLE);
                                    ((TextView) newView.findViewById(R.id.product_block_price_promo)).setText(newOffer.getFormattedPrice());
                                    ((TextView) newView.findViewById(R.id.product_block_price_previous)).setText(Html.fromHtml(newView.getResources().getString(R.string.article_product_block_previous_price, newOffer.getFormattedPreviousPrice())));
                                } else {
                                    ((TextView) newView.findViewById(R.id.product_block_price)).setText(newOffer.getFormattedPrice());
                                }
                                // Buy opens the offer link in a browser, then logs stat 90028 with
                                // the merchant, product title, EAN and the id when present.
                                newView.findViewById(R.id.product_block_buy).setOnClickListener(v -> {
                                    UtilsBase.openBrowser(view.getContext(), newOffer.getLink());
                                    if (holderView.getContext().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                                        Map<String, Object> extras = new HashMap<>();
                                        extras.put("merchant_branding", newOffer.getMerchantName());
                                        extras.put("product_title", productBlock.getTitle());
                                        extras.put("ean", productBlock.getEan());
                                        if (graphQLId != null) {
                                            extras.put("graphql_id", graphQLId);
                                        }
                                        StatsManager.handleStat(holderView.getContext(), 90028, extras);
                                    }
                                });
                                parent.addView(newView);
                                counter++;
                            }
                            if (counter > 3) {
                                view.findViewById(R.id.product_block_new_more).setVisibility(View.VISIBLE);
                                view.findViewById(R.id.product_block_new_fade).setVisibility(View.VISIBLE);
                                // The arrow's selected state holds the expand flag. Not selected
                                // means collapsed, so the click expands, hides the fade and logs
                                // 90029. Selected means expanded, so the click collapses and logs
                                // 90030.
                                view.findViewById(R.id.product_block_new_more).setOnClickListener(v -> {
                                    boolean isMoreClicked = view.findViewById(R.id.product_block_new_more_arrow).isSelected();
                                    view.findViewById(R.id.product_block_new_more_arrow).setSelected(!isMoreClicked);
                                    if (!isMoreClicked) {
                                        ((TextView) view.findViewById(R.id.product_block_new_more_text)).setText(R.string.article_product_block_less);
                                        view.findViewById(R.id.product_block_new_fade).setVisibility(View.GONE);
                                        view.findViewById(R.id.product_block_new_not_visible_items).setVisibility(View.VISIBLE);
                                    } else {
                                        ((TextView) view.findViewById(R.id.product_block_new_more_text)).setText(R.string.article_product_block_more);
                                        view.findViewById(R.id.product_block_new_fade).setVisibility(View.VISIBLE);
                                        view.findViewById(R.id.product_block_new_not_visible_items).setVisibility(View.GONE);
                                    }
                                    if (holderView.getContext().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                                        Map<String, Object> extras = new HashMap<>();
                                        extras.put("product_title", productBlock.getTitle());
                                        extras.put("ean", productBlock.getEan());
                                        if (graphQLId != null) {
                                            extras.put("graphql_id", graphQLId);
                                        }
                                        StatsManager.handleStat(holderView.getContext(), !isMoreClicked ? 90029 : 90030, extras);
                                    }
                                });
                            }
                            // The used offers repeat the same layout rules with their own
                            // containers and their own counter, which is reset to 0 here.
                            counter = 0;
                            for (ProductBlockOffer usedOffer : productBlock.getUsedOffers()) {
                                final ViewGroup parent = (ViewGroup) view.findViewById(counter < 3 ? R.id.product_block_used_visible_items : R.id.product_block_used_not_visible_items);
                                View newView = inflater.inflate(CommonsBase.sIsTabletVersion ? R.layout.view_product_block_single_item_tablet : R.layout.view_product_block_single_item, parent, false);
                                if (counter == 0) {
                                    newView.findViewById(R.id.product_block_separator).setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(usedOffer.getLogo())) {
                                    int logoSize = newView.getResources().getDimensionPixelSize(R.dimen.article_product_block_logo_size);
                                    newView.findViewById(R.id.product_block_logo).setVisibility(View.VISIBLE);
                                    UtilsBase.setImage((ImageView) newView.findViewById(R.id.product_block_logo), UtilsBase.buildImageUrl(usedOffer.getLogo(), logoSize, logoSize, true, true), false);
                                } else {
                                    newView.findViewById(R.id.product_block_logo).setVisibility(View.GONE);
                                }
                                ((TextView) newView.findViewById(R.id.product_block_merchant)).setText(usedOffer.getMerchantName());
                                if (usedOffer.getPrice() != usedOffer.getPreviousPrice() && usedOffer.getPreviousPrice() > 0) {
                                    newView.findViewById(R.id.product_block_price).setVisibility(View.GONE);
                                    newView.findViewById(R.id.product_block_price_previous).setVisibility(View.VISIBLE);
                                    newView.findViewById(R.id.product_block_price_promo).setVisibility(View.VISIBLE);
                                    ((TextView) newView.findViewById(R.id.product_block_price_promo)).setText(usedOffer.getFormattedPrice());
                                    ((TextView) newView.findViewById(R.id.product_block_price_previous)).setText(Html.fromHtml(newView.getResources().getString(R.string.article_product_block_previous_price, usedOffer.getFormattedPreviousPrice())));
                                } else {
                                    ((TextView) newView.findViewById(R.id.product_block_price)).setText(usedOffer.getFormattedPrice());
                                }
                                newView.findViewById(R.id.product_block_buy).setOnClickListener(v -> {
                                    UtilsBase.openBrowser(view.getContext(), usedOffer.getLink());
                                    if (holderView.getContext().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                                        Map<String, Object> extras = new HashMap<>();
                                        extras.put("merchant_branding", usedOffer.getMerchantName());
                                        extras.put("product_title", productBlock.getTitle());
                                        extras.put("ean", productBlock.getEan());
                                        if (graphQLId != null) {
                                            extras.put("graphql_id", graphQLId);
                                        }
                                        StatsManager.handleStat(holderView.getContext(), 90028, extras);
                                    }
                                });
                                parent.addView(newView);
                                counter++;
                            }
                            if (counter > 3) {
                                view.findViewById(R.id.product_block_used_more).setVisibility(View.VISIBLE);
                                view.findViewById(R.id.product_block_used_fade).setVisibility(View.VISIBLE);
                                view.findViewById(R.id.product_block_used_more).setOnClickListener(v -> {
                                    boolean isMoreClicked = view.findViewById(R.id.product_block_used_more_arrow).isSelected();
                                    view.findViewById(R.id.product_block_used_more_arrow).setSelected(!isMoreClicked);
                                    if (!isMoreClicked) {
                                        ((TextView) view.findViewById(R.id.product_block_used_more_text)).setText(R.string.article_product_block_less);
                                        view.findViewById(R.id.product_block_used_fade).setVisibility(View.GONE);
                                        view.findViewById(R.id.product_block_used_not_visible_items).setVisibility(View.VISIBLE);
                                    } else {
                                        ((TextView) view.findViewById(R.id.product_block_used_more_text)).setText(R.string.article_product_block_more);
                                        view.findViewById(R.id.product_block_used_fade).setVisibility(View.VISIBLE);
                                        view.findViewById(R.id.product_block_used_not_visible_items).setVisibility(View.GONE);
                                    }
                                    if (holderView.getContext().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                                        Map<String, Object> extras = new HashMap<>();
                                        extras.put("product_title", productBlock.getTitle());
                                        extras.put("ean", productBlock.getEan());
                                        if (graphQLId != null) {
                                            extras.put("graphql_id", graphQLId);
                                        }
                                        StatsManager.handleStat(holderView.getContext(), !isMoreClicked ? 90029 : 90030, extras);
                                    }
                                });
                            }
                        }
                    }
                }

                // Network failures are ignored, and the view keeps its inflated state.
                @Override
                public void onFailure(Call<ProductByEanResourceResponse> call, Throwable t) {

                }
            });
            return view;
        } catch (Exception e) {
            if (holderView.getContext().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) holderView.getContext().getApplicationContext()).handleException(e);
            }
        }
        return null;
    }

    /**
     * Builds a quiz button for an item with a URL. A tap opens activity 3 with that URL as an
     * external link, provided the application implements LeFenbelixApplicationInterface.
     */
    private static View createQuz(View holderView, BodyItem item) {
        try {
            if (item != null && !TextUtils.isEmpty(item.getUrl())) {
                LayoutInflater inflater = (LayoutInflater) holderView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.view_new_article_quz, null);
                view.findViewById(R.id.quiz_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holderView.getContext().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                            Map<String, Object> extras = new HashMap<>();
                            extras.put("url", item.getUrl());
                            extras.put("type", "externalLink");
                            ((LeFenbelixApplicationInterface) holderView.getContext().getApplicationContext()).openActivity(holderView.getContext(), 3, extras);
                        }
                    }
                });
                return view;
            }
        } catch (Exception e) {
            if (holderView.getContext().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) holderView.getContext().getApplicationContext()).handleException(e);
            }
        }
        return null;
    }

    /**
     * Recipe advice paragraphs render their HTML as plain trimmed text, which drops markup and
     * links. An empty text or a null context returns null.
     */
    private View createRecipeAdviceParagraph(Context context, String text) {
        if (TextUtils.isEmpty(text) || context == null) {
            return null;
        }
        View holderView = LayoutInflater.from(context).inflate(R.layout.view_recipe_advice_single_paragraph, null);
        ((TextView) holderView.findViewById(R.id.recipe_advice_text)).setText(Html.fromHtml(text).toString().trim());
        return holderView;
    }

    /**
     * Same as the advice variant, but with the preparation layout. build picks this one when
     * isRecipeStep is false.
     */
    private View createRecipeStepParagraph(Context context, String text) {
        if (TextUtils.isEmpty(text) || context == null) {
            return null;
        }
        View holderView = LayoutInflater.from(context).inflate(R.layout.view_recipe_preparation_single_paragraph, null);
        ((TextView) holderView.findViewById(R.id.recipe_preparation_text)).setText(Html.fromHtml(text).toString().trim());
        return holderView;
    }

    /**
     * Inflates a header or paragraph TextView and styles it. Example: headerLevel 2 gives
     * MAIN_HEADER_TEXT and the header layout, 3 gives SIMPLE_HEADER_TEXT, and 0 or 101 give the
     * paragraph layout. The root of both layouts must be a TextView for the cast to hold.
     */
    private static TextView createSimplifiedParagraph(ViewGroup holderView, BodyItem item, int headerLevel, boolean isSelectable, boolean isNight) {
        int level = NORMAL_TEXT;
        if (headerLevel >= 1 && headerLevel <= 3) {
            if (headerLevel == 3) {
                level = SIMPLE_HEADER_TEXT;
            } else {
                level = MAIN_HEADER_TEXT;
            }
        }
        try {
            String text = item.getText();
            // The layout is inflated with holderView as parent for its layout params but is not
            // attached, so the caller decides where it goes.
            TextView textView = (TextView) LayoutInflater.from(holderView.getContext()).inflate(level != NORMAL_TEXT ? R.layout.view_article_header : R.layout.view_article_paragraph, holderView, false);
            if (isNight) {
                int newColorId = level != NORMAL_TEXT ? R.color.article_header_dark : R.color.article_text_dark;
                textView.setTextColor(UtilsBase.getColor(textView.getResources(), newColorId));
            }
            // Selectable only when asked: createParagraph passes true, and the static item path
            // passes false.
            textView.setTextIsSelectable(isSelectable);
            int stringIndex = UtilsBase.getFontSizeIndex(holderView.getContext());
            // The text size is the base size times 1 for normal text or the header multiplier for
            // headers. The live reminder multiplier replaces either one when headerLevel is
            // LIVE_POST_REMINDER_TEXT, because that check runs second.
            float multiplier = (level == NORMAL_TEXT ? 1 : ArticleDetailsCommons.TEXT_HEADER_MULTIPLIER);
            if (headerLevel == LIVE_POST_REMINDER_TEXT) {
                multiplier = ArticleDetailsCommons.TEXT_LIVE_POST_REMINDER_MULTIPLIER;
            }
            textView.setTextSize(CommonsBase.FONT_SIZES[stringIndex][0] * multiplier);
            textView.setLineSpacing(UtilsBase.getLineSpacing(stringIndex, textView.getResources()), 1);
            textView.setLinksClickable(true);
            // The spannable buffer and LinkMovementMethod together let the replaced ClickableSpans
            // respond to taps.
            textView.setText(applyStyleForLinks(holderView.getContext(), text, false), TextView.BufferType.SPANNABLE);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            return textView;
        } catch (Exception e) {
            if (holderView.getContext().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) holderView.getContext().getApplicationContext()).handleException(e);
            }
        }
        return null;
    }

    /**
     * Creates the preview view that matches the item's video type and passes it the item and the
     * article, which may be null. Any other type gives null.
     */
    private static RelativeLayout createVideo(View holderView, BodyItem item, Article article) {
        try {
            VideoPreView videoElement = null;
            switch (item.getType()) {
                case YOUTUBE:
                    videoElement = new YouTubePreView(holderView.getContext());
                    break;
                case VIDEO_FENBELIX:
                    videoElement = new VideoFenbelixPreView(holderView.getContext());
                    break;
                case DAILYMOTION:
                    videoElement = new DailyMotionPreView(holderView.getContext());
                    break;
            }
            if (videoElement != null) {
                videoElement.setData(item, article);
            }
            return videoElement;
        } catch (Exception e) {
            if (holderView.getContext().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) holderView.getContext().getApplicationContext()).handleException(e);
            }
        }
        return null;
    }

    /**
     * Embeds the item's HTML source in a new WebView with JavaScript on, wrapped in the webview
     * layout. Items without source code give null. TWEET uses one fixed base URL and OPTA or
     * FREE_HTML use another, so relative URLs in the source resolve against it. The other types
     * load with a null base URL.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private static View createWebView(View holderView, BodyItem item, boolean isSocialPost, boolean isNight) {
        try {
            String baseUrl = null;
            if (item != null && !TextUtils.isEmpty(item.getSourceCode())) {
                if (item.getType() == BodyItemType.TWEET) {
                    baseUrl = "https://www.twitter.com";
                } else if (item.getType() == BodyItemType.OPTA || item.getType() == BodyItemType.FREE_HTML) {
                    baseUrl = "https://www.news.example";
                }
                final WebView webView = new WebView(holderView.getContext());
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDefaultTextEncodingName("utf-8");
                // Margins come from dimension resources: small at top and bottom, regular at left
                // and right.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = holderView.getResources().getDimensionPixelSize(R.dimen.small_activity_margin);
                params.topMargin = holderView.getResources().getDimensionPixelSize(R.dimen.small_activity_margin);
                params.leftMargin = holderView.getResources().getDimensionPixelSize(R.dimen.activity_margin);
                params.rightMargin = holderView.getResources().getDimensionPixelSize(R.dimen.activity_margin);
                webView.setLayoutParams(params);
                // The webview tag is set by both WebView factories in this class, so the WebViews
                // can be found by tag.
                webView.setTag("webview");
                // Algorithmic darkening is requested only for social posts, only when
                // UtilsBase.hasQ is true, and only when night is set by the resource or by the
                // parameter. If the call fails, the error is reported and loading goes on.
                if (isSocialPost && UtilsBase.hasQ() && (holderView.getResources().getBoolean(R.bool.is_night) || isNight)) {
                    try {
                        WebSettingsCompat.setAlgorithmicDarkeningAllowed(webView.getSettings(), true);
                    } catch (Exception e) {
                        if (holderView.getContext().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                            ((LeFenbelixApplicationInterface) holderView.getContext().getApplicationContext()).handleException(e);
                        }
                    }
                }
                // The source is wrapped in a body with zero margin and padding, then the whole
                // string is HTML-unescaped. Entity-encoded source such as &lt;div&gt; thus becomes
                // real markup before loading.
                String unescapedString = "<html><body style=\"margin:0px; padding:0px\">" + item.getSourceCode() + "</body></html>";
                webView.loadDataWithBaseURL(baseUrl, StringEscapeUtils.unescapeHtml4(unescapedString), "text/html", "utf-8", null);
                View view = LayoutInflater.from(holderView.getContext()).inflate(R.layout.view_article_webview, (ViewGroup) holderView, false);
                ((ViewGroup) view.findViewById(R.id.webview_holder)).addView(webView);
                // FREE_HTML items flagged to show a button get one that opens the same source in
                // the web view activity.
                if (item.getType() == BodyItemType.FREE_HTML && item.shouldShowButtonInWebview()) {
                    view.findViewById(R.id.webview_button_layout).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.webview_button).setOnClickListener(v -> BaseActivityHelper.openWebViewActivity(holderView.getContext(), null, null, item.getSourceCode()));
                }
                return view;
            }
        } catch (Exception e) {
            if (holderView.getContext().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) holderView.getContext().getApplicationContext()).handleException(e);
            }
        }
        return null;
    }

    /**
     * Loads item.getUrl() in a new WebView with JavaScript and DOM storage on, and returns the
     * WebView itself with no wrapper layout. Force dark follows only the is_night resource, not
     * any night parameter, and is applied only when the WebView supports the feature.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private static WebView createWebViewUrl(View holderView, BodyItem item) {
        try {
            if (item != null && !TextUtils.isEmpty(item.getUrl())) {
                final WebView webView = new WebView(holderView.getContext());
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);
                webView.getSettings().setDefaultTextEncodingName("utf-8");
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = holderView.getResources().getDimensionPixelSize(R.dimen.small_activity_margin);
                params.topMargin = holderView.getResources().getDimensionPixelSize(R.dimen.small_activity_margin);
                params.leftMargin = holderView.getResources().getDimensionPixelSize(R.dimen.activity_margin);
                params.rightMargin = holderView.getResources().getDimensionPixelSize(R.dimen.activity_margin);
                webView.setLayoutParams(params);
                webView.setTag("webview");
                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                    WebSettingsCompat.setForceDark(webView.getSettings(), holderView.getResources().getBoolean(R.bool.is_night) ? WebSettingsCompat.FORCE_DARK_ON : WebSettingsCompat.FORCE_DARK_OFF);
                }
                // The page starts loading as soon as the WebView is built, before it is attached
                // to any parent.
                webView.loadUrl(item.getUrl());
                return webView;
            }
        } catch (Exception e) {
            if (holderView.getContext().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) holderView.getContext().getApplicationContext()).handleException(e);
            }
        }
        return null;
    }

    /**
     * Welcome-pack variant of the CTA button. The label is chosen at build time: a login prompt
     * when there is no current user, the link title otherwise. At tap time the handler logs stat
     * 24005 with a fixed location value and checks the user again. With no user it opens login or
     * account creation. Otherwise two fixed URLs map to activities 18 and 19, and any other URL
     * goes to ACTION_VIEW.
     */
    private View createWelcomePackCtaLink(View holderView, BodyItem item) {
        try {
            if (item != null && item.getLink() != null && !TextUtils.isEmpty(item.getLink().getUrl()) && !TextUtils.isEmpty(item.getLink().getTitle())) {
                LayoutInflater inflater = (LayoutInflater) holderView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.view_article_ctalink_welcome_pack, null);
                if (AppConstants.currentUser == null) {
                    ((TextView) view.findViewById(R.id.cta_button)).setText(R.string.welcome_pack_login);
                } else {
                    ((TextView) view.findViewById(R.id.cta_button)).setText(item.getLink().getTitle());
                }
                view.findViewById(R.id.cta_button).setOnClickListener(v -> {
                    Map<String, Object> extras1 = new HashMap<>();
                    extras1.put("location", "Mes Avantages");
                    StatsManager.handleStat(holderView.getContext(), 24005, extras1);
                    if (AppConstants.currentUser == null) {
                        BaseActivityHelper.openLoginCreateSubscriptionActivity(holderView.getContext(), 6, null);
                    } else if (holderView.getContext().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                        try {
                            if (item.getLink().getUrl().equals("android-app://fr.fentefen.lefigarov3/http/news.example/newsletter")) {
                                ((LeFenbelixApplicationInterface) holderView.getContext().getApplicationContext()).openActivity(holderView.getContext(), 18, extras1);
                            } else if (item.getLink().getUrl().equals("newsapp://lejournal")) {
                                ((LeFenbelixApplicationInterface) holderView.getContext().getApplicationContext()).openActivity(holderView.getContext(), 19, extras1);
                            } else {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(item.getLink().getUrl()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                holderView.getContext().getApplicationContext().startActivity(intent);
                            }
                        } catch (Exception e) {
                            if (holderView.getContext().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                                ((LeFenbelixApplicationInterface) holderView.getContext().getApplicationContext()).handleException(e);
                            }
                        }
                    }
                });
                return view;
            }
        } catch (Exception e) {
            if (holderView.getContext().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) holderView.getContext().getApplicationContext()).handleException(e);
            }
        }
        return null;
    }

    /**
     * Formats seconds as hours and minutes, keeping whole minutes only. 5400 gives 1h30, 3600
     * gives 1h, 1500 gives 25min, and anything under 60 seconds gives an empty string. The min
     * suffix is added only below one hour.
     */
    private String getRecipeTimeFormatted(int seconds) {
        long minutes = TimeUnit.SECONDS.toMinutes(seconds);
        String formattedTime = "";
        if (minutes >= 60) {
            formattedTime = (minutes / 60) + "h";
        }
        long remainingMinutes = minutes % 60;
        if (remainingMinutes != 0) {
            formattedTime += String.valueOf(remainingMinutes);
            if (minutes < 60) {
                formattedTime += "min";
            }
        }
        return formattedTime;
    }

    private static void handleClickUrl(View view, String url) {
        // A link opens only when the view's context is an Activity and the application implements
        // LeFenbelixApplicationInterface. Otherwise the tap does nothing.
        if (!TextUtils.isEmpty(url) && view != null && view.getContext() != null && view.getContext() instanceof Activity && view.getContext().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
            // Activity 17 receives the URL in its extras, and the Activity context is passed as
            // the launcher.
            Map<String, Object> extras = new HashMap<>();
            extras.put("url", url);
            ((LeFenbelixApplicationInterface) view.getContext().getApplicationContext().getApplicationContext())
                    .openActivity(view.getContext(), 17, extras);
        }
    }

    /**
     * Returns the trimmed selected text only while the view has focus, and an empty string
     * otherwise. Start and end are ordered with min and max, so a backward selection works. Both
     * are floored at 0, because the selection offsets are -1 when nothing is selected, which then
     * yields an empty string.
     */
    private String getSelectedText(TextView view) {
        if (view.isFocused()) {
            int selStart = view.getSelectionStart();
            int selEnd = view.getSelectionEnd();
            int start = Math.max(0, Math.min(selStart, selEnd));
            int end = Math.max(0, Math.max(selStart, selEnd));
            return view.getText().subSequence(start, end).toString().trim();
        }
        return "";
    }

    /**
     * Sizes and loads a single image inside a PercentRelativeLayout container. width falls back to
     * the screen width when it is 0 or less. A positive image ratio overrides both the layout's
     * aspect ratio and the 1.28 default used for the requested height. An image whose own width,
     * converted from dp to px, is narrower than the container is shown at that width and loaded
     * from its own URL, not a resized one.
     */
    private static void handleImageViewInDiaporamaAndImage(final ViewGroup imageLayout, final BodyItem item, int width, final Article article, final String originId) {
        final Image image = item.getImage();
        final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
        if (width <= 0)
            width = UtilsBase.getScreenWidthWithPossibleReductionForTablet(imageView.getContext());
        String url = null;
        float ratio = 1.28f;
        if (image.getImageRatio() > 0) {
            ((PercentRelativeLayout.LayoutParams) imageLayout.getLayoutParams()).getPercentLayoutInfo().aspectRatio = image.getImageRatio();
            ratio = image.getImageRatio();
        }
        url = UtilsBase.buildImageUrl(image.getUrl(), width, (int) (width / ratio), true, false);
        final float initialYTranslation;
        final int originalImageHeight;
        final int heightForScreenCalculation;
        if (image.getWidth() > 0) {
            int imageWidth = UtilsBase.dpToPx(imageView.getContext(), image.getWidth());
            if (imageWidth < width) {
                ((PercentRelativeLayout.LayoutParams) imageLayout.getLayoutParams()).getPercentLayoutInfo().widthPercent = -1;
                imageLayout.getLayoutParams().width = imageWidth;
                url = image.getUrl();
            } else if (article != null && article.isMagazine()) {
                // Parallax effect: the image is slightly taller than its frame and shifts while scrolling.
                int originalImageWidth = width;
                // Parallax sizes: the image is 5 percent taller than its frame. Example: width
                // 1080 with aspect ratio 1.5 gives a frame of 720 and an image of 756, so up to 36
                // px can be shifted. The frame is found by looking up image_layout on imageLayout,
                // which is that same view.
                originalImageHeight = (int) (((float) originalImageWidth) / ((PercentRelativeLayout.LayoutParams) imageLayout.getLayoutParams()).getPercentLayoutInfo().aspectRatio);
                int reformedHeight = (int) (originalImageHeight * 1.05f);
                initialYTranslation = reformedHeight - originalImageHeight;
                int screenHeight = UtilsBase.getScreenHeight(imageView.getContext());
                heightForScreenCalculation = screenHeight + originalImageHeight;
                imageView.getLayoutParams().height = reformedHeight;
                imageLayout.findViewById(R.id.image_layout).getLayoutParams().height = originalImageHeight;
                // On each scroll, with a screen of 2000 and a frame of 720, the active range for
                // the frame's bottom edge is 680 to 2040. Below 680 the shift is 0, above 2040 it
                // stays at the full 36, and in between it scales linearly. A bottom edge at 1360
                // shifts by 36 * 680 / 1360 = 18, applied as translationY -18.
                imageLayout.findViewById(R.id.image_layout).getViewTreeObserver().addOnScrollChangedListener(() -> {
                    float yTranslation = initialYTranslation;
                    int[] pos = new int[2];
                    imageLayout.findViewById(R.id.image_layout).getLocationOnScreen(pos);
                    final int thresholdHeight = originalImageHeight + pos[1];
                    int applyAfterQuotePosition = heightForScreenCalculation / 4;
                    int applyBeforeQuotePosition = heightForScreenCalculation * 3 / 4;
                    if (thresholdHeight < applyAfterQuotePosition) {
                        yTranslation = 0;
                    } else if (thresholdHeight <= applyBeforeQuotePosition) {
                        yTranslation *= (thresholdHeight - applyAfterQuotePosition) / ((float) heightForScreenCalculation / 2);
                    }
                    imageView.setTranslationY(-yTranslation);
                });
            }
        }
        final String stringUrl = url;
        // The image view's tag holds the URL actually loaded, whether the resized one or the
        // image's own.
        imageView.setTag(stringUrl);
        // A tap opens the article diaporama at the image's URL when an article is known; otherwise
        // it opens a single-image viewer with caption and credit.
        imageLayout.findViewById(R.id.image_clickable).setOnClickListener(v -> {
            if (article != null) {
                MediaActivityHelper.openDiaporamaActivity(imageView.getContext(), article.getId(), image.getUrl(), originId, false);
            } else {
                MediaActivityHelper.openSingleImageActivity(imageView.getContext(), image.getUrl(), -1, item.getCaption(), item.getCredit());
            }
        });
        UtilsBase.setImage(imageView, stringUrl, true);
    }

    /**
     * Builds a download entry for an item with a URL. It is an underlined text link for
     * FileDisplayType.LINK and a button for any other display type, labelled with the title or the
     * default download string. Both log stat 90020 with their source and, when there is an
     * article, its share title. Both then hand the URL to ACTION_VIEW from the application
     * context.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private static View proceedWithFile(ViewGroup holderView, BodyItem item, Article article) {
        try {
            if (item != null && !TextUtils.isEmpty(item.getUrl())) {
                View view = LayoutInflater.from(holderView.getContext()).inflate(R.layout.view_article_file, holderView, false);
                if (item.getFileDisplayType() == FileDisplayType.LINK) {
                    TextView textView = (TextView) view.findViewById(R.id.cta_link);
                    textView.setVisibility(View.VISIBLE);
                    int stringIndex = UtilsBase.getFontSizeIndex(holderView.getContext());
                    textView.setTextSize(CommonsBase.FONT_SIZES[stringIndex][0]);
                    textView.setLineSpacing(UtilsBase.getLineSpacing(stringIndex, textView.getResources()), 1);
                    String text = holderView.getResources().getString(R.string.article_download_file);
                    textView.setText(Html.fromHtml("<u>" + (!TextUtils.isEmpty(item.getTitle()) ? item.getTitle() : text) + "</u>"));
                    textView.setOnClickListener(v -> {
                        Map<String, Object> extras = new HashMap<>();
                        if (article != null) {
                            extras.put("article_title", article.getShareTitle());
                        }
                        extras.put("source", "link");
                        StatsManager.handleStat(v.getContext(), 90020, extras);
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(item.getUrl()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            holderView.getContext().getApplicationContext().startActivity(intent);
                        } catch (Exception e) {
                            if (holderView.getContext().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                                ((LeFenbelixApplicationInterface) holderView.getContext().getApplicationContext()).handleException(e);
                            }
                        }
                    });
                } else {
                    view.findViewById(R.id.cta_button_layout).setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(item.getTitle())) {
                        ((TextView) view.findViewById(R.id.cta_button)).setText(item.getTitle());
                    } else {
                        ((TextView) view.findViewById(R.id.cta_button)).setText(R.string.article_download_file);
                    }
                    view.findViewById(R.id.cta_button).setOnClickListener(v -> {
                        Map<String, Object> extras = new HashMap<>();
                        if (article != null) {
                            extras.put("article_title", article.getShareTitle());
                        }
                        extras.put("source", "button");
                        StatsManager.handleStat(v.getContext(), 90020, extras);
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(item.getUrl()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            holderView.getContext().getApplicationContext().startActivity(intent);
                        } catch (Exception e) {
                            if (holderView.getContext().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                                ((LeFenbelixApplicationInterface) holderView.getContext().getApplicationContext()).handleException(e);
                            }
                        }
                    });
                }
                return view;
            }
        } catch (Exception e) {
            if (holderView.getContext().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) holderView.getContext().getApplicationContext()).handleException(e);
            }
        }
        return null;
    }

    /**
     * Replaces holderView's children with the hotel header (stars, palace mark, address, starting
     * price, main Review), followed by the other Review entries, with ad blocks placed at
     * configured positions. mArticle must be non-null; the method returns early when holderView or
     * the hotel is null.
     */
    private void proceedWithHotel(final ViewGroup holderView) {
        if (holderView == null || mArticle.getHotel() == null)
            return;
        holderView.removeAllViews();
        final LayoutInflater inflater = LayoutInflater.from(holderView.getContext());
        final Hotel hotel = mArticle.getHotel();
        final View mainHotelLayout = inflater.inflate(R.layout.view_hotel_main_part, holderView, false);
        // Stars show only for a positive count, and the palace mark is set only inside that
        // branch. A hotel with 0 stars therefore hides the whole stars layout.
        if (hotel.getStars() > 0) {
            for (int i = 0; i < HOTEL_STARS.length; i++) {
                mainHotelLayout.findViewById(HOTEL_STARS[i]).setSelected(hotel.getStars() > i);
            }
            mainHotelLayout.findViewById(R.id.hotel_palace).setVisibility(hotel.isPalace() ? View.VISIBLE : View.GONE);
        } else {
            mainHotelLayout.findViewById(R.id.hotel_stars_layout).setVisibility(View.GONE);
        }
        // The address block shows if either the full text or the city and country is present, and
        // hides only the absent line. With neither, the whole address area hides.
        if (hotel.getAddress() != null && (!TextUtils.isEmpty(hotel.getAddress().getFullText()) || !TextUtils.isEmpty(hotel.getAddress().getCityCountry()))) {
            if (!TextUtils.isEmpty(hotel.getAddress().getCityCountry())) {
                ((TextView) mainHotelLayout.findViewById(R.id.hotel_address_city)).setText(hotel.getAddress().getCityCountry());
            } else {
                mainHotelLayout.findViewById(R.id.hotel_address_city_layout).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(hotel.getAddress().getFullText())) {
                ((TextView) mainHotelLayout.findViewById(R.id.hotel_address_full)).setText(hotel.getAddress().getFullText());
            } else {
                mainHotelLayout.findViewById(R.id.hotel_address_full).setVisibility(View.GONE);
            }
        } else {
            mainHotelLayout.findViewById(R.id.hotel_address_layout).setVisibility(View.GONE);
        }
        // A price equal to the string 0 is treated like an absent price and hides the price row.
        if (!TextUtils.isEmpty(hotel.getStartPrice()) && !hotel.getStartPrice().equals("0")) {
            ((TextView) mainHotelLayout.findViewById(R.id.hotel_price_top)).setText(holderView.getResources().getString(R.string.hotel_price_info, hotel.getStartPrice()));
        } else {
            mainHotelLayout.findViewById(R.id.hotel_price_layout).setVisibility(View.GONE);
        }
        // The main Review goes into the review area inside mainHotelLayout before the header is
        // added to holderView.
        putHotelSingleReview(inflater, mainHotelLayout.findViewById(R.id.view_hotel_single_review_top_layout), hotel.getMainReview(), hotel);
        holderView.addView(mainHotelLayout);
        int reviewNumberIterator = 1;
        // Here ads are suppressed whenever AdsUtils.canBlockAdsForNewUsers returns true. The first
        // block goes right after the header when its configured position is positive.
        boolean isPremiumStuff = AdsUtils.canBlockAdsForNewUsers(holderView.getContext(), 3);
        if (CommonsBase.sConfiguration.getArticleFirstBlocPosition() > 0 && !TextUtils.isEmpty(mBlockPageId) && !isPremiumStuff) {
            createAdsBlock(holderView, mBlockPageId, 2, mArticle, mArticleFragment, 2);
        }
        // reviewNumberIterator starts at 1 and is incremented after each entry is added, so a
        // second position of 3 puts that ad after the second of the other entries. build, which
        // runs for an entry's body items, resets mParagraphsCounter to 0, so the increments made
        // here do not build up across entries.
        for (Review review : hotel.getOtherReviews()) {
            putHotelSingleReview(inflater, holderView, review, hotel);
            reviewNumberIterator++;
            if (reviewNumberIterator == CommonsBase.sConfiguration.getArticleSecondBlocPosition() && !TextUtils.isEmpty(mBlockPage2Id) && !isPremiumStuff) {
                createAdsBlock(holderView, mBlockPage2Id, 2, mArticle, mArticleFragment, 3);
                mParagraphsCounter++;
            }
            if (reviewNumberIterator == CommonsBase.sConfiguration.getArticleThirdBlocPosition() && !TextUtils.isEmpty(mBlockPage3Id) && !isPremiumStuff) {
                createAdsBlock(holderView, mBlockPage3Id, 2, mArticle, mArticleFragment, 4);
                mParagraphsCounter++;
            }
        }
    }

    /**
     * Builds the recipe section from view_recipe_all. The realization summary always shows.
     * Ingredients, preparation, advice and voting are filled only when isForPremiumUser is false
     * and hidden otherwise. build passes its isPremiumStuff value here, which is true for a
     * premium article when restricted content cannot be shown.
     */
    private void proceedWithRecipe(ViewGroup holderView, boolean isForPremiumUser) {
        if (mArticle == null || mArticle.getRecipe() == null)
            return;
        // The recipe view is inflated without a parent and added to holderView only after its
        // sections are filled.
        View view = LayoutInflater.from(holderView.getContext()).inflate(R.layout.view_recipe_all, null);
        proceedWithRecipeRealization(view.findViewById(R.id.recipe_realization));
        if (!isForPremiumUser) {
            proceedWithRecipeIngredients(view.findViewById(R.id.recipe_ingredients));
            proceedWithRecipePreparation(view.findViewById(R.id.recipe_preparation));
            proceedWithRecipeAdvices((ViewGroup) view.findViewById(R.id.recipe_advices));
            proceedWithRecipeVote((ViewGroup) view.findViewById(R.id.recipe_vote_layout));
        } else {
            view.findViewById(R.id.recipe_ingredients).setVisibility(View.GONE);
            view.findViewById(R.id.recipe_preparation).setVisibility(View.GONE);
            view.findViewById(R.id.recipe_advices).setVisibility(View.GONE);
            view.findViewById(R.id.recipe_vote_layout).setVisibility(View.GONE);
        }
        holderView.addView(view);
        // The ad slot needs network, ads allowed for both the user and the article, the
        // configuration's isNexusEnable flag, visible sections and new-user blocking off. It uses
        // the first ad unit id at position 2; otherwise the slot hides.
        if (UtilsBase.isNetworkAvailable(holderView.getContext()) && AdsUtils.canShowAds() && mArticle.canDisplayAds() && CommonsBase.sConfiguration.isNexusEnable() && !isForPremiumUser && !AdsUtils.canBlockAdsForNewUsers(holderView.getContext(), 3)) {
            view.findViewById(R.id.recipe_ads_bloc).setVisibility(View.VISIBLE);
            createAdsBlock((ViewGroup) view.findViewById(R.id.recipe_ads_bloc), mBlockPageId, 2, mArticle, mArticleFragment, 2);
        } else {
            view.findViewById(R.id.recipe_ads_bloc).setVisibility(View.GONE);
        }
    }

    /**
     * Advice items are built with isRecipeStep true, which selects the advice paragraph layout in
     * build. With no advice, the whole section hides.
     */
    private void proceedWithRecipeAdvices(final ViewGroup holderView) {
        if (mArticle.getRecipe().getAdvice() == null || mArticle.getRecipe().getAdvice().size() <= 0) {
            holderView.setVisibility(View.GONE);
            return;
        }
        holderView.setVisibility(View.VISIBLE);
        build((ViewGroup) holderView.findViewById(R.id.recipe_advices_items), mArticle.getRecipe().getAdvice(), false, true);
    }

    /**
     * Lists ingredient groups, each with an optional title and its detail lines. Unless the
     * fragment remembers an earlier expansion, only six detail lines show at first. Lines past the
     * sixth, in the group where the limit is crossed, go to that group's inner hidden container,
     * and every later group goes whole into the hidden second list. ingredient.getIngredients() is
     * read without a null check, so each group must carry a list.
     */
    private void proceedWithRecipeIngredients(final View holderView) {
        if (mArticle.getRecipe().getIngredients() == null || mArticle.getRecipe().getIngredients().size() <= 0) {
            holderView.setVisibility(View.GONE);
            return;
        }
        holderView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(mArticle.getRecipe().getServings())) {
            ((TextView) holderView.findViewById(R.id.recipe_ingredients_header_persons)).setText(holderView.getContext().getString(R.string.recipe_ingredients_header_persons, mArticle.getRecipe().getServings()));
        }
        boolean addToSecondList = false;
        int itemCounter = 0;
        final int visibleItemsSize = 6;
        final LayoutInflater inflater = LayoutInflater.from(holderView.getContext());
        ViewGroup firstList = (ViewGroup) holderView.findViewById(R.id.recipe_ingredients_layout);
        final ViewGroup secondList = (ViewGroup) holderView.findViewById(R.id.recipe_hidden_ingredients_layout);
        secondList.setVisibility(View.GONE);
        ViewGroup toBeAdd = null;
        // The fragment keeps the expanded state, so a rebuild after the user has expanded puts
        // every line in the visible lists.
        boolean isRecipeIngredientsExpanded = mArticleFragment != null && mArticleFragment.wasRecipeIngredientsExpanded();
        for (Ingredient ingredient : mArticle.getRecipe().getIngredients()) {
            if (ingredient == null)
                continue;
            View view = inflater.inflate(R.layout.view_recipe_ingredients_single, null);
            if (!TextUtils.isEmpty(ingredient.getTitle())) {
                view.findViewById(R.id.recipe_ingredients_small_header).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.recipe_ingredients_small_header)).setText(ingredient.getTitle() + " :");
            } else {
                view.findViewById(R.id.recipe_ingredients_small_header).setVisibility(View.GONE);
            }
            List<String> ingredientDetails = ingredient.getIngredients();
            if (ingredientDetails.size() > 0) {
                final ViewGroup existingSubList = (ViewGroup) view.findViewById(R.id.recipe_ingredients_text);
                existingSubList.setVisibility(View.VISIBLE);
                for (String ingredientsDetail : ingredientDetails) {
                    View singleRecipeIngredient = inflater.inflate(R.layout.view_recipe_single_ingredient, null);
                    ((TextView) singleRecipeIngredient.findViewById(R.id.text)).setText(ingredientsDetail);
                    // Example: groups of 4, 4 and 2 lines. The first group shows all 4. The second
                    // shows 2 and hides 2 inside itself. The counter then reaches 8, so
                    // addToSecondList turns on and the third group lands in the hidden second
                    // list. toBeAdd is taken only from the first group that overflows.
                    if (itemCounter >= visibleItemsSize && !addToSecondList && !isRecipeIngredientsExpanded) {
                        if (toBeAdd == null) {
                            toBeAdd = view.findViewById(R.id.recipe_ingredients_inner_hidden);
                        }
                        toBeAdd.addView(singleRecipeIngredient);
                    } else {
                        existingSubList.addView(singleRecipeIngredient);
                    }
                    itemCounter++;
                }
            } else {
                view.findViewById(R.id.recipe_ingredients_text).setVisibility(View.GONE);
            }
            if (addToSecondList) {
                secondList.addView(view);
            } else {
                firstList.addView(view);
                if (itemCounter >= visibleItemsSize && !isRecipeIngredientsExpanded) {
                    addToSecondList = true;
                }
            }
        }
        // The fade and the expand control appear only for more than six lines; exactly six lines
        // show in full with nothing hidden. Expanding logs stat 22002, records the expansion on
        // the fragment so a rebuild shows everything, and reveals both hidden containers.
        if (itemCounter > visibleItemsSize && !isRecipeIngredientsExpanded) {
            final ViewGroup finalToBeAdd = toBeAdd;
            holderView.findViewById(R.id.recipe_ingredients_fading_layout).setVisibility(View.VISIBLE);
            holderView.findViewById(R.id.recipe_ingredients_fading_clickable).setVisibility(View.VISIBLE);
            holderView.findViewById(R.id.recipe_ingredients_fading_clickable).setOnClickListener(v -> {
                Map<String, Object> extras = new HashMap<>();
                extras.put("recipe_name", mArticle.getShareTitle());
                StatsManager.handleStat(holderView.getContext(), 22002, extras);
                if (mArticleFragment != null) {
                    mArticleFragment.setWasRecipeIngredientsExpanded(true);
                }
                holderView.findViewById(R.id.recipe_ingredients_fading_layout).setVisibility(View.GONE);
                holderView.findViewById(R.id.recipe_ingredients_fading_clickable).setVisibility(View.GONE);
                holderView.findViewById(R.id.recipe_hidden_ingredients_layout).setVisibility(View.VISIBLE);
                if (finalToBeAdd != null) {
                    finalToBeAdd.setVisibility(View.VISIBLE);
                }
            });
        }
        // The copy control follows the fragment's copied flag, so after a rebuild it stays
        // disabled. Copying logs 22003, shows a snack message, copies
        // mArticle.getIngredientsList() to the clipboard and disables the control.
        if (mArticleFragment != null && mArticleFragment.wasRecipeIngredientsCopied()) {
            holderView.findViewById(R.id.recipe_copy_ingredients_clickable).setClickable(false);
            holderView.findViewById(R.id.recipe_copy_ingredients_layout).setSelected(true);
            holderView.findViewById(R.id.recipe_copy_ingredients_text).setSelected(true);
            holderView.findViewById(R.id.recipe_copy_ingredients_gfx_enable).setVisibility(View.GONE);
            holderView.findViewById(R.id.recipe_copy_ingredients_gfx_disable).setVisibility(View.VISIBLE);
        } else {
            holderView.findViewById(R.id.recipe_copy_ingredients_clickable).setOnClickListener(v -> {
                Map<String, Object> extras = new HashMap<>();
                extras.put("recipe_name", mArticle.getShareTitle());
                StatsManager.handleStat(holderView.getContext(), 22003, extras);
                if (mArticleFragment != null) {
                    mArticleFragment.showSnackMessage(holderView.getContext().getString(R.string.recipe_ingredients_copied));
                    mArticleFragment.setWasRecipeIngredientsCopied(true);
                }
                UtilsBase.copyToClipboard(holderView.getContext(), mArticle.getIngredientsList());
                holderView.findViewById(R.id.recipe_copy_ingredients_clickable).setClickable(false);
                holderView.findViewById(R.id.recipe_copy_ingredients_layout).setSelected(true);
                holderView.findViewById(R.id.recipe_copy_ingredients_text).setSelected(true);
                holderView.findViewById(R.id.recipe_copy_ingredients_gfx_enable).setVisibility(View.GONE);
                holderView.findViewById(R.id.recipe_copy_ingredients_gfx_disable).setVisibility(View.VISIBLE);
            });
        }
    }

    /**
     * Adds one numbered block per preparation step. Null steps are skipped, but numbers come from
     * the list index, so a null second step gives 01 then 03. Each step's paragraph items and
     * other items go through build with both flags false. For a recipe article its paragraphs
     * therefore use the preparation layout, and each of these calls resets mParagraphsCounter.
     */
    private void proceedWithRecipePreparation(final View holderView) {
        if (mArticle.getRecipe().getInstruction() == null || mArticle.getRecipe().getInstruction().size() <= 0) {
            holderView.setVisibility(View.GONE);
            return;
        }
        holderView.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(holderView.getContext());
        ViewGroup listLayout = (ViewGroup) holderView.findViewById(R.id.recipe_preparation_layout);
        for (int iterator = 0; iterator < mArticle.getRecipe().getInstruction().size(); iterator++) {
            final Step step = mArticle.getRecipe().getInstruction().get(iterator);
            int numberIterator = iterator;
            if (step == null)
                continue;
            View view = inflater.inflate(R.layout.view_recipe_preparation_single, null);
            // The separator shows only between steps, and only while SPECIAL_CUISINE_CHANGES is
            // on; the first step never shows it.
            if (iterator == 0 || !ArticleCommons.SPECIAL_CUISINE_CHANGES) {
                if (view.findViewById(R.id.recipe_preparation_separator) != null) {
                    view.findViewById(R.id.recipe_preparation_separator).setVisibility(View.GONE);
                }
            }
            ((TextView) view.findViewById(R.id.recipe_preparation_number)).setText(String.format("%02d", ++numberIterator));
            if (!TextUtils.isEmpty(step.getTitle())) {
                ((TextView) view.findViewById(R.id.recipe_preparation_small_header)).setText(Html.fromHtml(step.getTitle()).toString().trim());
            } else {
                view.findViewById(R.id.recipe_preparation_small_header).setVisibility(View.GONE);
            }
            build((ViewGroup) view.findViewById(R.id.preparation_step_paragraph_items), step.getParagraphItems(), false, false);
            build((ViewGroup) view.findViewById(R.id.preparation_step_media_items), step.getNotParagraphItems(), false, false);
            // The timer appears only for a positive time with SPECIAL_CUISINE_CHANGES on. A tap
            // logs 22007 and opens the timer dialog when the fragment allows a new timer;
            // otherwise it shows a toast saying a timer is already running.
            if (step.getTime() == null || step.getTime() <= 0 || !ArticleCommons.SPECIAL_CUISINE_CHANGES) {
                view.findViewById(R.id.recipe_step_paragraph_timer_layout).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.recipe_step_paragraph_timer_clickable).setOnClickListener(v -> {
                    if (holderView != null && holderView.getContext() != null) {
                        if (mArticleFragment != null && mArticleFragment.checkIfCanSetRecipeTimer() && mArticle != null) {
                            String stepTitle = !TextUtils.isEmpty(step.getTitle()) ? Html.fromHtml(step.getTitle()).toString().trim() : null;
                            Map<String, Object> extras = new HashMap<>();
                            extras.put("recipe_name", mArticle.getShareTitle());
                            extras.put("recipe_step_name", stepTitle);
                            StatsManager.handleStat(holderView.getContext(), 22007, extras);
                            mArticleFragment.showRecipeTimerDialog(stepTitle, step.getTime());
                        } else {
                            Toast.makeText(holderView.getContext(), holderView.getResources().getString(R.string.recipe_preparation_timer_already_ongoing), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
            // A recipe with exactly one step hides the number column.
            if (mArticle.getRecipe().getInstruction().size() == 1) {
                view.findViewById(R.id.recipe_preparation_number_layout).setVisibility(View.GONE);
            }
            listLayout.addView(view);
        }
    }

    /**
     * Fills the type and difficulty, the allergens and the time breakdown. Type and difficulty
     * each show only when non-empty, and their row hides when both are empty. Allergens need a
     * non-empty list and SPECIAL_CUISINE_CHANGES; each icon comes from RecipeAllergenEnum by slug.
     */
    private void proceedWithRecipeRealization(final View holderView) {
        holderView.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(mArticle.getRecipe().getCategory()) && TextUtils.isEmpty(mArticle.getRecipe().getDifficulty())) {
            holderView.findViewById(R.id.recipe_realization_difficulty_type_layout).setVisibility(View.GONE);
        } else {
            holderView.findViewById(R.id.recipe_realization_difficulty_type_layout).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mArticle.getRecipe().getCategory())) {
                holderView.findViewById(R.id.recipe_realization_type).setVisibility(View.VISIBLE);
                ((TextView) holderView.findViewById(R.id.recipe_realization_type)).setText(Html.fromHtml(holderView.getContext().getString(R.string.recipe_realization_type, mArticle.getRecipe().getCategory())));
            } else {
                holderView.findViewById(R.id.recipe_realization_type).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mArticle.getRecipe().getDifficulty())) {
                holderView.findViewById(R.id.recipe_realization_difficulty).setVisibility(View.VISIBLE);
                ((TextView) holderView.findViewById(R.id.recipe_realization_difficulty)).setText(Html.fromHtml(holderView.getContext().getString(R.string.recipe_realization_difficulty, mArticle.getRecipe().getDifficulty())));
            } else {
                holderView.findViewById(R.id.recipe_realization_difficulty).setVisibility(View.GONE);
            }
        }
        ViewGroup allergensLayout = (ViewGroup) holderView.findViewById(R.id.recipe_realization_allergen_layout);
        if (mArticle.getRecipe().getAllergens() == null || mArticle.getRecipe().getAllergens().size() <= 0 || !ArticleCommons.SPECIAL_CUISINE_CHANGES) {
            allergensLayout.setVisibility(View.GONE);
        } else {
            LayoutInflater inflater = LayoutInflater.from(holderView.getContext());
            allergensLayout.setVisibility(View.VISIBLE);
            allergensLayout.removeAllViews();
            // The allergen layout is cleared first, so the rows are rebuilt from scratch on each
            // call.
            for (RelatedRecipeInfo allergens : mArticle.getRecipe().getAllergens()) {
                View view = inflater.inflate(R.layout.view_recipe_single_allergen, allergensLayout, false);
                ((ImageView) view.findViewById(R.id.recipe_allergen_gfx)).setImageResource(RecipeAllergenEnum.Companion.getEnum(allergens.getSlug()).getGfxId());
                ((TextView) view.findViewById(R.id.recipe_allergen_name)).setText(allergens.getTitle());
                allergensLayout.addView(view);
            }
        }
        // Times are in seconds. The breakdown shows only with a positive total. Each bar has a max
        // of 3600, so an 1800 s cook time fills half the bar, and anything over an hour shows a
        // full bar because the progress bar clamps to its max; the text still prints the exact
        // time.
        if (mArticle.getRecipe().getTotalTime() > 0) {
            holderView.findViewById(R.id.recipe_realization_time_layout).setVisibility(View.VISIBLE);
            ((TextView) holderView.findViewById(R.id.recipe_realization_total_time)).setText(getRecipeTimeFormatted(mArticle.getRecipe().getTotalTime()));
            if (mArticle.getRecipe().getCookTime() > 0) {
                holderView.findViewById(R.id.recipe_realization_time_cook_layout).setVisibility(View.VISIBLE);
                ((TextView) holderView.findViewById(R.id.recipe_realization_time_cook)).setText(getRecipeTimeFormatted(mArticle.getRecipe().getCookTime()));
                ((ProgressBar) holderView.findViewById(R.id.recipe_realization_time_cook_progress)).setMax(3600);
                ((ProgressBar) holderView.findViewById(R.id.recipe_realization_time_cook_progress)).setProgress(mArticle.getRecipe().getCookTime());
            } else {
                holderView.findViewById(R.id.recipe_realization_time_cook_layout).setVisibility(View.GONE);
            }
            if (mArticle.getRecipe().getPrepTime() > 0) {
                holderView.findViewById(R.id.recipe_realization_time_preparation_layout).setVisibility(View.VISIBLE);
                ((TextView) holderView.findViewById(R.id.recipe_realization_time_preparation)).setText(getRecipeTimeFormatted(mArticle.getRecipe().getPrepTime()));
                ((ProgressBar) holderView.findViewById(R.id.recipe_realization_time_preparation_progress)).setMax(3600);
                ((ProgressBar) holderView.findViewById(R.id.recipe_realization_time_preparation_progress)).setProgress(mArticle.getRecipe().getPrepTime());
            } else {
                holderView.findViewById(R.id.recipe_realization_time_preparation_layout).setVisibility(View.GONE);
            }
            if (mArticle.getRecipe().getRestTime() > 0) {
                holderView.findViewById(R.id.recipe_realization_time_rest_layout).setVisibility(View.VISIBLE);
                ((TextView) holderView.findViewById(R.id.recipe_realization_time_rest)).setText(getRecipeTimeFormatted(mArticle.getRecipe().getRestTime()));
                ((ProgressBar) holderView.findViewById(R.id.recipe_realization_time_rest_progress)).setMax(3600);
                ((ProgressBar) holderView.findViewById(R.id.recipe_realization_time_rest_progress)).setProgress(mArticle.getRecipe().getRestTime());
            } else {
                holderView.findViewById(R.id.recipe_realization_time_rest_layout).setVisibility(View.GONE);
            }
        } else {
            holderView.findViewById(R.id.recipe_realization_time_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Shows either the saved vote or a vote form. Votes are stored in private shared preferences
     * keyed by article id, and 0 means no vote yet.
     */
    private void proceedWithRecipeVote(final ViewGroup holderView) {
        if (mArticle == null) {
            holderView.setVisibility(View.GONE);
            return;
        }
        holderView.setVisibility(View.VISIBLE);
        final int[] stars = new int[]{R.id.recipe_star_vote_1, R.id.recipe_star_vote_2, R.id.recipe_star_vote_3, R.id.recipe_star_vote_4, R.id.recipe_star_vote_5};
        int voteValue = holderView.getContext().getSharedPreferences("fr.fentefen.lefigarov3.recipe_voted", Context.MODE_PRIVATE).getInt(mArticle.getId(), 0);
        if (voteValue == 0) {
            ((TextView) holderView.findViewById(R.id.recipe_vote_header)).setText(R.string.recipe_vote_normal_header);
            holderView.findViewById(R.id.recipe_vote_button_layout).setEnabled(false);
            for (int i = 0; i < 5; i++) {
                final int starNumber = i;
                // Tapping star i selects stars 0 through i and enables the submit button. Tapping
                // a lower star later deselects the higher ones.
                holderView.findViewById(stars[i]).setOnClickListener(v -> {
                    for (int y = 0; y < stars.length; y++) {
                        holderView.findViewById(stars[y]).setSelected(y <= starNumber);
                    }
                    holderView.findViewById(R.id.recipe_vote_button_layout).setEnabled(true);
                    holderView.findViewById(R.id.recipe_vote_button_clickable).setClickable(true);
                });
            }
            holderView.findViewById(R.id.recipe_vote_button_clickable).setOnClickListener(v -> {
                // The grade is the number of selected stars counted from the first, stopping at
                // the first unselected one. Each counted star becomes unclickable while the
                // request runs.
                int grade = 0;
                for (int i = 0; i < stars.length; i++) {
                    if (!holderView.findViewById(stars[i]).isSelected())
                        break;
                    grade++;
                    holderView.findViewById(stars[i]).setClickable(false);
                }
                holderView.findViewById(R.id.recipe_vote_button_layout).setEnabled(false);
                holderView.findViewById(R.id.recipe_vote_button_clickable).setClickable(false);
                Map<String, Object> extras = new HashMap<>();
                extras.put("recipe_name", mArticle.getShareTitle());
                extras.put("note_value", grade);
                StatsManager.handleStat(holderView.getContext(), 22004, extras);
                final int finalGrade = grade;
                // The grade and the article id are formatted straight into a GraphQL mutation JSON
                // body. Stat 22004 is logged before the request, whatever its outcome.
                GraphQLRestClient.getRestGraphQL().voteRecipe(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.format("{\"variables\":{\"addVoteForRecipeInput\":{\"rating\":%d,\"id\":\"%s\"}},\"query\":\"mutation AddVoteForRecipe($addVoteForRecipeInput: AddVoteForRecipeInput!) {addVoteForRecipe(input: $addVoteForRecipeInput){voteCount}}\"}", finalGrade, mArticle.getId())))
                        .enqueue(new Callback() {
                            @Override
                            public void onResponse(Call call, Response response) {
                                // Only HTTP 200 or 201 stores the grade and switches to the voted
                                // state. Other codes and failures re-enable the stars and submit
                                // so the user can retry.
                                if (response.code() == 200 || response.code() == 201) {
                                    holderView.getContext().getSharedPreferences("fr.fentefen.lefigarov3.recipe_voted", Context.MODE_PRIVATE).edit().putInt(mArticle.getId(), finalGrade).apply();
                                    ((TextView) holderView.findViewById(R.id.recipe_vote_header)).setText(R.string.recipe_voted_header);
                                    holderView.findViewById(R.id.recipe_vote_button_layout).setVisibility(View.GONE);
                                    for (int i = 0; i < 5; i++) {
                                        holderView.findViewById(stars[i]).setSelected(i < finalGrade);
                                    }
                                } else {
                                    for (int i = 0; i < stars.length; i++) {
                                        holderView.findViewById(stars[i]).setClickable(true);
                                    }
                                    holderView.findViewById(R.id.recipe_vote_button_layout).setEnabled(true);
                                    holderView.findViewById(R.id.recipe_vote_button_clickable).setClickable(true);
                                }
                            }

                            @Override
                            public void onFailure(Call call, Throwable t) {
                                for (int i = 0; i < stars.length; i++) {
                                    holderView.findViewById(stars[i]).setClickable(true);
                                }
                                holderView.findViewById(R.id.recipe_vote_button_layout).setEnabled(true);
                                holderView.findViewById(R.id.recipe_vote_button_clickable).setClickable(true);
                            }
                        });
            });
            // Submit starts unclickable and is enabled by a star tap.
            holderView.findViewById(R.id.recipe_vote_button_clickable).setClickable(false);
        } else {
            ((TextView) holderView.findViewById(R.id.recipe_vote_header)).setText(R.string.recipe_voted_header);
            holderView.findViewById(R.id.recipe_vote_button_layout).setVisibility(View.GONE);
            // A stored grade of 3 selects the first three stars.
            for (int i = 0; i < 5; i++) {
                holderView.findViewById(stars[i]).setSelected(i < voteValue);
            }
        }
    }

    /**
     * Shows the new or the used offers panel and hides the other; a null view is ignored.
     */
    private static void setProductBlockTabVisibility(View holderView, boolean isNew) {
        if (holderView != null) {
            if (isNew) {
                holderView.findViewById(R.id.product_block_new_layout).setVisibility(View.VISIBLE);
                holderView.findViewById(R.id.product_block_used_layout).setVisibility(View.GONE);
            } else {
                holderView.findViewById(R.id.product_block_new_layout).setVisibility(View.GONE);
                holderView.findViewById(R.id.product_block_used_layout).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Adds a map centered on the hotel's position at zoom 15, with a marker titled by the hotel's
     * name, or Hotel when it has none. It does nothing without an address position or an article
     * fragment attached to an activity. All gestures are disabled, so only the zoom buttons
     * respond.
     */
    private void putHotelMap(final LayoutInflater inflater, final ViewGroup holderView, final Hotel hotel) {
        if (inflater == null || holderView == null || hotel == null || hotel.getAddress() == null || hotel.getAddress().getPosition() == null || mArticleFragment == null || mArticleFragment.getActivity() == null)
            return;
        ViewGroup mapLayout = (ViewGroup) inflater.inflate(R.layout.view_hotel_google_maps, holderView, false);
        final SupportMapFragment fragment = SupportMapFragment.newInstance();
        // commit() schedules the transaction instead of running it at once, so mapLayout is added
        // to holderView below before the fragment is placed into map_container.
        mArticleFragment.getChildFragmentManager().beginTransaction().add(R.id.map_container, fragment).commit();
        fragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                googleMap.getUiSettings().setZoomControlsEnabled(true);
                googleMap.getUiSettings().setAllGesturesEnabled(false);
                googleMap.getUiSettings().setScrollGesturesEnabled(false);
                String hotelName = !TextUtils.isEmpty(hotel.getName()) ? hotel.getName() : "Hotel";
                googleMap.addMarker(new MarkerOptions().position(hotel.getAddress().getPosition())).setTitle(hotelName);
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(hotel.getAddress().getPosition(), 15f));
            }
        });
        holderView.addView(mapLayout);
    }

    /**
     * Adds one row per service, with its icon and label resources. A null or empty list adds
     * nothing.
     */
    private void putHotelServices(final LayoutInflater inflater, final ViewGroup holderView, final List<HotelServiceType> services) {
        if (inflater != null && holderView != null && services != null && services.size() > 0) {
            ViewGroup servicesLayout = (ViewGroup) inflater.inflate(R.layout.view_hotel_services, holderView, false);
            for (HotelServiceType serviceType : services) {
                View view = inflater.inflate(R.layout.view_hotel_service_single, servicesLayout, false);
                ((ImageView) view.findViewById(R.id.hotel_service_gfx)).setImageResource(serviceType.getGfxId());
                ((TextView) view.findViewById(R.id.hotel_service_text)).setText(serviceType.getStringId());
                servicesLayout.addView(view);
            }
            holderView.addView(servicesLayout);
        }
    }

    /**
     * Renders one Review: the score, an optional HTML title and text with tappable links. Its
     * media area then receives the entry's body items through build, the hotel services when the
     * entry is flagged for services, and the map when it is flagged for location. The nested build
     * call resets mParagraphsCounter, and with haveWebPart false it skips the recipe and hotel
     * early return.
     */
    private void putHotelSingleReview(final LayoutInflater inflater, final ViewGroup holderView, final Review review, final Hotel hotel) {
        if (holderView == null || review == null)
            return;
        View view = inflater.inflate(R.layout.view_hotel_single_review, holderView, false);
        ((TextView) view.findViewById(R.id.hotel_single_review_grade)).setText(review.getScore());
        if (!TextUtils.isEmpty(review.getTitle()))
            ((TextView) view.findViewById(R.id.hotel_single_review_header)).setText(Html.fromHtml(review.getTitle()));
        if (!TextUtils.isEmpty(review.getText())) {
            ((TextView) view.findViewById(R.id.hotel_single_review_text)).setLinksClickable(true);
            ((TextView) view.findViewById(R.id.hotel_single_review_text)).setText(applyStyleForLinks(holderView.getContext(), review.getText(), false));
            ((TextView) view.findViewById(R.id.hotel_single_review_text)).setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (review.getBodyItems() != null) {
            build((ViewGroup) view.findViewById(R.id.hotel_single_review_media_layout), review.getBodyItems(), false, false);
        }
        if (review.isServices()) {
            putHotelServices(inflater, (ViewGroup) view.findViewById(R.id.hotel_single_review_media_layout), hotel.getServices());
        }
        if (review.isLocation()) {
            putHotelMap(inflater, (ViewGroup) view.findViewById(R.id.hotel_single_review_media_layout), hotel);
        }
        holderView.addView(view);
    }

    /**
     * Renders the article body into holderView and returns a percent. It is the share of counted
     * paragraph text left unread, the paywall item's remaining percent when the article has such
     * an item, or 99 on early exits. haveWebPart true marks the main article path, which enables
     * recipe and hotel sections, paywall counting and ads through createParagraph. Nested calls
     * pass false and only render items.
     */
    public int build(ViewGroup holderView, List<BodyItem> items, boolean haveWebPart, boolean isRecipeStep) {
        // A null list returns 99 without touching holderView, except for recipe and hotel
        // articles, which may still build their sections below.
        if (items == null && (mArticle.getType() != ArticleType.RECIPE) && (mArticle.getType() != ArticleType.HOTEL))
            return 99;
        holderView.removeAllViews();
        mParagraphsCounter = 0;
        // The paywall budget is counted in characters without spaces; by default a blocked reader
        // sees 500.
        int charsBeforePayWall = 500;
        int charsSoFar = 0;
        int percentPayWall = 100;
        int allCharsCountRead = 0;
        boolean shouldBreak = false;
        boolean shouldAddElection = false;
        boolean inContentCrossLinkAdded = false;
        boolean tripPropositionAdded = false;
        boolean isPremiumStuff = false;
        // isPremiumStuff marks a premium article read by someone who cannot see restricted
        // content; only then does the paywall hide or cut anything.
        if (mArticle.isPremium() && !UtilsBase.canShowRestrictedContent()) {
            isPremiumStuff = true;
        }
        boolean hasOverlayBanner = mArticle.isTherePaywallBodyItem();
        // On the main path, recipe articles always, and hotel articles only when the reader is not
        // blocked, are built by their own section code instead of from the items.
        if (mArticle != null && ((mArticle.getType() == ArticleType.RECIPE) || (mArticle.getType() == ArticleType.HOTEL && !isPremiumStuff)) && haveWebPart) {
            if (mArticle.getType() == ArticleType.RECIPE) {
                proceedWithRecipe(holderView, isPremiumStuff);
            } else {
                proceedWithHotel(holderView);
            }
            return 99;
        }
        if (items == null)
            return 99;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == BodyItemType.PARAGRAPH) {
                items.get(i).getText().replace(" ", "").length();
            }
        }
        // With a paywall item, the budget starts unlimited and is set later from that item.
        // Otherwise remote configuration may supply the limit.
        if (hasOverlayBanner) {
            charsBeforePayWall = Integer.MAX_VALUE;
        } else if (mArticle.isPaywallHeightControlByRemoteConfig())
            charsBeforePayWall = mArticle.newPossibleLimitOfRestrictedArticle();
        // willAddCrossLink records that a cross-link placeholder was placed after a paragraph. It
        // is checked again at the end, to add a placeholder if none was placed.
        boolean willAddCrossLink = false;
        for (BodyItem item : items) {
            if ((mArticle.getType() == ArticleType.ARTICLE || mArticle.getType() == ArticleType.FLASH)) {
                // This check runs before each item of ARTICLE and FLASH bodies. Unlike the add
                // after a paragraph below, it does not set willAddCrossLink. It therefore adds a
                // placeholder before every item while that flag is false and at least one
                // paragraph has been counted, counts left from earlier build calls included.
                if (!willAddCrossLink && mRealParagraphsCounter >= 1) {
                    holderView.addView(LayoutInflater.from(holderView.getContext()).inflate(R.layout.view_article_cross_link_placeholder, holderView, false));
                }
                // From the third counted paragraph on, one in-content placeholder is added before
                // the next item.
                if (!inContentCrossLinkAdded && mRealParagraphsCounter >= 3) {
                    holderView.addView(LayoutInflater.from(holderView.getContext()).inflate(R.layout.view_article_cross_link_in_content_placeholder, holderView, false));
                    inContentCrossLinkAdded = true;
                }
            }
            View view = null;
            // Item types not listed in the switch produce no view and are skipped.
            switch (item.getType()) {
                case PHOTO:
                case SLIDE_SHOW:
                    // Media items are skipped for a blocked reader without a paywall item. With a
                    // paywall item they are skipped once the cut has been reached, which
                    // shouldBreak records.
                    if (isPremiumStuff && (!hasOverlayBanner || shouldBreak))
                        break;
                    view = createImageDiaporama(holderView, item, mArticleFragment, mArticle, mDiaporamaId, false);
                    break;
                case YOUTUBE:
                case VIDEO_FENBELIX:
                case DAILYMOTION:
                    if (isPremiumStuff && (!hasOverlayBanner || shouldBreak))
                        break;
                    view = createVideo(holderView, item, mArticle);
                    break;
                case VIDEO_WEBVIEW:
                    if (isPremiumStuff && (!hasOverlayBanner || shouldBreak))
                        break;
                    view = createWebViewUrl(holderView, item);
                    break;
                case FRAME:
                    if (isPremiumStuff && (!hasOverlayBanner || shouldBreak))
                        break;
                    view = createEnc(holderView, item, false);
                    break;
                case CTALINK:
                case CTADEEPLINK:
                    // Links follow a looser rule. Without a paywall item they are kept until
                    // charsSoFar reaches the budget, so links among the free paragraphs stay
                    // visible. With a paywall item they stop at the cut, like media.
                    if (isPremiumStuff && (hasOverlayBanner || charsSoFar >= charsBeforePayWall) && (!hasOverlayBanner || shouldBreak))
                        break;
                    // The welcome-pack flag set in the constructor decides which CTA builder runs;
                    // both return null for a link without a URL or a title.
                    if (mIsWelcomePack)
                        view = createWelcomePackCtaLink(holderView, item);
                    else
                        view = createCtaLink(holderView, item, false);
                    break;
                case LINK:
                    if (isPremiumStuff && (hasOverlayBanner || charsSoFar >= charsBeforePayWall) && (!hasOverlayBanner || shouldBreak))
                        break;
                    view = createLink(holderView, item, mArticle);
                    break;
                case DIVIDER:
                    if (isPremiumStuff && (!hasOverlayBanner || shouldBreak))
                        break;
                    view = createDivider(holderView, false);
                    break;
                case FILE:
                    if (isPremiumStuff && (!hasOverlayBanner || shouldBreak))
                        break;
                    view = proceedWithFile(holderView, item, mArticle);
                    break;
                case OPTA:
                case IDALGO:
                case TABLE:
                case FREE_HTML:
                case TWEET:
                case FACEBOOK:
                case INSTAGRAM:
                    if (isPremiumStuff && (!hasOverlayBanner || shouldBreak))
                        break;
                    view = createWebView(holderView, item, item.getType() == BodyItemType.TWEET || item.getType() == BodyItemType.FACEBOOK || item.getType() == BodyItemType.INSTAGRAM, false);
                    break;
                case QUIZ:
                    if (isPremiumStuff && (!hasOverlayBanner || shouldBreak))
                        break;
                    view = createQuz(holderView, item);
                    break;
                case TV_AUDIENCE:
                    if (isPremiumStuff && (!hasOverlayBanner || shouldBreak))
                        break;
                    view = createATV(holderView, item);
                    break;
                case LIST:
                    if (isPremiumStuff && (!hasOverlayBanner || shouldBreak))
                        break;
                    view = createList(holderView, item, false);
                    break;
                case QUOTE:
                    if (isPremiumStuff && (!hasOverlayBanner || shouldBreak))
                        break;
                    view = createExergue(holderView, item, mArticle.isMagazine(), false);
                    break;
                case HEADING:
                case PARAGRAPH:
                case PARAGRAPH_WITH_PAYWALL:
                    // On the main path each paragraph's characters are counted without spaces.
                    // Example: with a budget of 500 and 450 counted so far, a paragraph of 120
                    // such characters brings charsSoFar to 570.
                    if (haveWebPart) {
                        // A PARAGRAPH_WITH_PAYWALL item replaces the budget and the returned
                        // percent with its own values before its own characters are counted.
                        if (item.getType() == BodyItemType.PARAGRAPH_WITH_PAYWALL) {
                            charsBeforePayWall = item.getCharsBefore();
                            percentPayWall = item.getRemainingToReadPercent();
                        }
                        int charsThisTime = item.getText().replace(" ", "").length();
                        // A paragraph is created when the reader is not blocked; for a blocked
                        // reader, while charsSoFar is under the budget without a paywall item, or
                        // until the cut with one. Only created paragraphs add to
                        // allCharsCountRead, while charsSoFar counts every paragraph.
                        if (!isPremiumStuff
                                || ((!hasOverlayBanner && (charsSoFar < charsBeforePayWall)) || (hasOverlayBanner && !shouldBreak))) {
                            allCharsCountRead += charsThisTime;
                            view = createParagraph(holderView, item, item.getLevel(), true);
                        }
                        charsSoFar += charsThisTime;
                        // The truncation steps below run only when ConsentUtils.isSubscriber() returns false.
                        if (!ConsentUtils.isSubscriber()) {
                            // With a paywall item, that item itself is cut to the budget plus an
                            // ellipsis, which updates the existing paragraph view or creates a new
                            // one. The view is added here directly, and shouldBreak then stops
                            // later paragraphs and media.
                            if (hasOverlayBanner) {
                                if (item.getType() == BodyItemType.PARAGRAPH_WITH_PAYWALL) {
                                    CharSequence paywallText = item.getText();
                                    // The cut uses raw string indexes, so a 900-character text
                                    // with a budget of 400 keeps its first 400 characters, spaces
                                    // included.
                                    if (paywallText.length() > charsBeforePayWall) {
                                        paywallText = paywallText.subSequence(0, charsBeforePayWall);
                                    }
                                    item.setText(paywallText + "...");
                                    if (view instanceof TextView) {
                                        ((TextView) view).setText(applyStyleForLinks(holderView.getContext(), item.getText(), false), TextView.BufferType.SPANNABLE);
                                    } else {
                                        // If the paragraph was not created earlier, it is created
                                        // now from the cut text, which also runs createParagraph's
                                        // ad and counter logic.
                                        view = createParagraph(holderView, item, item.getLevel(), true);
                                    }
                                    holderView.addView(view);
                                    shouldBreak = true;
                                }
                            } else if (view != null && isPremiumStuff && charsSoFar > charsBeforePayWall) {
                                int charsNeededFromThisLine = charsThisTime - (charsSoFar - charsBeforePayWall);
                                allCharsCountRead += charsNeededFromThisLine;
                                item.setText(item.getText().subSequence(0, charsNeededFromThisLine) + "...");
                                view = createParagraph(holderView, item, item.getLevel(), true);
                                holderView.addView(view);
                            }
                        }
                        // At exactly five counted paragraphs, the trip proposition and election
                        // widgets are each added once, when the article asks for them. They land
                        // before the fifth paragraph's view, which is only added after the switch.
                        // The election widget also needs the application interface to bind it.
                        if (mRealParagraphsCounter == 5 && !tripPropositionAdded && mArticle != null && mArticle.isTripProposition()) {
                            holderView.addView(LayoutInflater.from(holderView.getContext()).inflate(R.layout.view_article_details_trip_proposition_main, holderView, false));
                            tripPropositionAdded = true;
                        }
                        if (mRealParagraphsCounter == 5 && !shouldAddElection && mArticle != null && mArticle.canShowElectionWidget() && holderView.getContext().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                            View electionHolderView = LayoutInflater.from(holderView.getContext()).inflate(R.layout.view_article_details_election_widget_main, holderView, false);
                            ViewGroup electionLayout = electionHolderView.findViewById(R.id.election_widget_layout);
                            electionLayout.setVisibility(View.VISIBLE);
                            ((LeFenbelixApplicationInterface) holderView.getContext().getApplicationContext()).bindElectionViewInArticle(electionLayout, mArticleFragment.getActivity());
                            holderView.addView(electionHolderView);
                            shouldAddElection = true;
                        }
                    } else if (mArticle.getType() == ArticleType.RECIPE) {
                        if (isRecipeStep) {
                            view = createRecipeAdviceParagraph(holderView.getContext(), item.getText());
                        } else
                            view = createRecipeStepParagraph(holderView.getContext(), item.getText());
                    } else {
                        view = createParagraph(holderView, item, item.getLevel(), haveWebPart);
                    }
                    break;
                case PRODUCT_BLOCK:
                    if (isPremiumStuff && (!hasOverlayBanner || shouldBreak))
                        break;
                    // Product blocks receive the article id as the request id and the partner
                    // flag; both fall back when mArticle is null.
                    view = createProductBlock(holderView, item, mArticle != null ? mArticle.getId() : null, mArticle != null ? mArticle.isPartnerArticle() : false);
                    break;
                case PERSON_DATA_TABLE:
                    if (isPremiumStuff && (!hasOverlayBanner || shouldBreak)) {
                        break;
                    }
                    view = createPersonalDataTable(holderView, item);
                    break;
            }
            // The final add skips views past the cut: for a blocked reader, once charsSoFar
            // reaches the budget without a paywall item, or after the cut with one. Views already
            // attached, such as cut paragraphs, are not added a second time.
            if (view != null && !(isPremiumStuff && charsSoFar >= charsBeforePayWall && (!hasOverlayBanner || shouldBreak)) && (view.getParent() == null)) {
                holderView.addView(view);
                // After the first PARAGRAPH added in an ARTICLE or FLASH body, exactly one
                // cross-link placeholder follows it.
                if ((mArticle.getType() == ArticleType.ARTICLE || mArticle.getType() == ArticleType.FLASH)
                        && item.getType() == BodyItemType.PARAGRAPH
                        && !willAddCrossLink
                ) {
                    holderView.addView(LayoutInflater.from(holderView.getContext()).inflate(R.layout.view_article_cross_link_placeholder, holderView, false));
                    willAddCrossLink = true;
                }
            }
        }
        // At the end of ARTICLE and FLASH bodies, a placeholder is added if none followed a
        // paragraph, and an in-content placeholder is always added. Both end placeholders are
        // tagged cross_link_end, which sets them apart from those placed inside the flow.
        if ((mArticle.getType() == ArticleType.ARTICLE || mArticle.getType() == ArticleType.FLASH)) {
            if (!willAddCrossLink) {
                View view = LayoutInflater.from(holderView.getContext()).inflate(R.layout.view_article_cross_link_placeholder, holderView, false);
                view.findViewById(R.id.article_cross_link_placeholder).setTag("cross_link_end");
                holderView.addView(view);
            }
            View view = LayoutInflater.from(holderView.getContext()).inflate(R.layout.view_article_cross_link_in_content_placeholder, holderView, false);
            view.findViewById(R.id.article_cross_link_in_content_placeholder).setTag("cross_link_end");
            holderView.addView(view);
        }
        if (hasOverlayBanner) {
            return percentPayWall;
        } else {
            // Example: 300 of 1200 counted characters read gives 100 - 25 = 75. With no
            // paragraphs, 0 divided by 0 as a float is NaN, which casts to 0, so the result is
            // 100.
            return 100 - (int) (((float) allCharsCountRead / charsSoFar) * 100);
        }
    }

    /**
     * Creates a selectable paragraph or header. On the ad path it may first append ad blocks
     * straight into holderView, so they come before the paragraph. Headers skip both counters and
     * are registered with mSummaryHost; normal paragraphs advance both counters.
     */
    public TextView createParagraph(final ViewGroup holderView, BodyItem item, int headerLevel, boolean useBasicBannerHandler) {
        try {
            // Ads need network, the isNexusEnable flag, useBasicBannerHandler and no new-user
            // blocking. The first block also runs for premium ads when the article allows them;
            // the second and third need regular ads.
            if (UtilsBase.isNetworkAvailable(holderView.getContext()) &&
                    CommonsBase.sConfiguration.isNexusEnable()
                    && useBasicBannerHandler
                    && !AdsUtils.canBlockAdsForNewUsers(holderView.getContext(), 3)) {
                if ((AdsUtils.canShowAds() && mArticle.canDisplayAds())
                        || (AdsUtils.isPremiumAds() && mArticle.canDisplayAdsForPremiumUsers())) {
                    // Each inserted block advances mParagraphsCounter, so blocks take up slots.
                    // Example with positions 2, 5 and 6: the third paragraph's call finds 2, adds
                    // the first block and leaves 4 after counting itself. The fifth call finds 5,
                    // adds the second block, reaches 6 and adds the third block in the same call.
                    if (mParagraphsCounter == CommonsBase.sConfiguration.getArticleFirstBlocPosition() && !TextUtils.isEmpty(mBlockPageId)) {
                        createAdsBlock(holderView, mBlockPageId, 2, mArticle, mArticleFragment, 2);
                        mParagraphsCounter++;
                    }
                }
                if (AdsUtils.canShowAds() && mArticle.canDisplayAds()) {
                    if (mParagraphsCounter == CommonsBase.sConfiguration.getArticleSecondBlocPosition() && !TextUtils.isEmpty(mBlockPage2Id)) {
                        createAdsBlock(holderView, mBlockPage2Id, 2, mArticle, mArticleFragment, 3);
                        mParagraphsCounter++;
                    }
                    if (mParagraphsCounter == CommonsBase.sConfiguration.getArticleThirdBlocPosition() && !TextUtils.isEmpty(mBlockPage3Id)) {
                        createAdsBlock(holderView, mBlockPage3Id, 2, mArticle, mArticleFragment, 4);
                        mParagraphsCounter++;
                    }
                }
            }
            int level = NORMAL_TEXT;
            if (headerLevel >= 1 && headerLevel <= 3) {
                if (headerLevel == 3) {
                    level = SIMPLE_HEADER_TEXT;
                } else {
                    level = MAIN_HEADER_TEXT;
                }
            }
            if (level == NORMAL_TEXT) {
                mParagraphsCounter++;
                mRealParagraphsCounter++;
            }
            String text = item.getText();
            TextView textView = createSimplifiedParagraph(holderView, item, headerLevel, true, false);
            textView.setTextIsSelectable(true);
            // The selection menu adds a search entry, plus a report entry when the article allows
            // mistake reports and mArticleFrom is not 12. Entries are matched by their title text.
            // Search opens activity 13 with the trimmed selection, and report passes the selection
            // to the fragment. Both close the menu; with an empty selection nothing else happens.
            textView.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    menu.add(holderView.getResources().getString(R.string.article_menu_search));
                    if (mArticle != null && mArticle.canShowReportMistake(holderView.getContext()) && mArticleFrom != 12) {
                        menu.add(holderView.getResources().getString(R.string.article_signal_error_label_short));
                    }
                    return true;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    if (item.getTitle().toString().equals(holderView.getResources().getString(R.string.article_menu_search))) {
                        final String key = getSelectedText(textView);
                        if (!TextUtils.isEmpty(key) && holderView.getContext().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                            Map<String, Object> extras = new HashMap<>();
                            extras.put("search", key);
                            ((LeFenbelixApplicationInterface) holderView.getContext().getApplicationContext()).openActivity(holderView.getContext(), 13, extras);
                        }
                        mode.finish();
                        return true;
                    } else if (item.getTitle().toString().equals(holderView.getResources().getString(R.string.article_signal_error_label_short))) {
                        final String text = getSelectedText(textView);
                        if (!TextUtils.isEmpty(text) && holderView.getContext().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                            if (!TextUtils.isEmpty(text) && mArticleFragment != null) {
                                mArticleFragment.handleReportMistakeClick(text);
                            }
                        }
                        mode.finish();
                        return true;
                    }
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {

                }
            });
            // Only headers are registered with the summary host, and they are registered with the
            // raw item text rather than the parsed display text.
            if (level != NORMAL_TEXT) {
                if (mSummaryHost != null) {
                    mSummaryHost.putSummaryHeader(text, textView);
                }
            }
            return textView;
        } catch (Exception e) {
            if (holderView.getContext().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) holderView.getContext().getApplicationContext()).handleException(e);
            }

        }
        return null;
    }

    /**
     * Returns the first ad unit id exactly as given to the constructor; the two getters below do
     * the same for the second and third ids.
     */
    public String getmBlockPageId() {
        return mBlockPageId;
    }

    public String getmBlockPage2Id() {
        return mBlockPage2Id;
    }

    public String getmBlockPage3Id() {
        return mBlockPage3Id;
    }
}
