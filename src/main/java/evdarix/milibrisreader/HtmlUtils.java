/*
 * Turns article body items into Android views and wires up their clicks, theming and asynchronous
 * loads. The static create methods each build a view for one BodyItem, or return null when
 * required fields are empty or when building it throws. addBodyItems sends a list through them in
 * order, with no ads and no paywall. An instance holds one Article, three ad slot names and a host
 * fragment. Its renderItems runs the same dispatch for an article body while applying the paywall
 * limit and placing ad blocks and cross-link placeholders through the shared adCount and
 * blockIndex counters, or builds a whole recipe or hotel page instead. Recipe steps, recipe advice
 * and hotel reviews call renderItems again on nested containers of the same instance, so those
 * counters are shared across the nesting.
 */
package evdarix.milibrisreader;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.percentlayout.widget.PercentRelativeLayout;

import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType;
import fr.fentefen.lefigarov3.data.model.graphql.BodyItem;
import fr.fentefen.lefigarov3.data.model.graphql.BodyItemType;
import fr.fentefen.lefigarov3.data.model.graphql.BroadcastAudience;
import fr.fentefen.lefigarov3.data.model.graphql.FileDisplayType;
import fr.fentefen.lefigarov3.data.model.graphql.Image;
import fr.fentefen.lefigarov3.data.model.graphql.helper.ProductByEanResourceResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.ProductEanVariables;
import fr.fentefen.lefigarov3.data.model.graphql.hotel.Hotel;
import fr.fentefen.lefigarov3.data.model.graphql.hotel.HotelServiceType;
import fr.fentefen.lefigarov3.data.model.graphql.hotel.Review;
import fr.fentefen.lefigarov3.data.model.graphql.recipe.Ingredient;
import fr.fentefen.lefigarov3.data.model.graphql.recipe.Step;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Static members are stateless view factories that any screen can call. Instance members need the
 * constructor's article, ad slots and fragment, and they update the two mutable counters as they
 * render.
 */
public final class HtmlUtils {
    /**
     * Maps each personal-data key to the string resource used as its row header.
     * createPersonalDataView shows a row only for keys present both here and in the item's
     * details, in the order this map's keySet yields them, so keys missing from this map are never
     * displayed.
     */
    public static final LabelMap PERSONAL_DATA_LABELS;
    /**
     * Five star view ids, in order. The hotel branch of renderItems selects star i when the
     * hotel's star count is greater than i.
     */
    public static final int[] HOTEL_STAR_IDS;
    /**
     * Counts the non-heading paragraphs built by createParagraphWithAds plus every ad block
     * inserted. createParagraphWithAds compares it with the configured first, second and third
     * block positions. Because every inserted ad also adds one, later positions are counted in a
     * sequence that includes the ads already placed.
     */
    public int adCount = 0;
    /**
     * Counts the non-heading paragraphs built by createParagraphWithAds. It is only ever
     * incremented, never reset, so it keeps growing across every renderItems call on this
     * instance, nested ones included. renderItems uses it to place cross-link placeholders (from 1
     * and from 3) and the trip and election widgets (at exactly 5).
     */
    public int blockIndex = 0;
    public final Article article;
    public final int index;
    /**
     * firstAdSlot feeds the first in-body ad, the recipe ad block and the first hotel ad.
     * secondAdSlot and thirdAdSlot feed the later positions. An empty slot name turns that
     * position off.
     */
    public final String firstAdSlot;
    public final String secondAdSlot;
    public final String thirdAdSlot;
    public final String sourceUrl;
    public final ArticleFragment3 fragment;
    /**
     * Gets every heading TextView that createParagraphWithAds builds, together with the heading's
     * raw HTML text.
     */
    public final ContentLoadListener textHighlighter;
    /**
     * Set only by the constructor, and only when the article is non-null and flagged as coming
     * from the welcome pack. When set, renderItems replaces the normal CTA link view with the
     * welcome-pack layout.
     */
    public boolean welcomePack;

    static {
        // Keys are inserted person first, then company, then location. This order is the order the
        // rows can appear in.
        LabelMap labels = new LabelMap(0);
        labels.put("alias", R.string.article_details_person_data_alias);
        labels.put("name", R.string.article_details_person_data_name);
        labels.put("firstname", R.string.article_details_person_data_first_name);
        labels.put("realFirstname", R.string.article_details_person_data_real_first_name);
        labels.put("realName", R.string.article_details_person_data_real_name);
        labels.put("birthDate", R.string.article_details_person_data_birth_date);
        labels.put("deathDate", R.string.article_details_person_data_death_date);
        labels.put("nationality", R.string.article_details_person_data_nationality);
        labels.put("nationalities", R.string.article_details_person_data_nationalities);
        labels.put("job", R.string.article_details_person_data_job);
        labels.put("jobs", R.string.article_details_person_data_jobs);
        labels.put("zodiacSign", R.string.article_details_person_data_zodiac_sign);
        labels.put("creationDate", R.string.article_details_company_data_creation);
        labels.put("transferDate", R.string.article_details_company_data_transfer);
        labels.put("country", R.string.article_details_company_data_country);
        labels.put("segments", R.string.article_details_company_data_sector);
        labels.put("headOffice", R.string.article_details_company_data_parent_organization);
        labels.put("companiesOwned", R.string.article_details_company_data_owner_of);
        labels.put("headOfficeAddress", R.string.article_details_company_data_head_office);
        labels.put("events", R.string.article_details_company_data_event);
        labels.put("location_addresses", R.string.article_details_location_data_address);
        labels.put("location_events", R.string.article_details_location_data_events);
        PERSONAL_DATA_LABELS = labels;
        // Position i holds the view id of star i+1, matching the selected-when-greater-than-i test
        // in renderItems.
        HOTEL_STAR_IDS = new int[]{
                R.id.hotel_star_1, R.id.hotel_star_2, R.id.hotel_star_3, R.id.hotel_star_4, R.id.hotel_star_5};
    }

    public HtmlUtils(Article article, int index, String firstAdSlot, String secondAdSlot, String thirdAdSlot, String sourceUrl,
                     ArticleFragment3 fragment, ContentLoadListener textHighlighter) {
        this.article = article;
        this.index = index;
        this.firstAdSlot = firstAdSlot;
        this.secondAdSlot = secondAdSlot;
        this.thirdAdSlot = thirdAdSlot;
        this.sourceUrl = sourceUrl;
        this.fragment = fragment;
        this.textHighlighter = textHighlighter;
        // The constructor tolerates a null article, but renderItems and createParagraphWithAds
        // call methods on this.article without checking it, so rendering needs a non-null one.
        if (article != null && article.isFromWelcomePack()) this.welcomePack = true;
    }

    /**
     * Shows exactly one of the two product sub-layouts: the new layout when isNew is true, the
     * used layout otherwise. A null view is ignored.
     */
    public static void toggleProductLayout(View view, boolean isNew) {
        if (view != null) {
            if (isNew)
                ViewFinder.setVisibilities(view, R.id.product_block_new_layout, View.VISIBLE, R.id.product_block_used_layout, View.GONE);
            else
                ViewFinder.setVisibilities(view, R.id.product_block_new_layout, View.GONE, R.id.product_block_used_layout, View.VISIBLE);
        }
    }


    public static Spannable htmlToSpannable(Context context, String html, boolean isDarkTheme) {
        // Html.fromHtml returns a mutable spanned builder, which is why the cast to Spannable
        // works. Each link in the markup becomes a URLSpan covering its anchor text.
        Spannable spannable = (Spannable) Html.fromHtml(html);
        // getSpans returns an array built before the loop starts, so removing spans while
        // iterating leaves it unaffected.
        for (URLSpan urlSpan : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            // Each link is replaced by a LinkSpan over the same start, end and flags, so link
            // ranges and editing behaviour stay the same and only the link's appearance and click
            // handling change.
            spannable.setSpan(new LinkSpan(urlSpan, isDarkTheme, context),
                    spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), spannable.getSpanFlags(urlSpan));
            // The original URLSpan is removed so that only the LinkSpan handles a tap on the link.
            spannable.removeSpan(urlSpan);
        }
        return spannable;
    }

    public static void addBodyItems(ViewGroup parent, List<BodyItem> bodyItems, HomeSectionFragment fragment,
                                    String sourceUrl, boolean partnerArticle, boolean isDarkTheme) {
        // Does nothing when either argument is null. An empty list still clears the parent below.
        if (bodyItems == null || parent == null)
            return;
        // Runs while the parent's old children, including any WebViews they hold, are still
        // attached; removeAllViews detaches them on the next line.
        AppUtils.controlWebViews(parent, 3);
        parent.removeAllViews();
        // Each item is rendered independently. An item whose factory returns null, or whose type
        // has no case here, leaves no view and no gap.
        for (BodyItem item : bodyItems) {
            View view = null;
            switch (item.getType()) {
                case PARAGRAPH:
                case PARAGRAPH_WITH_PAYWALL:
                case HEADING:
                    // Headings and paragraphs share one builder; the item's level decides whether
                    // it gets the header layout (levels 1 to 3) or the paragraph layout. Text is
                    // not selectable here, unlike in createParagraphWithAds.
                    view = createTextView(parent, item, item.getLevel(), false, isDarkTheme);
                    break;
                case YOUTUBE:
                case VIDEO_FENBELIX:
                case DAILYMOTION:
                    // Passing a null article means video previews are bound without article
                    // context.
                    view = createVideoView(parent, item, null);
                    break;
                case VIDEO_WEBVIEW:
                    view = createWebView(parent, item);
                    break;
                case PHOTO:
                case SLIDE_SHOW:
                    // PHOTO and SLIDE_SHOW share a builder that picks its layout from the item
                    // type. A null article and source URL go to its click handler.
                    view = createSlideShowView(parent, item, fragment, null, null, isDarkTheme);
                    break;
                case TV_AUDIENCE:
                    view = createTvAudienceView(parent, item);
                    break;

                case FRAME:
                    view = createEncView(parent, item, isDarkTheme);
                    break;

                case LIST:
                    view = createListView(parent, item, isDarkTheme);
                    break;

                case QUOTE:
                    view = createQuoteView(parent, item, false, isDarkTheme);
                    break;

                case TABLE:
                case OPTA:
                case IDALGO:
                case TWEET:
                case FACEBOOK:
                case INSTAGRAM:
                case FREE_HTML:
                    // Only the three social embed types count as tweet-like, which makes them
                    // eligible for WebView darkening in createEmbedView. TABLE, OPTA, IDALGO and
                    // FREE_HTML are rendered as plain embeds.
                    boolean tweet = item.getType() == BodyItemType.TWEET || item.getType() == BodyItemType.FACEBOOK || item.getType() == BodyItemType.INSTAGRAM;
                    view = createEmbedView(parent, item, tweet, isDarkTheme);
                    break;
                case LINK:
                    view = createLinkView(parent, item, null);
                    break;
                case DIVIDER:
                    view = createDividerView(parent, isDarkTheme);
                    break;
                case QUIZ:
                    view = createQuizView(parent, item);
                    break;
                case CTALINK:
                case CTADEEPLINK:
                    view = createCtaLinkView(parent, item, isDarkTheme);
                    break;
                case PERSON_DATA_TABLE:
                    view = createPersonalDataView(parent, item);
                    break;
                case PRODUCT_BLOCK:
                    view = createProductBlockView(parent, item, sourceUrl, partnerArticle);
                    break;
                case FILE:
                    view = createFileView(parent, item, null);
                    break;
            }
            // Some factories can return a view that already has a parent. The check keeps addView
            // from throwing IllegalStateException for those.
            if (view != null && view.getParent() == null)
                parent.addView(view);
        }
    }

    /**
     * Builds a titled list of channel rows from the item's broadcast audiences. Any exception,
     * including a null audience list, is caught and gives null.
     */
    public static View createTvAudienceView(ViewGroup parent, BodyItem item) {
        try {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with the parent but attachToRoot false keeps the parent's layout params
            // without adding the view, so the caller decides where it goes.
            View view = inflater.inflate(R.layout.view_article_tvmag_media, parent, false);
            ((TextView) view.findViewById(R.id.artcile_tvmag_title)).setText(item.getTitle());
            ViewGroup itemsLayout = (ViewGroup) view.findViewById(R.id.artcile_tvmag_items);
            for (int index = 0; index < item.getBroadcastAudiences().size(); index++) {
                BroadcastAudience broadcastAudience = item.getBroadcastAudiences().get(index);
                // One row is inflated per audience and appended to the items container in list
                // order.
                View tvMagView = inflater.inflate(R.layout.view_article_tvmag_item, null);
                ImageView imageView = (ImageView) tvMagView.findViewById(R.id.article_tvmag_logo);
                // Each logo is requested resized to the logo dimension's pixel width; 0 is passed
                // as the height argument.
                int maxThumbSize = parent.getContext().getResources().getDimensionPixelSize(R.dimen.article_tvmag_logo_size);
                String url = AppUtils.buildResizedImageUrl(broadcastAudience.getChannelLogoUrl(), maxThumbSize, 0, false, true);
                AppUtils.loadImage(imageView, url, R.drawable.placeholder);
                ((TextView) tvMagView.findViewById(R.id.article_tvmag_program)).setText(broadcastAudience.getProgramName());
                ((TextView) tvMagView.findViewById(R.id.article_tvmag_percentages)).setText(broadcastAudience.getPercentage() + "%");
                ((TextView) tvMagView.findViewById(R.id.article_tvmag_watchers)).setText(parent.getContext().getString(R.string.new_article_tvmag_watchers,
                        String.format(new Locale("pt", "BR"), "%,d", broadcastAudience.getViewers())));
                ((ProgressBar) tvMagView.findViewById(R.id.article_tvmag_progressbar)).setMax(1000);
                ((ProgressBar) tvMagView.findViewById(R.id.article_tvmag_progressbar)).setProgress((int) (broadcastAudience.getPercentage() * 10.0F));

                itemsLayout.addView(tvMagView);
            }
            return view;
        } catch (Exception e) {
            // Errors are logged only when the application context implements AppContextProvider;
            // otherwise they are dropped silently. In both cases the method returns null.
            if (parent.getContext().getApplicationContext() instanceof AppContextProvider)
                AppUtils.logError(e);
        }
        return null;
    }

    /**
     * Returns null unless the item has a link with both a non-empty URL and a non-empty title, so
     * a CTA button never appears without text or a target.
     */
    public static View createCtaLinkView(ViewGroup parent, BodyItem item, boolean isDarkTheme) {
        try {
            if (item.getLink() != null && !TextUtils.isEmpty(item.getLink().getUrl()) && !TextUtils.isEmpty(item.getLink().getTitle())) {
                LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.view_article_ctalink, null);
                // The dark styling only applies when the inflated layout contains the button
                // container, so layouts without it still render with default colours.
                if (isDarkTheme && view.findViewById(R.id.cta_button_layout) != null) {
                    view.findViewById(R.id.cta_button_layout).setBackgroundResource(R.drawable.article_cta_link_button_dark);
                    ((TextView) view.findViewById(R.id.cta_button)).setTextColor(view.getResources().getColor(R.color.article_cta_text_dark, null));
                }
                ((TextView) view.findViewById(R.id.cta_button)).setText(item.getLink().getTitle());
                // The shared ItemActionListener gets mode 3 for CTA buttons; quiz buttons use 2
                // and the FREE_HTML WebView button uses 0.
                view.findViewById(R.id.cta_button).setOnClickListener(new ItemActionListener(parent, item, 3));
                return view;
            }
        } catch (Exception ex) {
            if (parent.getContext().getApplicationContext() instanceof AppContextProvider)
                AppUtils.logError(ex);
        }
        return null;
    }

    /**
     * Inflates a horizontal rule. The dark theme only recolours it when the layout has an
     * article_divider child.
     */
    public static View createDividerView(ViewGroup parent, boolean isDarkTheme) {
        try {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.view_new_article_divider, null);
            if (isDarkTheme && view.findViewById(R.id.article_divider) != null) {
                view.findViewById(R.id.article_divider).setBackgroundColor(view.getResources().getColor(R.color.article_separator_color_dark, null));
            }
            return view;
        } catch (Exception ex) {
            if (parent.getContext().getApplicationContext() instanceof AppContextProvider)
                AppUtils.logError(ex);
        }
        return null;
    }

    /**
     * Builds a framed insert with a title and body. The two decorative corner images are swapped
     * for dark drawables only if they exist in the layout.
     */
    public static View createEncView(ViewGroup parent, BodyItem item, boolean isDarkTheme) {
        try {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.view_new_article_enc, null);
            if (isDarkTheme) {
                if (view.findViewById(R.id.enc_top_left) != null) {
                    ((ImageView) view.findViewById(R.id.enc_top_left)).setImageResource(R.drawable.enc_top_left_dark);
                }
                if (view.findViewById(R.id.enc_bottom_right) != null) {
                    ((ImageView) view.findViewById(R.id.enc_bottom_right)).setImageResource(R.drawable.enc_bottom_right_dark);
                }
                ((TextView) view.findViewById(R.id.enc_title)).setTextColor(view.getResources().getColor(R.color.article_enc_title_dark, null));
                ((TextView) view.findViewById(R.id.enc_legend)).setTextColor(view.getResources().getColor(R.color.article_text_dark, null));
            }
            ((TextView) view.findViewById(R.id.enc_title)).setText(Html.fromHtml(item.getTitle()));
            ((TextView) view.findViewById(R.id.enc_legend)).setText(htmlToSpannable(parent.getContext(), item.getText(), false));
            ((TextView) view.findViewById(R.id.enc_legend)).setLinksClickable(true);
            ((TextView) view.findViewById(R.id.enc_legend)).setMovementMethod(LinkMovementMethod.getInstance());
            return view;
        } catch (Exception ex) {
            if (parent.getContext().getApplicationContext() instanceof AppContextProvider)
                AppUtils.logError(ex);
        }
        return null;
    }

    /**
     * Chooses one of four exergue layouts from two flags: magazine or not, and whether a credit
     * exists. The no-author layouts may omit the author view, which is why it is looked up only
     * when needed.
     */
    public static View createQuoteView(final ViewGroup parent, BodyItem item, boolean magazine, boolean isDarkTheme) {
        try {
            int layout = 0;
            if (magazine) {
                layout = !TextUtils.isEmpty(item.getCredit()) ? R.layout.view_article_exergue_magazine : R.layout.view_article_exergue_no_author_magazine;
            } else {
                layout = !TextUtils.isEmpty(item.getCredit()) ? R.layout.view_article_exergue : R.layout.view_article_exergue_no_author;
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            if (isDarkTheme) {
                if (view.findViewById(R.id.article_quote_mark) != null) {
                    ((ImageView) view.findViewById(R.id.article_quote_mark)).setImageResource(R.drawable.article_quote_mark_dark);
                }
                ((TextView) view.findViewById(R.id.legend)).setTextColor(parent.getResources().getColor(R.color.article_title_dark, null));
                if (view.findViewById(R.id.author) != null) {
                    ((TextView) view.findViewById(R.id.author)).setTextColor(parent.getResources().getColor(R.color.article_exergue_author_dark, null));
                }
            }
            TextView legend = (TextView) view.findViewById(R.id.legend);
            // The user's font setting indexes CommonsBase.FONT_SIZES, and the first column gives
            // the text size in sp. The author line below uses 0.85 of the same size and spacing,
            // so both scale together when the setting changes.
            final int fontValue = AppUtils.getNewFontSize(parent.getContext());
            legend.setTextSize(CommonsBase.FONT_SIZES[fontValue][0] * 1f);
            legend.setLineSpacing(AppUtils.getScaledTextSize(fontValue, parent.getResources()), 1f);
            // The quote is trimmed before conversion. toString() then drops every span, so quotes
            // render as plain text and any links in them cannot be tapped.
            String quote = item.getText().trim();
            legend.setText(Html.fromHtml(quote).toString());
            if (!TextUtils.isEmpty(item.getCredit())) {
                TextView author = (TextView) view.findViewById(R.id.author);
                author.setTextSize(CommonsBase.FONT_SIZES[fontValue][0] * 0.85f);
                author.setLineSpacing(AppUtils.getScaledTextSize(fontValue, parent.getResources()) * 0.85f, 1f);
                author.setText(Html.fromHtml(item.getCredit()));
            }
            // Only magazine quotes whose layout has the magazine quote-mark container register a
            // scroll listener.
            if (magazine && view.findViewById(R.id.article_quote_mark_magazine_layout) != null) {
                AppUtils.observeScrollChanges(view, new QuoteLayoutListener(view, 1));
            }
            return view;
        } catch (Exception ex) {
            if (parent.getContext().getApplicationContext() instanceof AppContextProvider)
                AppUtils.logError(ex);
        }
        return null;
    }

    /**
     * SLIDE_SHOW items become a flipper of up to AppConstants.imageViewIds.length images; every
     * other item type is rendered as a single image through bindImageItem. The caption and credit
     * block below is shared by both layouts.
     */
    public static View createSlideShowView(final ViewGroup parent, BodyItem item, final Fragment fragment,
                                           final Article article, String sourceUrl, boolean isDarkTheme) {
        try {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = null;
            if (item.getType() == BodyItemType.SLIDE_SHOW) {
                view = inflater.inflate(R.layout.view_article_diaporama, parent, false);
                ViewFlipper flipper = (ViewFlipper) view.findViewById(R.id.image_flipper);
                AppUtils.configureFlipper(flipper);
                // Slides are sized to the parent's measured width once the parent has been laid
                // out, and to the maximum content width before that, when the measured width is
                // still 0.
                int maxSize = AppUtils.getMaxContentWidth(parent.getContext());
                if (parent.getMeasuredWidth() > 0)
                    maxSize = parent.getMeasuredWidth();

                // The tag marks single-slide flippers. A null tag means there are several slides
                // to rotate, while a timestamp tag blocks the automatic flipping started below.
                if (item.getSlides().size() > 1) {
                    flipper.setTag(null);
                } else {
                    flipper.setTag(System.currentTimeMillis());
                }
                // At most AppConstants.imageViewIds.length slides are shown. Image views beyond the
                // slide count are removed from the flipper.
                for (int index = 0; index < AppConstants.imageViewIds.length; index++) {
                    ImageView imageView = (ImageView) view.findViewById(AppConstants.imageViewIds[index]);
                    if (index < item.getSlides().size()) {
                        imageView.setVisibility(View.VISIBLE);
                        // Each slide is requested at the chosen width with a 1.28 width-to-height
                        // ratio; for example, 1280 px wide gives a 1000 px tall request.
                        String url = AppUtils.buildResizedImageUrl(item.getSlides().get(index).getImage().getUrl(), maxSize, (int) (maxSize / 1.28f), true, false);
                        // The URL is stored on the ImageView as its tag.
                        imageView.setTag(url);
                        AppUtils.loadImage(imageView, url, R.drawable.placeholder);
                    } else {
                        // Unused image views are removed from the flipper so it does not cycle
                        // onto empty frames. Slides beyond the available image views are never
                        // shown.
                        flipper.removeView(imageView);
                    }
                }

                // Flipping starts automatically only for multi-slide shows whose fragment is
                // currently resumed. A null fragment never starts it.
                if (fragment != null && fragment.isResumed() && flipper.getTag() == null)
                    flipper.startFlipping();

                if (!TextUtils.isEmpty(item.getTitle())) {
                    view.findViewById(R.id.diaporama_title).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.diaporama_title)).setText(Html.fromHtml(item.getTitle()));
                } else {
                    view.findViewById(R.id.diaporama_title).setVisibility(View.GONE);
                }

                view.findViewById(R.id.image_clickable).setOnClickListener(new ClickHandler3(article, item, flipper, parent, sourceUrl));
            } else {
                view = inflater.inflate(R.layout.view_new_article_image, parent, false);
                ViewGroup imageLayout = (ViewGroup) view.findViewById(R.id.image_layout);
                // The parent's measured width is passed as is; bindImageItem falls back to the
                // maximum content width when it is 0.
                bindImageItem(imageLayout, item, parent.getMeasuredWidth(), article, sourceUrl);
            }

            if (isDarkTheme) {
                ((TextView) view.findViewById(R.id.legend)).setTextColor(view.getResources().getColor(R.color.article_text_dark, null));
                ((TextView) view.findViewById(R.id.credits)).setTextColor(view.getResources().getColor(R.color.article_credits_dark, null));
            }

            // The whole caption block is hidden when both caption and credit are null or blank.
            // Otherwise each of the two is shown or hidden on its own.
            if ((item.getCaption() == null || TextUtils.isEmpty(item.getCaption().trim())) &&
                    (item.getCredit() == null || TextUtils.isEmpty(item.getCredit().trim()))) {
                view.findViewById(R.id.legend_layout).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.legend_layout).setVisibility(View.VISIBLE);

                if (item.getCaption() != null && !TextUtils.isEmpty(item.getCaption().trim())) {
                    TextView legend = ((TextView) view.findViewById(R.id.legend));
                    legend.setLinksClickable(true);
                    // The caption is trimmed and goes through htmlToSpannable so its links become
                    // LinkSpans; the movement method makes them tappable.
                    legend.setText(htmlToSpannable(parent.getContext(), item.getCaption().trim(), false));
                    legend.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    view.findViewById(R.id.legend).setVisibility(View.GONE);
                }

                if (item.getCredit() != null && !TextUtils.isEmpty(item.getCredit().trim())) {
                    ((TextView) view.findViewById(R.id.credits)).setText(parent.getContext().getString(R.string.diaporama_author, item.getCredit().trim()));
                } else {
                    view.findViewById(R.id.credits).setVisibility(View.GONE);
                }
            }

            return view;
        } catch (Exception ex) {
            if (parent.getContext().getApplicationContext() instanceof AppContextProvider)
                AppUtils.logError(ex);
        }
        return null;
    }

    /**
     * Non-magazine articles, and a null article, get a rich single-line link; magazine articles
     * get a plain HTML link. In both cases the inflated view is returned even when text or URL is
     * empty; it is just left unbound and without a click handler.
     */
    public static View createLinkView(ViewGroup parent, BodyItem item, Article article) {
        if (article == null || !article.isMagazine()) {
            View view = BooleanToStringHelper.inflate(parent, R.layout.view_link_item);
            if (!TextUtils.isEmpty(item.getText()) && !TextUtils.isEmpty(item.getUrl())) {
                SpannableStringBuilder spannableStringBuilder = null;
                // The text starts with two spaces, and index 0 is later covered by the arrow image
                // span, so styled content begins at offset 2.
                int position = 2;
                if (TextUtils.isEmpty(item.getTitle())) {
                    spannableStringBuilder = new SpannableStringBuilder("  " + item.getText());
                } else {
                    // With a title, the layout is two spaces, then the title, then " : ", then the
                    // text. For the title "Lire", the title spans offsets 2 to 6, the separator 6
                    // to 9, and the text starts at 9.
                    spannableStringBuilder = new SpannableStringBuilder("  " + item.getTitle() + " : " + item.getText());
                    spannableStringBuilder.setSpan(new CustomTypefaceSpan(FontLoader.getFont(parent.getContext(), R.font.sourcesanspro_semibold)), position, position + item.getTitle().length(), 0);
                    spannableStringBuilder.setSpan(new AbsoluteSizeSpan(parent.getResources().getDimensionPixelSize(R.dimen.article_link_title)), position, position + item.getTitle().length(), 0);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(parent.getResources().getColor(R.color.article_link_title, null)), position,
                            position + item.getTitle().length(), 0);
                    // Moves position past the title and the three-character separator so that the
                    // text spans below start exactly at the text. Without a title, position stays
                    // 2.
                    position += item.getTitle().length() + 3;
                }
                spannableStringBuilder.setSpan(new CustomTypefaceSpan(FontLoader.getFont(parent.getContext(), R.font.notoserif_bold)), position, position + item.getText().length(), 0);
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(parent.getResources().getDimensionPixelSize(R.dimen.article_link_text)), position,
                        position + item.getText().length(), 0);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(parent.getResources().getColor(R.color.article_link_text, null)), position,
                        position + item.getText().length(), 0);
                // The arrow image replaces the first space. SPAN_INCLUSIVE_INCLUSIVE keeps it
                // attached if text is inserted at either edge.
                spannableStringBuilder.setSpan(new ImageSpan(parent.getContext(), R.drawable.article_link_arrow), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                ((TextView) view.findViewById(R.id.text)).setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
                // Non-magazine links use click mode 1 and magazine links mode 0; file links use 2
                // and 3.
                view.findViewById(R.id.text).setOnClickListener(new ArticleItemClickListener(article, item, parent, 1));
            }
            return view;
        } else {
            View view = BooleanToStringHelper.inflate(parent, R.layout.view_magazine_link_item);
            if (!TextUtils.isEmpty(item.getText()) && !TextUtils.isEmpty(item.getUrl())) {
                ((TextView) view.findViewById(R.id.text)).setText(Html.fromHtml(item.getText()));
                view.findViewById(R.id.text).setOnClickListener(new ArticleItemClickListener(article, item, parent, 0));
            }
            return view;
        }
    }

    /**
     * Returns null for a null or empty list, and also when building fails. Otherwise it returns
     * one row per entry.
     */
    public static View createListView(ViewGroup parent, BodyItem item, boolean isDarkTheme) {
        if (item.getList() != null && item.getList().size() > 0) {
            try {
                LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.view_new_article_list, parent, false);
                ViewGroup listLayout = (ViewGroup) view.findViewById(R.id.list_layout);
                // The item number counts only rows actually shown. For the list "a", " ", "b", the
                // rows are numbered "1." and "2.", because the blank entry is skipped and index is
                // not incremented for it.
                int index = 1;
                boolean isOrdered = item.isListOrdered();
                int fontValue = AppUtils.getNewFontSize(parent.getContext());
                for (String li : item.getList()) {
                    if (!TextUtils.isEmpty(li.trim())) {
                        // Rows are inflated without a parent, so they take default layout params
                        // from listLayout when added.
                        View listItem = inflater.inflate(R.layout.view_single_list, null);
                        if (isDarkTheme) {
                            listItem.findViewById(R.id.oval).setBackgroundResource(R.drawable.oval_en_bref_dark);
                            ((TextView) listItem.findViewById(R.id.number)).setTextColor(view.getResources().getColor(R.color.article_text_dark, null));
                            ((TextView) listItem.findViewById(R.id.text)).setTextColor(view.getResources().getColor(R.color.article_text_dark, null));
                        }
                        ((TextView) listItem.findViewById(R.id.text)).setText(htmlToSpannable(parent.getContext(), li.trim(), false));
                        ((TextView) listItem.findViewById(R.id.text)).setLinksClickable(true);
                        ((TextView) listItem.findViewById(R.id.text)).setMovementMethod(LinkMovementMethod.getInstance());
                        ((TextView) listItem.findViewById(R.id.text)).setTextSize(CommonsBase.FONT_SIZES[fontValue][0]);
                        ((TextView) listItem.findViewById(R.id.text)).setLineSpacing(AppUtils.getScaledTextSize(fontValue, parent.getResources()), 1f);

                        // Ordered lists hide the bullet oval and show the number; unordered lists
                        // hide the number and keep the oval.
                        if (isOrdered) {
                            listItem.findViewById(R.id.oval).setVisibility(View.GONE);
                            ((TextView) listItem.findViewById(R.id.number)).setText(index + ".");
                        } else {
                            listItem.findViewById(R.id.number).setVisibility(View.GONE);
                        }

                        listLayout.addView(listItem);
                        index++;
                    }
                }
                return view;
            } catch (Exception ex) {
                if (parent.getContext().getApplicationContext() instanceof AppContextProvider)
                    AppUtils.logError(ex);
            }
        }
        return null;
    }

    /**
     * Builds a table of labelled rows from the item's personal details. It returns null when the
     * parent is null, the details are null or empty, or building throws. Unlike the other
     * factories, it logs errors without checking the application type.
     */
    public static ViewGroup createPersonalDataView(ViewGroup parent, BodyItem item) {
        LinkedHashMap labels = PERSONAL_DATA_LABELS;
        try {
            if (parent == null || item.getPersonalDetails() == null || item.getPersonalDetails().size() == 0) {
                return null;
            }
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewGroup mainLayout = (ViewGroup) inflater.inflate(R.layout.view_article_personal_data_main, parent, false);
            int index = 0;
            // The loop goes over the label map, not the details, so only known keys are shown, in
            // the label map's order, and extra keys in the details are ignored.
            for (Object label : labels.keySet()) {
                String key = (String) label;
                if (item.getPersonalDetails().containsKey(key)) {
                    View itemView = inflater.inflate(R.layout.view_article_personal_data_single_item, mainLayout, false);
                    ((TextView) itemView.findViewById(R.id.article_details_person_data_header)).setText(((Integer) labels.get(key)).intValue());
                    ((TextView) itemView.findViewById(R.id.article_details_person_data_info)).setText((CharSequence) item.getPersonalDetails().get(key));
                    // The separator above a row is hidden only for the first row actually shown,
                    // which may not be the first label in the map.
                    if (index == 0) {
                        itemView.findViewById(R.id.article_details_person_data_separator).setVisibility(View.GONE);
                    }
                    index++;
                    mainLayout.addView(itemView);
                }
            }
            return mainLayout;
        } catch (Exception e) {
            AppUtils.logError(e);
        }
        return null;
    }

    /**
     * Needs a non-empty title, id and URL. Otherwise it returns null and starts no request.
     */
    public static View createProductBlockView(ViewGroup parent, BodyItem item, String sourceUrl, boolean isPartnerArticle) {
        try {
            if (!TextUtils.isEmpty(item.getTitle()) && !TextUtils.isEmpty(item.getId()) && !TextUtils.isEmpty(item.getUrl())) {
                LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The tablet layout is chosen when AppConstants.debugEnabled is true.
                View view = inflater.inflate(AppConstants.debugEnabled ? R.layout.view_article_product_block_tablet :
                        R.layout.view_article_product_block, null);
                // The product is fetched asynchronously by id and URL, with the source URL as
                // context. The empty view is returned at once, and ProductCallback fills it when
                // the response arrives.
                Call<ProductByEanResourceResponse> call = ApiService.graphQlService.getProductByEan(ConfigHolder.config.serialize(new ProductEanVariables(item.getId(), item.getUrl(), sourceUrl)));
                // The callback keeps the view, the parent group and the inflater so that it can
                // populate the block later, possibly after the caller has already attached the
                // view.
                ProductCallback callback = new ProductCallback(0);
                callback.item = item;
                callback.view = view;
                callback.isPartner = isPartnerArticle;
                callback.group = parent;
                callback.articleId = sourceUrl;
                callback.inflater = inflater;
                call.enqueue(callback);
                return view;
            }
        } catch (Exception ex) {
            if (parent.getContext().getApplicationContext() instanceof AppContextProvider)
                AppUtils.logError(ex);
        }
        return null;
    }

    /**
     * A quiz view is built only when the item has a URL. Its button hands the item to
     * ItemActionListener in mode 2.
     */
    public static View createQuizView(ViewGroup parent, BodyItem item) {
        try {
            if (!TextUtils.isEmpty(item.getUrl())) {
                LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.view_new_article_quz, null);
                view.findViewById(R.id.quiz_button).setOnClickListener(new ItemActionListener(parent, item, 2));
                return view;
            }
        } catch (Exception ex) {
            if (parent.getContext().getApplicationContext() instanceof AppContextProvider)
                AppUtils.logError(ex);
        }
        return null;
    }

    /**
     * Levels 1 to 3 use the header layout and dark header colour; any other level, including 0 and
     * negative values, uses the paragraph layout.
     */
    public static TextView createTextView(ViewGroup parent, BodyItem item, int level, boolean selectable, boolean isDarkTheme) {
        boolean needsHeader;
        if (level >= 1 && level <= 3) {
            needsHeader = true;
        } else {
            needsHeader = false;
        }

        try {
            String text = item.getText();
            TextView textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(
                    needsHeader ? R.layout.view_article_header : R.layout.view_article_paragraph, parent, false);
            if (isDarkTheme) {
                int mId = needsHeader ? R.color.article_header_dark : R.color.article_text_dark;
                textView.setTextColor(textView.getResources().getColor(mId, null));
            }

            // addBodyItems passes false here, and createParagraphWithAds passes true and sets it
            // again after this call.
            textView.setTextIsSelectable(selectable);

            int fontValue = AppUtils.getNewFontSize(parent.getContext());

            textView.setTextSize(CommonsBase.FONT_SIZES[fontValue][0] * 1f);
            // The line spacing scales with the same font setting as the text size, so that
            // changing the setting keeps proportions.
            textView.setLineSpacing(AppUtils.getScaledTextSize(fontValue, textView.getResources()), 1f);

            textView.setLinksClickable(true);
            // Setting the text as SPANNABLE and installing LinkMovementMethod lets the LinkSpans
            // from htmlToSpannable take taps. A null item text throws inside the try, and the
            // method returns null.
            textView.setText(htmlToSpannable(parent.getContext(), text, false), TextView.BufferType.SPANNABLE);
            textView.setMovementMethod(LinkMovementMethod.getInstance());

            return textView;
        } catch (Exception ex) {
            if (parent.getContext().getApplicationContext() instanceof AppContextProvider)
                AppUtils.logError(ex);
        }
        return null;
    }

    /**
     * Maps the three video types to preview modes 2, 1 and 0. Any other type returns null without
     * binding. The article may be null.
     */
    public static VideoPreviewView createVideoView(ViewGroup parent, BodyItem item, Article article) {
        try {
            VideoPreviewView mVideoPreview = null;
            switch (item.getType()) {
                case YOUTUBE:
                    mVideoPreview = new VideoPreviewView(parent.getContext(), 2);
                    break;
                case VIDEO_FENBELIX:
                    mVideoPreview = new VideoPreviewView(parent.getContext(), 1);
                    break;
                case DAILYMOTION:
                    mVideoPreview = new VideoPreviewView(parent.getContext(), 0);
                    break;
            }
            if (mVideoPreview != null)
                mVideoPreview.bindVideoItem(item, article);

            return mVideoPreview;
        } catch (Exception ex) {
            if (parent.getContext().getApplicationContext() instanceof AppContextProvider)
                AppUtils.logError(ex);
        }
        return null;
    }

    /**
     * Returns null when the item has no source code. Otherwise it wraps the embed in a full HTML
     * document inside a JavaScript-enabled WebView placed in the article WebView holder.
     */
    public static View createEmbedView(ViewGroup parent, BodyItem item, boolean tweet, boolean isDarkTheme) {
        if (!TextUtils.isEmpty(item.getSourceCode())) {
            try {
                // TWEET items get a social base URL, OPTA and FREE_HTML get the news-site base
                // URL, and every other type, including FACEBOOK and INSTAGRAM, loads with a null
                // base URL.
                String url = null;
                if (item.getType() == BodyItemType.TWEET) {
                    url = "https://www.twitter.com";
                } else if (item.getType() == BodyItemType.OPTA || item.getType() == BodyItemType.FREE_HTML) {
                    url = "https://www.news-site.example";
                }
                WebView webView = new WebView(parent.getContext());
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDefaultTextEncodingName("utf-8");
                // The embed fills the width and wraps its height, with small vertical margins and
                // the standard activity margins on both sides.
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearParams.bottomMargin = parent.getResources().getDimensionPixelSize(R.dimen.small_activity_margin);
                linearParams.topMargin = parent.getResources().getDimensionPixelSize(R.dimen.small_activity_margin);
                linearParams.leftMargin = parent.getResources().getDimensionPixelSize(R.dimen.activity_margin);
                linearParams.rightMargin = parent.getResources().getDimensionPixelSize(R.dimen.activity_margin);
                webView.setLayoutParams(linearParams);
                webView.setTag("webview");
                // social embeds get WebView darkening in night mode or dark theme
                if (tweet && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        && (parent.getResources().getBoolean(R.bool.is_night) || isDarkTheme)) {
                    try {
                        WebSettings settings = webView.getSettings();
                        // Darkening is enabled only when the WebView reports that the feature is
                        // supported. Otherwise the thrown exception goes to the inner catch, and
                        // the embed still loads without darkening.
                        if (!WebViewFeatures.DARKENING_FEATURE.isSupported()) {
                            throw WebViewFeatures.unsupportedOperation();
                        }
                        WebSettingsHelper.getAdapter(settings).enableDarkening();
                    } catch (Exception e) {
                        if (parent.getContext().getApplicationContext() instanceof AppContextProvider)
                            AppUtils.logError(e);
                    }
                }
                // Zero body margin and padding make the embed sit flush inside the WebView.
                // HtmlEmbedBuilder.build then post-processes the wrapped document before it is
                // loaded.
                String html = "<html><body style=\"margin:0px; padding:0px\">" + item.getSourceCode() + "</body></html>";
                html = HtmlEmbedBuilder.build(html);
                webView.loadDataWithBaseURL(url, html, "text/html", "utf-8", null);

                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_article_webview, parent, false);
                ((ViewGroup) view.findViewById(R.id.webview_holder)).addView(webView);
                // Only FREE_HTML items that ask for it get the extra button under the WebView,
                // using ItemActionListener mode 0.
                if (item.getType() == BodyItemType.FREE_HTML && item.shouldShowButtonInWebview()) {
                    view.findViewById(R.id.webview_button_layout).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.webview_button).setOnClickListener(new ItemActionListener(parent, item, 0));
                }

                return view;
            } catch (Exception ex) {
                if (parent.getContext().getApplicationContext() instanceof AppContextProvider)
                    AppUtils.logError(ex);
            }
        }
        return null;
    }

    /**
     * Loads the item's URL directly, with JavaScript and DOM storage enabled. Returns null when
     * the URL is empty or setup throws.
     */
    public static WebView createWebView(ViewGroup parent, BodyItem item) {
        if (!TextUtils.isEmpty(item.getUrl())) {
            try {
                WebView webView = new WebView(parent.getContext());
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);
                webView.getSettings().setDefaultTextEncodingName("utf-8");
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearParams.bottomMargin = parent.getResources().getDimensionPixelSize(R.dimen.small_activity_margin);
                linearParams.topMargin = parent.getResources().getDimensionPixelSize(R.dimen.small_activity_margin);
                linearParams.leftMargin = parent.getResources().getDimensionPixelSize(R.dimen.activity_margin);
                linearParams.rightMargin = parent.getResources().getDimensionPixelSize(R.dimen.activity_margin);
                webView.setLayoutParams(linearParams);
                webView.setTag("webview");
                // Force-dark is set only when the FORCE_DARK feature is available: 2 when the
                // is_night boolean resource is true, otherwise 0. The dark-theme flag plays no
                // part here, unlike in createEmbedView.
                if (WebViewFeatures.isFeatureSupported("FORCE_DARK"))
                    WebSettingsHelper.setForceDark(webView.getSettings(), parent.getResources().getBoolean(R.bool.is_night) ? 2 : 0);
                webView.loadUrl(item.getUrl());
                return webView;
            } catch (Exception ex) {
                if (parent.getContext().getApplicationContext() instanceof AppContextProvider)
                    AppUtils.logError(ex);
            }
        }
        return null;
    }

    /**
     * Treats the duration as seconds and truncates to whole minutes. 2700 gives "45min". 5400
     * gives the joinNumber output for 1 and "h", followed by "30" with no unit. 3600 gives the
     * hour part only, and anything under 60 gives an empty string.
     */
    public static String formatDuration(int duration) {
        long minutes = duration / 60L;
        String result = "";
        if (minutes >= 60) {
            result = BooleanToStringHelper.joinNumber(minutes / 60L, "h", new StringBuilder());
        }

        long remainingMinutes = minutes % 60L;
        if (remainingMinutes != 0) {
            result += String.valueOf(remainingMinutes);
            // "min" is appended only when there is no hour part. When hours are present, the
            // minute count follows the hour part bare.
            if (minutes < 60) {
                result += "min";
            }
        }

        return result;
    }

    /**
     * Returns the trimmed selection of a focused TextView, or an empty string when the view does
     * not have focus.
     */
    public static String getSelectedText(TextView textView) {
        String selectedText;
        if (textView.isFocused()) {
            int selStart = textView.getSelectionStart();
            int selEnd = textView.getSelectionEnd();
            // getSelectionStart returns -1 when there is no selection, and the start can be
            // greater than the end when text is selected backwards. Sorting the two and clamping
            // at 0 handles both: start 12 and end 4 give 4 to 12, and -1 with -1 gives 0 to 0,
            // which is an empty string.
            int min = Math.max(0, Math.min(selStart, selEnd));
            int max = Math.max(0, Math.max(selStart, selEnd));
            selectedText = textView.getText().subSequence(min, max).toString().trim();
        } else {
            selectedText = "";
        }
        return selectedText;
    }

    public static void trackUrlClick(View view, String url) {
        // Only tracked from an Activity context whose application implements AppContextProvider.
        // The application is then cast to LeFenbelixApplication.
        if (!TextUtils.isEmpty(url) && view != null && view.getContext() != null &&
                view.getContext() instanceof Activity && view.getContext().getApplicationContext() instanceof AppContextProvider) {
            // The URL is the only parameter sent with the tracking event, which is opened as
            // action 17.
            HashMap customParams = AnalyticsParams.mapOf("url", url);
            ((LeFenbelixApplication) view.getContext().getApplicationContext().getApplicationContext()).openActivity(view.getContext(),
                    17, customParams);
        }
    }


    /**
     * Sizes, tags and loads the image of a PHOTO item into the ImageView with id image inside
     * parent, and wires the tap handler. parent's layout params must be
     * PercentRelativeLayout.LayoutParams whenever the image has a ratio or a width.
     */
    public static void bindImageItem(ViewGroup parent, BodyItem item, int maxSize, Article article, String sourceUrl) {
        Image image = item.getImage();
        ImageView imageView = (ImageView) parent.findViewById(R.id.image);
        int maxthumbsize = AppUtils.getMaxContentWidth(imageView.getContext());
        // A positive maxSize, normally the measured width of the caller's parent, takes priority
        // over the screen-based maximum.
        if (maxSize > 0) {
            maxthumbsize = maxSize;
        }
        float ratio = 1.28f;
        // Without a positive image ratio, the request uses 1.28 and the layout keeps its own
        // aspect ratio. With one, both the request and the percent layout use the image's ratio.
        if (image.getImageRatio() > 0.0f) {
            ratio = image.getImageRatio();
            ((PercentRelativeLayout.LayoutParams) parent.getLayoutParams()).getPercentLayoutInfo().aspectRatio = image.getImageRatio();
        }

        // The default request is resized to the chosen width and width divided by the ratio; for
        // example, 1080 wide at ratio 1.5 gives 720 tall.
        String url =
                AppUtils.buildResizedImageUrl(image.getUrl(), maxthumbsize, (int) (maxthumbsize / ratio), true, false);
        if (image.getWidth() > 0) {
            int width = AppUtils.dpToPx(imageView.getContext(), image.getWidth());
            // An image narrower than the available width is shown at its own size. Setting
            // widthPercent to -1 turns off percent sizing so the fixed pixel width applies, and
            // the unresized original URL is loaded.
            if (width < maxthumbsize) {
                ((PercentRelativeLayout.LayoutParams) parent.getLayoutParams()).getPercentLayoutInfo().widthPercent = -1f;
                parent.getLayoutParams().width = width;
                url = image.getUrl();
            } else if (article != null && article.isMagazine()) {
                // The frame height comes from the layout's aspect ratio. For 1080 px at ratio 1.5,
                // the frame is 720 px, the image 756 px and the travel 36 px. The listener's start
                // and end point is the screen height plus 720.
                int initialHeight = (int) (maxthumbsize / ((PercentRelativeLayout.LayoutParams) parent.getLayoutParams()).getPercentLayoutInfo().aspectRatio);
                int finalHeight = (int) (initialHeight * 1.05f);
                int startAndEndPoint = AppUtils.getScreenHeight(imageView.getContext()) + initialHeight;
                imageView.getLayoutParams().height = finalHeight;
                parent.findViewById(R.id.image_layout).getLayoutParams().height = initialHeight;
                ParallaxScrollListener listener = new ParallaxScrollListener(parent, initialHeight, startAndEndPoint, finalHeight - initialHeight, imageView);
                AppUtils.observeScrollChanges(parent.findViewById(R.id.image_layout), listener);
            }
        }

        // The tag is set before loading, so it holds the URL actually requested, whether resized
        // or original.
        imageView.setTag(url);
        parent.findViewById(R.id.image_clickable).setOnClickListener(new ClickHandler3(article, imageView, image, sourceUrl, item, 0));
        AppUtils.loadImage(imageView, url, R.drawable.placeholder);
    }


    /**
     * Returns null when the item has no URL. LINK display gives an underlined text link in click
     * mode 2; every other display type gives a button in click mode 3. Both fall back to the
     * article_download_file string when the title is empty.
     */
    public static View createFileView(ViewGroup parent, BodyItem item, Article article) {
        if (!TextUtils.isEmpty(item.getUrl())) {
            try {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_article_file, parent, false);
                if (item.getFileDisplayType() == FileDisplayType.LINK) {
                    TextView link = (TextView) view.findViewById(R.id.cta_link);
                    link.setVisibility(View.VISIBLE);
                    int fontValue = AppUtils.getNewFontSize(parent.getContext());
                    link.setTextSize(CommonsBase.FONT_SIZES[fontValue][0]);
                    link.setLineSpacing(AppUtils.getScaledTextSize(fontValue, link.getResources()), 1f);
                    String defaultTitle = parent.getResources().getString(R.string.article_download_file);
                    // The title is wrapped in <u> tags and parsed as HTML, so any markup in the
                    // title is interpreted as well.
                    link.setText(Html.fromHtml("<u>" + (!TextUtils.isEmpty(item.getTitle()) ? item.getTitle() : defaultTitle) + "</u>"));
                    link.setOnClickListener(new ArticleItemClickListener(article, item, parent, 2));
                } else {
                    view.findViewById(R.id.cta_button_layout).setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(item.getTitle()))
                        ((TextView) view.findViewById(R.id.cta_button)).setText(item.getTitle());
                    else
                        ((TextView) view.findViewById(R.id.cta_button)).setText(R.string.article_download_file);

                    view.findViewById(R.id.cta_button).setOnClickListener(new ArticleItemClickListener(article, item, parent, 3));
                }
                return view;
            } catch (Exception ex) {
                if (parent.getContext().getApplicationContext() instanceof AppContextProvider)
                    AppUtils.logError(ex);
            }
        }
        return null;
    }

    /**
     * Renders items into parent and returns the percentage of text still hidden. 100 means nothing
     * was shown, and the recipe and hotel paths, and null items outside those types, return 99.
     * The first branch handles ordinary bodies and every nested call (isArticleBody false). The
     * RECIPE and HOTEL branches build whole pages from the article instead of from items.
     */
    public final int renderItems(ViewGroup parent, List<BodyItem> items, boolean isArticleBody, boolean isAdvice) {
        Article article = this.article;
        // A null list is allowed only for recipe and hotel articles, whose pages are built from
        // article data. For other types the parent is left untouched.
        if (items == null && article.getType() != ArticleType.RECIPE && article.getType() != ArticleType.HOTEL) {
            return 99;
        }
        parent.removeAllViews();
        // adCount restarts at 0 on each call, including the nested calls made for recipe steps,
        // recipe advice and hotel reviews, while blockIndex carries on.
        adCount = 0;
        // restrictWholeArticle is true for premium articles when AppUtils.isAdsAllowed() is false;
        // every limit below applies only when it is true. fromPaywall switches the limit from a
        // character count to the server-placed PARAGRAPH_WITH_PAYWALL item.
        boolean restrictWholeArticle = article.isPremium() && !AppUtils.isAdsAllowed();
        boolean fromPaywall = article.isTherePaywallBodyItem();
        // Restricted hotel articles are rendered as ordinary bodies, which makes them subject to
        // the text limit. Recipes use this branch only for nested calls.
        if ((article.getType() != ArticleType.RECIPE && (article.getType() != ArticleType.HOTEL || restrictWholeArticle)) || !isArticleBody) {
            if (items != null) {
                for (int i0 = 0; i0 < items.size(); i0++) {
                    String text = "";
                    if (items.get(i0).getType() == BodyItemType.PARAGRAPH) {
                        text = items.get(i0).getText().replace(" ", "");
                    }
                }

                // With a paywall item, the limit starts unbounded and is set from that item's
                // getCharsBefore() when it is reached. Without one, it comes from remote config
                // when enabled, or else 500 characters not counting spaces.
                int maxLength = Integer.MAX_VALUE;
                if (!fromPaywall) {
                    if (article.isPaywallHeightControlByRemoteConfig()) {
                        maxLength = article.newPossibleLimitOfRestrictedArticle();
                    } else {
                        maxLength = 500;
                    }
                }

                int shownTextLen = 0;
                int totalTextLen = 0;
                boolean crossLinkAdded = false;
                boolean paywallParagraphShown = false;
                boolean electionWidgetAdded = false;
                boolean inContentCrossLinkAdded = false;
                boolean tripPropositionAdded = false;
                // Stays 100 unless a PARAGRAPH_WITH_PAYWALL item supplies its own remaining
                // percentage, which is then returned directly.
                int readPercent = 100;
                for (BodyItem bodyItem : items) {
                    if (article.getType() == ArticleType.ARTICLE || article.getType() == ArticleType.FLASH) {
                        // Before each item of an ARTICLE or FLASH, a cross-link placeholder is
                        // inserted if blockIndex has reached 1 but no placeholder has followed a
                        // PARAGRAPH view yet.
                        if (!crossLinkAdded && blockIndex >= 1) {
                            View suggestion = LayoutInflater.from(parent.getContext()).inflate(
                                    R.layout.view_article_cross_link_placeholder, parent, false);
                            parent.addView(suggestion);
                        }
                        // The in-content cross-link placeholder is inserted once, before the first
                        // item after blockIndex reaches 3.
                        if (!inContentCrossLinkAdded && blockIndex >= 3) {
                            View suggestion2 = LayoutInflater.from(parent.getContext()).inflate(
                                    R.layout.view_article_cross_link_in_content_placeholder, parent, false);
                            parent.addView(suggestion2);
                            inContentCrossLinkAdded = true;
                        }
                    }
                    View view = null;
                    switch (bodyItem.getType()) {
                        case PARAGRAPH:
                        case PARAGRAPH_WITH_PAYWALL:
                        case HEADING:
                            if (isArticleBody) {
                                if (bodyItem.getType() == BodyItemType.PARAGRAPH_WITH_PAYWALL) {
                                    // On the paywall paragraph, the limit becomes that item's
                                    // visible character count, and the returned percentage becomes
                                    // its remaining-to-read value.
                                    maxLength = bodyItem.getCharsBefore();
                                    readPercent = bodyItem.getRemainingToReadPercent();
                                }
                                // Lengths are measured without spaces, so the limit counts visible
                                // characters.
                                int symbolsCount = bodyItem.getText().replace(" ", "").length();
                                // Hides the paragraph when the article is restricted and either
                                // the paywall paragraph has already been shown (paywall mode) or
                                // the length before this paragraph has already reached the limit
                                // (count mode).
                                if (restrictWholeArticle && (fromPaywall || totalTextLen >= maxLength)
                                        && (!fromPaywall || paywallParagraphShown)) {
                                    view = null;
                                } else {
                                    shownTextLen += symbolsCount;
                                    // Building the paragraph here can also insert ad blocks into
                                    // parent ahead of it and advance adCount and blockIndex.
                                    view = createParagraphWithAds(parent, bodyItem, bodyItem.getLevel(), isArticleBody);
                                }
                                // The running total includes hidden paragraphs, so the returned
                                // percentage reflects the whole body.
                                totalTextLen += symbolsCount;
                                // the paragraph crossing the limit is shown truncated with an ellipsis
                                if (!AdBlockChecker.isActive()) {
                                    if (fromPaywall) {
                                        if (bodyItem.getType() == BodyItemType.PARAGRAPH_WITH_PAYWALL) {
                                            String readmoreText = bodyItem.getText();
                                            CharSequence visibleText = readmoreText;
                                            StringBuilder sb2 = new StringBuilder();
                                            // The paywall paragraph is cut to getCharsBefore()
                                            // characters of its raw text and given "..."; for
                                            // example, an 800-character text with a limit of 300
                                            // keeps its first 300 characters. The cut text is
                                            // written back into the item.
                                            if (readmoreText.length() > maxLength) {
                                                visibleText = readmoreText.subSequence(0, maxLength);
                                            }
                                            bodyItem.setText(sb2.append(visibleText).append("...").toString());
                                            if (view instanceof TextView) {
                                                ((TextView) view).setText(htmlToSpannable(parent.getContext(), bodyItem.getText(), false), TextView.BufferType.SPANNABLE);
                                            } else {
                                                view = createParagraphWithAds(parent, bodyItem, bodyItem.getLevel(), isArticleBody);
                                            }
                                            // The paywall paragraph is added here. Its parent is
                                            // then set, so the final add at the bottom of the loop
                                            // skips it. From now on, paywallParagraphShown hides
                                            // the restricted items that follow.
                                            parent.addView(view);
                                            paywallParagraphShown = true;
                                        }
                                    } else if (view != null && restrictWholeArticle && totalTextLen > maxLength) {
                                        // Keeps only the part of the paragraph that fits under the
                                        // limit. With a limit of 500, 420 already counted and a
                                        // 200-symbol paragraph, the total is 620 and 200 - 120 =
                                        // 80 characters are kept.
                                        int visibleCount = symbolsCount - (totalTextLen - maxLength);
                                        shownTextLen += visibleCount;
                                        bodyItem.setText(bodyItem.getText().subSequence(0, visibleCount) + "...");
                                        view = createParagraphWithAds(parent, bodyItem, bodyItem.getLevel(), isArticleBody);
                                        // The truncated paragraph is added here. The final add
                                        // below is skipped because the total now exceeds the limit
                                        // and the view already has a parent.
                                        parent.addView(view);
                                    }
                                }
                                // The trip proposition is added to parent now, before this
                                // paragraph's view is appended at the bottom of the loop, so it
                                // lands just above the paragraph that brought blockIndex to 5.
                                if (blockIndex == 5 && !tripPropositionAdded && article.isTripProposition()) {
                                    parent.addView(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_article_details_trip_proposition_main, parent, false));
                                    tripPropositionAdded = true;
                                }
                                // The election widget uses the same blockIndex == 5 slot and also
                                // needs the application to implement AppContextProvider.
                                // this.fragment must be non-null here, since its activity is
                                // passed to the city search setup.
                                if (blockIndex == 5 && !electionWidgetAdded && article.canShowElectionWidget() &&
                                        parent.getContext().getApplicationContext() instanceof AppContextProvider) {
                                    View layout = BooleanToStringHelper.inflate(parent, R.layout.view_article_details_election_widget_main);
                                    ViewGroup mainLayout = (ViewGroup) layout.findViewById(R.id.election_widget_layout);
                                    mainLayout.setVisibility(View.VISIBLE);
                                    FragmentActivity activity = this.fragment.getActivity();
                                    mainLayout.setVisibility(View.VISIBLE);
                                    mainLayout.removeAllViews();
                                    View electionView = LayoutInflater.from(mainLayout.getContext()).inflate(AppConstants.debugEnabled
                                            ? R.layout.view_election_tablet : R.layout.view_election_smartphone, mainLayout, false);
                                    ElectionCityHelper.setupCitySearch(electionView, 1, "election_results_push_widget", activity);
                                    mainLayout.addView(electionView);
                                    parent.addView(layout);
                                    electionWidgetAdded = true;
                                }
                                // For the article body the switch ends here; the recipe and
                                // generic paragraph handling below runs only in nested calls.
                                break;
                            }
                            // In nested recipe calls, advice paragraphs and step paragraphs each
                            // get their own plain-text layout; the HTML is reduced to trimmed text
                            // and empty text produces no view. Nested calls for other article
                            // types build paragraphs with isArticleBody false, so no ads are
                            // placed.
                            if (article.getType() == ArticleType.RECIPE) {
                                if (isAdvice) {
                                    Context context = parent.getContext();
                                    String text = bodyItem.getText();
                                    if (!TextUtils.isEmpty(text) && context != null) {
                                        view = LayoutInflater.from(context).inflate(R.layout.view_recipe_advice_single_paragraph, null);
                                        ((TextView) view.findViewById(R.id.recipe_advice_text)).setText(Html.fromHtml(text).toString().trim());
                                    } else {
                                        view = null;
                                    }
                                    break;
                                }
                                Context context2 = parent.getContext();
                                String text2 = bodyItem.getText();
                                if (!TextUtils.isEmpty(text2) && context2 != null) {
                                    view = LayoutInflater.from(context2).inflate(R.layout.view_recipe_preparation_single_paragraph, null);
                                    ((TextView) view
                                            .findViewById(R.id.recipe_preparation_text))
                                            .setText(Html.fromHtml(text2).toString().trim());
                                } else {
                                    view = null;
                                }
                            } else {
                                view = createParagraphWithAds(parent, bodyItem, bodyItem.getLevel(), isArticleBody);
                            }
                            break;
                        case YOUTUBE:
                        case VIDEO_FENBELIX:
                        case DAILYMOTION:
                            // Media and other non-text blocks are dropped for restricted articles:
                            // in count mode all of them, and in paywall mode those after the
                            // paywall paragraph.
                            if (restrictWholeArticle && (!fromPaywall || paywallParagraphShown)) {
                                break;
                            }
                            view = createVideoView(parent, bodyItem, article);
                            break;
                        case VIDEO_WEBVIEW:
                            if (restrictWholeArticle && (!fromPaywall || paywallParagraphShown)) {
                                break;
                            }
                            view = createWebView(parent, bodyItem);
                            break;
                        case SLIDE_SHOW:
                        case PHOTO:
                            if (restrictWholeArticle && (!fromPaywall || paywallParagraphShown)) {
                                break;
                            }
                            view = createSlideShowView(parent, bodyItem, this.fragment, this.article, this.sourceUrl, false);
                            break;
                        case TV_AUDIENCE:
                            if (restrictWholeArticle && (!fromPaywall || paywallParagraphShown)) {
                                break;
                            }
                            view = createTvAudienceView(parent, bodyItem);
                            break;
                        case QUIZ:
                            if (restrictWholeArticle && (!fromPaywall || paywallParagraphShown)) {
                                break;
                            }
                            view = createQuizView(parent, bodyItem);
                            break;
                        case CTALINK:
                        case CTADEEPLINK:
                            // CTA and LINK items use the same test as paragraphs, so in count mode
                            // they survive until the text limit is reached.
                            if (restrictWholeArticle && (fromPaywall || totalTextLen >= maxLength)
                                    && (!fromPaywall || paywallParagraphShown)) {
                                break;
                            }
                            // Welcome-pack articles with a complete link get their own CTA layout.
                            // It shows a login label when AppConstants.currentUser is null and the
                            // link title otherwise, and clicks use ItemActionListener mode 1. An
                            // incomplete link, or an exception, leaves no view.
                            if (this.welcomePack) {
                                try {
                                    if (bodyItem.getLink() != null && !TextUtils.isEmpty(bodyItem.getLink().getUrl()) && !TextUtils.isEmpty(bodyItem.getLink().getTitle())) {
                                        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                        View inflate = inflater.inflate(R.layout.view_article_ctalink_welcome_pack, null);
                                        if (AppConstants.currentUser == null) {
                                            ((TextView) inflate.findViewById(R.id.cta_button)).setText(R.string.welcome_pack_login);
                                        } else {
                                            ((TextView) inflate.findViewById(R.id.cta_button)).setText(bodyItem.getLink().getTitle());
                                        }
                                        inflate.findViewById(R.id.cta_button).setOnClickListener(new ItemActionListener(parent, bodyItem, 1));
                                        view = inflate;
                                        break;
                                    }
                                } catch (Exception ex) {
                                    if (parent.getContext().getApplicationContext() instanceof AppContextProvider)
                                        AppUtils.logError(ex);
                                }
                                view = null;
                                break;
                            }
                            view = createCtaLinkView(parent, bodyItem, false);
                            break;
                        case FREE_HTML:
                        case IDALGO:
                        case OPTA:
                        case TABLE:
                        case TWEET:
                        case FACEBOOK:
                        case INSTAGRAM:
                            if (restrictWholeArticle && (!fromPaywall || paywallParagraphShown)) {
                                break;
                            }
                            view = createEmbedView(parent, bodyItem, bodyItem.getType() == BodyItemType.TWEET || bodyItem.getType() ==
                                    BodyItemType.FACEBOOK || bodyItem.getType() == BodyItemType.INSTAGRAM, false);
                            break;
                        case QUOTE:
                            if (restrictWholeArticle && (!fromPaywall || paywallParagraphShown)) {
                                break;
                            }
                            view = createQuoteView(parent, bodyItem, article.isMagazine(), false);
                            break;
                        case LINK:
                            if (restrictWholeArticle && (fromPaywall || totalTextLen >= maxLength)
                                    && (!fromPaywall || paywallParagraphShown)) {
                                break;
                            }
                            view = createLinkView(parent, bodyItem, article);
                            break;
                        case LIST:
                            if (restrictWholeArticle && (!fromPaywall || paywallParagraphShown)) {
                                break;
                            }
                            view = createListView(parent, bodyItem, false);
                            break;
                        case DIVIDER:
                            if (restrictWholeArticle && (!fromPaywall || paywallParagraphShown)) {
                                break;
                            }
                            view = createDividerView(parent, false);
                            break;
                        case FRAME:
                            if (restrictWholeArticle && (!fromPaywall || paywallParagraphShown)) {
                                break;
                            }
                            view = createEncView(parent, bodyItem, false);
                            break;
                        case FILE:
                            if (restrictWholeArticle && (!fromPaywall || paywallParagraphShown)) {
                                break;
                            }
                            view = createFileView(parent, bodyItem, article);
                            break;
                        case PRODUCT_BLOCK:
                            if (restrictWholeArticle && (!fromPaywall || paywallParagraphShown)) {
                                break;
                            }
                            // The article id is passed as the source URL for the product request.
                            view = createProductBlockView(parent, bodyItem, article.getId(), article.isPartnerArticle());
                            break;
                        case PERSON_DATA_TABLE:
                            if (restrictWholeArticle && (!fromPaywall || paywallParagraphShown)) {
                                break;
                            }
                            view = createPersonalDataView(parent, bodyItem);
                            break;
                        default:
                            view = null;
                            break;
                    }
                    // The final add skips items hidden by the limit and views that were already
                    // given a parent inside the switch, such as the truncated and paywall
                    // paragraphs.
                    if (view != null && !(restrictWholeArticle && totalTextLen >= maxLength && (!fromPaywall || paywallParagraphShown)) && view.getParent() == null) {
                        parent.addView(view);
                        // The cross-link placeholder follows the first PARAGRAPH view added, which
                        // also stops the per-item insertion at the top of the loop.
                        if ((article.getType() == ArticleType.ARTICLE || article.getType() == ArticleType.FLASH) &&
                                bodyItem.getType() == BodyItemType.PARAGRAPH && !crossLinkAdded) {
                            View suggestion3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_article_cross_link_placeholder, parent, false);
                            parent.addView(suggestion3);
                            crossLinkAdded = true;
                        }
                    }
                }

                // Every ARTICLE or FLASH body ends with an in-content placeholder tagged
                // cross_link_end. A tagged end placeholder is also added when none followed a
                // paragraph.
                if (article.getType() == ArticleType.ARTICLE || article.getType() == ArticleType.FLASH) {
                    if (!crossLinkAdded) {
                        View suggestion4 = BooleanToStringHelper.inflate(parent, R.layout.view_article_cross_link_placeholder);
                        suggestion4.findViewById(R.id.article_cross_link_placeholder).setTag("cross_link_end");
                        parent.addView(suggestion4);
                    }
                    View suggestion5 = BooleanToStringHelper.inflate(parent, R.layout.view_article_cross_link_in_content_placeholder);
                    suggestion5.findViewById(R.id.article_cross_link_in_content_placeholder).setTag("cross_link_end");
                    parent.addView(suggestion5);
                }

                // Returns the paywall item's percentage in paywall mode. Otherwise it returns the
                // hidden share: 300 shown out of 1200 gives 75. With no paragraph text, 0/0 is NaN
                // in float arithmetic, which casts to 0, so 100 is returned.
                return fromPaywall ? readPercent : 100 - ((int) ((((float) shownTextLen) / totalTextLen) * 100.0f));
            }
        } else if (article.getType() == ArticleType.RECIPE) {
            // A RECIPE article without recipe data renders nothing and returns 99.
            if (article.getRecipe() != null) {
                View mainLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_recipe_all, null);
                View header = mainLayout.findViewById(R.id.recipe_realization);
                header.setVisibility(View.VISIBLE);
                // The category and difficulty row is hidden only when both are empty. Each half is
                // then shown or hidden separately.
                if (TextUtils.isEmpty(article.getRecipe().getCategory()) && TextUtils.isEmpty(article.getRecipe().getDifficulty())) {
                    header.findViewById(R.id.recipe_realization_difficulty_type_layout).setVisibility(View.GONE);
                } else {
                    header.findViewById(R.id.recipe_realization_difficulty_type_layout).setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(article.getRecipe().getCategory())) {
                        ((TextView) ViewFinder.setVisibilityAndFind(R.id.recipe_realization_type,
                                0, R.id.recipe_realization_type, header)).setText(Html.fromHtml(header.getContext().getString(R.string.recipe_realization_type, article.getRecipe().getCategory())));
                    } else {
                        header.findViewById(R.id.recipe_realization_type).setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(article.getRecipe().getDifficulty())) {
                        ((TextView) ViewFinder.setVisibilityAndFind(R.id.recipe_realization_difficulty, 0, R.id.recipe_realization_difficulty, header)).setText(Html.fromHtml(header.getContext().getString(R.string.recipe_realization_difficulty, article.getRecipe().getDifficulty())));
                    } else {
                        header.findViewById(R.id.recipe_realization_difficulty).setVisibility(View.GONE);
                    }
                }
                ViewGroup allergenLayout = (ViewGroup) header.findViewById(R.id.recipe_realization_allergen_layout);
                allergenLayout.setVisibility(View.GONE);
                // Times are in seconds, as in formatDuration. The section is shown only when the
                // total time is positive. Each part bar is capped at 3600, so one hour or more
                // fills it.
                if (article.getRecipe().getTotalTime() > 0) {
                    ((TextView) ViewFinder.setVisibilityAndFind(R.id.recipe_realization_time_layout, 0, R.id.recipe_realization_total_time, header)).setText(formatDuration(article.getRecipe().getTotalTime()));
                    if (article.getRecipe().getCookTime() > 0) {
                        ((TextView) ViewFinder.setVisibilityAndFind(R.id.recipe_realization_time_cook_layout, 0, R.id.recipe_realization_time_cook, header)).setText(formatDuration(article.getRecipe().getCookTime()));
                        ((ProgressBar) header.findViewById(R.id.recipe_realization_time_cook_progress)).setMax(3600);
                        ((ProgressBar) header.findViewById(R.id.recipe_realization_time_cook_progress)).setProgress(article.getRecipe().getCookTime());
                    } else {
                        header.findViewById(R.id.recipe_realization_time_cook_layout).setVisibility(View.GONE);
                    }
                    if (article.getRecipe().getPrepTime() > 0) {
                        ((TextView) ViewFinder.setVisibilityAndFind(R.id.recipe_realization_time_preparation_layout, 0, R.id.recipe_realization_time_preparation, header)).setText(formatDuration(article.getRecipe().getPrepTime()));
                        ((ProgressBar) header.findViewById(R.id.recipe_realization_time_preparation_progress)).setMax(3600);
                        ((ProgressBar) header.findViewById(R.id.recipe_realization_time_preparation_progress)).setProgress(article.getRecipe().getPrepTime());
                    } else {
                        header.findViewById(R.id.recipe_realization_time_preparation_layout).setVisibility(View.GONE);
                    }
                    if (article.getRecipe().getRestTime() > 0) {
                        ((TextView) ViewFinder.setVisibilityAndFind(R.id.recipe_realization_time_rest_layout, 0, R.id.recipe_realization_time_rest, header)).setText(formatDuration(article.getRecipe().getRestTime()));
                        ((ProgressBar) header.findViewById(R.id.recipe_realization_time_rest_progress)).setMax(3600);
                        ((ProgressBar) header.findViewById(R.id.recipe_realization_time_rest_progress)).setProgress(article.getRecipe().getRestTime());
                    } else {
                        header.findViewById(R.id.recipe_realization_time_rest_layout).setVisibility(View.GONE);
                    }
                } else {
                    header.findViewById(R.id.recipe_realization_time_layout).setVisibility(View.GONE);
                }

                // Restricted recipes show only the header; ingredients, preparation, advice and
                // vote are all hidden.
                if (restrictWholeArticle) {

                    ViewFinder.setVisibilities(mainLayout, R.id.recipe_ingredients, View.GONE, R.id.recipe_preparation, View.GONE);
                    ViewFinder.setVisibilities(mainLayout, R.id.recipe_advices, View.GONE, R.id.recipe_vote_layout, View.GONE);

                } else {

                    View ingredientsTopLayout = mainLayout.findViewById(R.id.recipe_ingredients);
                    if (article.getRecipe().getIngredients() == null || article.getRecipe().getIngredients().size() <= 0) {
                        ingredientsTopLayout.setVisibility(View.GONE);
                    } else {
                        ingredientsTopLayout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(article.getRecipe().getServings())) {
                            ((TextView) ingredientsTopLayout.findViewById(R.id.recipe_ingredients_header_persons)).
                                    setText(ingredientsTopLayout.getContext().getString(R.string.recipe_ingredients_header_persons, article.getRecipe().getServings()));
                        }

                        LayoutInflater inflater = LayoutInflater.from(ingredientsTopLayout.getContext());
                        ViewGroup ingredientsLayout = (ViewGroup) ingredientsTopLayout.findViewById(R.id.recipe_ingredients_layout);
                        ViewGroup hiddenIngredientsLayout = (ViewGroup) ingredientsTopLayout.findViewById(R.id.recipe_hidden_ingredients_layout);
                        hiddenIngredientsLayout.setVisibility(View.GONE);
                        // Whether the full ingredient list was already expanded is read from the
                        // fragment, so a re-render keeps the expanded state.
                        boolean showAllIngredients = false;
                        if (fragment != null) {
                            showAllIngredients = fragment.allIngredientsShown;
                        }

                        ViewGroup overflowLayout = null;
                        boolean ingredientsOverflow = false;
                        // Counts ingredient lines across all groups, not groups, so the six-line
                        // cut can fall inside a group.
                        int index = 0;

                        for (Ingredient ingredient : article.getRecipe().getIngredients()) {

                            if (ingredient == null) continue;

                            View ingredientItem = inflater.inflate(R.layout.view_recipe_ingredients_single, null);

                            if (!TextUtils.isEmpty(ingredient.getTitle())) {
                                ((TextView) ViewFinder.setVisibilityAndFind(R.id.recipe_ingredients_small_header,
                                        0, R.id.recipe_ingredients_small_header, ingredientItem)).
                                        setText(ingredient.getTitle() + " :");
                            } else {
                                ingredientItem.findViewById(R.id.recipe_ingredients_small_header).setVisibility(View.GONE);
                            }

                            ArrayList<String> ingredients = ingredient.getIngredients();
                            if (ingredients.size() > 0) {
                                ViewGroup ingredientsTextLayout = (ViewGroup) ingredientItem.findViewById(R.id.recipe_ingredients_text);
                                ingredientsTextLayout.setVisibility(View.VISIBLE);
                                for (String ingredientText : ingredients) {
                                    View textitem = inflater.inflate(R.layout.view_recipe_single_ingredient, null);
                                    ((TextView) textitem.findViewById(R.id.text)).setText(ingredientText);

                                    //check ingredients size
                                    if (index >= 6 && !ingredientsOverflow && !showAllIngredients) {
                                        if (overflowLayout == null) {
                                            overflowLayout = (ViewGroup) ingredientItem.findViewById(R.id.recipe_ingredients_inner_hidden);
                                        }
                                        overflowLayout.addView(textitem);
                                    } else {
                                        ingredientsTextLayout.addView(textitem);
                                    }
                                    index++;
                                }
                            } else {
                                ingredientItem.findViewById(R.id.recipe_ingredients_text).setVisibility(View.GONE);
                            }

                            // After the group that reached six lines, whole later groups go to the
                            // hidden ingredients layout instead of the visible one.
                            if (ingredientsOverflow) {
                                hiddenIngredientsLayout.addView(ingredientItem);
                            } else {
                                ingredientsLayout.addView(ingredientItem);
                                if (index >= 6 && !showAllIngredients) {
                                    ingredientsOverflow = true;
                                }
                            }

                        }

                        // The fade and expand control appear only when there are more than six
                        // lines; exactly six shows everything without a control.
                        if (index > 6 && !showAllIngredients) {

                            ViewFinder.setVisibilities(ingredientsTopLayout, R.id.recipe_ingredients_fading_layout,
                                    View.VISIBLE, R.id.recipe_ingredients_fading_clickable, View.VISIBLE);

                            ingredientsTopLayout.findViewById(R.id.recipe_ingredients_fading_clickable).
                                    setOnClickListener(new ClickActionListener(2, this, ingredientsTopLayout, overflowLayout));
                        }

                        // Once ingredients have been copied, the copy control shows its disabled
                        // state and has no click handler; otherwise ClickDispatcher3 handles the
                        // copy.
                        if (fragment != null && fragment.ingredientsCopied) {
                            ingredientsTopLayout.findViewById(R.id.recipe_copy_ingredients_clickable).setClickable(false);
                            ingredientsTopLayout.findViewById(R.id.recipe_copy_ingredients_layout).setSelected(true);
                            ingredientsTopLayout.findViewById(R.id.recipe_copy_ingredients_text).setSelected(true);
                            ingredientsTopLayout.findViewById(R.id.recipe_copy_ingredients_gfx_enable).setVisibility(View.GONE);
                            ingredientsTopLayout.findViewById(R.id.recipe_copy_ingredients_gfx_disable).setVisibility(View.VISIBLE);
                        } else {
                            ingredientsTopLayout.findViewById(R.id.recipe_copy_ingredients_clickable).setOnClickListener(
                                    new ClickDispatcher3(3, this, ingredientsTopLayout));
                        }
                    }

                    View preparation = mainLayout.findViewById(R.id.recipe_preparation);
                    if (article.getRecipe().getInstruction() == null || article.getRecipe().getInstruction().size() <= 0) {
                        preparation.setVisibility(View.GONE);
                    } else {
                        preparation.setVisibility(View.VISIBLE);
                        LayoutInflater inflater = LayoutInflater.from(preparation.getContext());
                        ViewGroup preparationLayout = (ViewGroup) preparation.findViewById(R.id.recipe_preparation_layout);
                        // The number shown is the list position plus one, formatted to two digits,
                        // such as "01". Null steps are skipped but still use up a number.
                        for (int i = 0; i < article.getRecipe().getInstruction().size(); i++) {
                            Step step = article.getRecipe().getInstruction().get(i);
                            if (step == null) continue;

                            View singlePrepStep = inflater.inflate(R.layout.view_recipe_preparation_single, null);

                            if (singlePrepStep.findViewById(R.id.recipe_preparation_separator) != null) {
                                singlePrepStep.findViewById(R.id.recipe_preparation_separator).setVisibility(View.GONE);
                            }
                            ((TextView) singlePrepStep.findViewById(R.id.recipe_preparation_number)).setText(String.format("%02d", i + 1));
                            if (TextUtils.isEmpty(step.getTitle())) {
                                singlePrepStep.findViewById(R.id.recipe_preparation_small_header).setVisibility(View.GONE);
                            } else {
                                ((TextView) singlePrepStep.findViewById(R.id.recipe_preparation_small_header)).setText(Html.fromHtml(step.getTitle()).toString().trim());
                            }

                            ViewGroup paragraphLayout = (ViewGroup) singlePrepStep.findViewById(R.id.preparation_step_paragraph_items);
                            // Each step's paragraphs and its other items are rendered by nested
                            // calls into separate containers. These reset adCount, but as non-body
                            // calls they place no ads.
                            renderItems(paragraphLayout, step.getParagraphItems(), false, false);

                            ViewGroup mediaLayout = (ViewGroup) singlePrepStep.findViewById(R.id.preparation_step_media_items);
                            renderItems(mediaLayout, step.getNotParagraphItems(), false, false);

                            singlePrepStep.findViewById(R.id.recipe_step_paragraph_timer_layout).setVisibility(View.GONE);

                            // A single-step recipe hides the step number.
                            if (article.getRecipe().getInstruction().size() == 1) {
                                singlePrepStep.findViewById(R.id.recipe_preparation_number_layout).setVisibility(View.GONE);
                            }

                            preparationLayout.addView(singlePrepStep);
                        }
                    }

                    ViewGroup advicesLayout = (ViewGroup) mainLayout.findViewById(R.id.recipe_advices);
                    if (article.getRecipe().getAdvice() == null || article.getRecipe().getAdvice().size() <= 0) {
                        advicesLayout.setVisibility(View.GONE);
                    } else {
                        advicesLayout.setVisibility(View.VISIBLE);
                        ViewGroup advicesPositionsLayout = (ViewGroup) advicesLayout.findViewById(R.id.recipe_advices_items);
                        // Advice goes through the nested recipe path with isAdvice true, which
                        // picks the advice paragraph layout.
                        renderItems(advicesPositionsLayout, article.getRecipe().getAdvice(), false, true);
                    }

                    ViewGroup voteLayout = (ViewGroup) mainLayout.findViewById(R.id.recipe_vote_layout);
                    voteLayout.setVisibility(View.VISIBLE);
                    int[] starIds = new int[]{R.id.recipe_star_vote_1, R.id.recipe_star_vote_2, R.id.recipe_star_vote_3,
                            R.id.recipe_star_vote_4, R.id.recipe_star_vote_5};
                    SharedPreferences prefs = voteLayout.getContext().getSharedPreferences("fr.fentefen.lefigarov3.recipe_voted", Context.MODE_PRIVATE);
                    // The stored vote is keyed by article id, and 0 means not voted. Unvoted
                    // recipes get clickable stars and a disabled submit button until a star is
                    // picked. Voted recipes show the first votedStars stars selected and hide the
                    // button.
                    int votedStars = prefs.getInt(article.getId(), 0);
                    if (votedStars == 0) {
                        ((TextView) voteLayout.findViewById(R.id.recipe_vote_header)).setText(R.string.recipe_vote_normal_header);
                        voteLayout.findViewById(R.id.recipe_vote_button_layout).setEnabled(false);
                        for (int starIndex = 0; starIndex < 5; starIndex++) {
                            voteLayout.findViewById(starIds[starIndex]).setOnClickListener(new ClickHandler4(starIds, voteLayout, starIndex, 0));
                        }
                        voteLayout.findViewById(R.id.recipe_vote_button_clickable).setOnClickListener(new ClickActionListener(1, this, starIds, voteLayout));
                        voteLayout.findViewById(R.id.recipe_vote_button_clickable).setClickable(false);
                    } else {
                        ((TextView) voteLayout.findViewById(R.id.recipe_vote_header)).setText(R.string.recipe_voted_header);
                        voteLayout.findViewById(R.id.recipe_vote_button_layout).setVisibility(View.GONE);
                        for (int i = 0; i < 5; i++) {
                            voteLayout.findViewById(starIds[i]).setSelected(i < votedStars);
                        }
                    }

                }

                parent.addView(mainLayout);

                // The recipe ad block needs a network connection, ads allowed globally and for
                // this article, the feature enabled in configuration, an unrestricted article, and
                // the first-install delay passed.
                if (AppUtils.isNetworkAvailable(parent.getContext()) && AdsHelper.isAdsDisplayAllowed() &&
                        (article.canDisplayAds()) && AppConstants.appConfiguration.isNexusEnable() && !restrictWholeArticle &&
                        !AdsHelper.isWithinFirstInstallDelay(parent.getContext(), 3)) {
                    ViewGroup adLayout = (ViewGroup) ViewFinder.setVisibilityAndFind(R.id.recipe_ads_bloc, 0, R.id.recipe_ads_bloc, mainLayout);
                    addAdBlock(adLayout, this.firstAdSlot, 2, this.article, this.fragment, 2);
                } else {
                    mainLayout.findViewById(R.id.recipe_ads_bloc).setVisibility(View.GONE);
                }

                return 99;
            }
        } else if (article.getHotel() != null) {
            parent.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            Hotel hotel = article.getHotel();
            View hotelLayout = inflater.inflate(R.layout.view_hotel_main_part, parent, false);
            // With a positive star count, star i is selected when the count is greater than i, so
            // 3 selects the first three, and the palace badge follows isPalace. With no stars, the
            // whole stars row is hidden, badge included.
            if (hotel.getStars() > 0) {
                for (int i = 0; i < HOTEL_STAR_IDS.length; i++) {
                    hotelLayout.findViewById(HOTEL_STAR_IDS[i]).setSelected(hotel.getStars() > i);
                }
                hotelLayout.findViewById(R.id.hotel_palace).setVisibility(hotel.isPalace() ? View.VISIBLE : View.GONE);
            } else {
                hotelLayout.findViewById(R.id.hotel_stars_layout).setVisibility(View.GONE);
            }

            if (hotel.getAddress() == null || (TextUtils.isEmpty(hotel.getAddress().getFullText()) && TextUtils.isEmpty(hotel.getAddress().getCityCountry()))) {
                hotelLayout.findViewById(R.id.hotel_address_layout).setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(hotel.getAddress().getCityCountry())) {
                    ((TextView) hotelLayout.findViewById(R.id.hotel_address_city)).setText(hotel.getAddress().getCityCountry());
                } else {
                    hotelLayout.findViewById(R.id.hotel_address_city_layout).setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(hotel.getAddress().getFullText())) {
                    ((TextView) hotelLayout.findViewById(R.id.hotel_address_full)).setText(hotel.getAddress().getFullText());
                } else {
                    hotelLayout.findViewById(R.id.hotel_address_full).setVisibility(View.GONE);
                }
            }

            // A start price of "0" is treated the same as an empty one and hides the price row.
            if (TextUtils.isEmpty(hotel.getStartPrice()) || hotel.getStartPrice().equals("0")) {
                hotelLayout.findViewById(R.id.hotel_price_layout).setVisibility(View.GONE);
            } else {
                ((TextView) hotelLayout.findViewById(R.id.hotel_price_top)).setText(parent.getResources().getString(R.string.hotel_price_info, hotel.getStartPrice()));
            }

            addHotelReview(inflater, (ViewGroup) hotelLayout.findViewById(R.id.view_hotel_single_review_top_layout), hotel.getMainReview(), hotel);

            parent.addView(hotelLayout);
            // Hotel ads are shown only after the first-install delay; the variable is true while
            // still within it.
            boolean noFirstAd = true;
            if (!AdsHelper.isWithinFirstInstallDelay(parent.getContext(), 3)) {
                noFirstAd = false;
            }
            if (AppConstants.appConfiguration.getArticleFirstBlocPosition() > 0 && !TextUtils.isEmpty(this.firstAdSlot) && !noFirstAd) {
                addAdBlock(parent, this.firstAdSlot, 2, this.article, this.fragment, 2);
            }

            // count is 1 for the main review and goes up after each other review. With the second
            // position set to 3, the second ad follows the second other review.
            int count = 1;
            for (Review review : hotel.getOtherReviews()) {
                addHotelReview(inflater, parent, review, hotel);
                count++;
                if (count == AppConstants.appConfiguration.getArticleSecondBlocPosition() && !TextUtils.isEmpty(this.secondAdSlot) && !noFirstAd) {
                    addAdBlock(parent, this.secondAdSlot, 2, this.article, this.fragment, 3);
                    this.adCount++;
                }
                if (count == AppConstants.appConfiguration.getArticleThirdBlocPosition() && !TextUtils.isEmpty(this.thirdAdSlot) && !noFirstAd) {
                    addAdBlock(parent, this.thirdAdSlot, 2, this.article, this.fragment, 4);
                    this.adCount++;
                }
            }
        }

        return 99;

    }


    // ads block controller
    public static void addAdBlock(ViewGroup parent, String slot, int adType, Article article,
                                  final ArticleFragment3 articleFragment, final int position) {
        // Inflates an ad container, small for type 1 and big for anything else, starts the banner
        // request and appends the container to parent. article must be non-null, because its URL
        // is read.
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FragmentActivity activity = null;
        View adView = inflater.inflate(
                adType == 1 ? R.layout.view_combined_ads_small : R.layout.view_combined_ads_big, null);
        int margin = parent.getContext().getResources().getDimensionPixelSize(R.dimen.big_activity_margin);
        int maxSize = AppUtils.getMaxContentWidth(parent.getContext()) - margin * 2;
        float srceenDensity = parent.getContext().getResources().getDisplayMetrics().density;
        // The width in dp is used to check whether the content area is narrower than 320 dp. For
        // example, 984 px at density 3 is 328 dp, which is wide enough, while at density 3.5 it is
        // 281 dp.
        float widthInDP = maxSize / srceenDensity;
        BannerSize adSize = new BannerSize(320, 600);
        if (widthInDP < 320) {
            maxSize = AppUtils.getMaxContentWidth(parent.getContext());
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) parent.getLayoutParams();
            // On narrow screens the parent's right margin is removed to leave more room. This
            // requires the parent's layout params to be MarginLayoutParams.
            params.rightMargin = 0;
        }
        if (adView.findViewById(R.id.premium_info) != null) {
            adView.findViewById(R.id.premium_info).setVisibility(View.GONE);
        }

        SubscriptionGroup sn = null;

        if (articleFragment != null) {
            // With no fragment, the request gets a null activity and tracker.
            sn = articleFragment.tracker;
            activity = articleFragment.getActivity();
        }

        // The extras are supplied through a lambda, so they are read from the fragment when the
        // loader asks for them rather than now.
        AdRequestHelper.loadBannerAd(activity, adView, slot, adType, article, article.getUrl(),
                () -> articleFragment != null ? articleFragment.extras : null, sn, null, position, 1);

        parent.addView(adView);
    }

    /**
     * Places any ad blocks due at this point into parent, then builds a selectable paragraph or
     * heading. The ads are added immediately and the paragraph is returned for the caller to add,
     * so each ad sits before the paragraph that triggered it.
     */
    public final TextView createParagraphWithAds(final ViewGroup parent, BodyItem item, int level, boolean isArticleBody) {
        final String adMid4AdSlot = this.thirdAdSlot;
        final String midAdSlot = this.secondAdSlot;
        final String bottomStandardAdSlot = this.firstAdSlot;

        try {
            // Ads go only into article bodies, when there is a network connection, the feature is
            // enabled and the first-install delay has passed.
            if (AppUtils.isNetworkAvailable(parent.getContext()) && (AppConstants.appConfiguration.isNexusEnable()) && isArticleBody
                    && !AdsHelper.isWithinFirstInstallDelay(parent.getContext(), 3)) {
                // The first position also accepts premium users when the article allows ads for
                // them; the second and third positions need ads allowed for everyone.
                if (AdsHelper.isAdsDisplayAllowed() && this.article.canDisplayAds()
                        || AdsHelper.isPremiumUser() && this.article.canDisplayAdsForPremiumUsers()) {
                    // Positions are compared with adCount before this paragraph is counted. With
                    // the first position at 2, paragraphs 0 and 1 take adCount to 2, and the ad
                    // then goes before paragraph 2.
                    if (this.adCount == AppConstants.appConfiguration.getArticleFirstBlocPosition() && !TextUtils.isEmpty(bottomStandardAdSlot)) {
                        addAdBlock(parent, bottomStandardAdSlot, 2, this.article, this.fragment, 2);
                        this.adCount++;
                    }
                }
                if (AdsHelper.isAdsDisplayAllowed() && this.article.canDisplayAds()) {
                    if (this.adCount == AppConstants.appConfiguration.getArticleSecondBlocPosition() && !TextUtils.isEmpty(midAdSlot)) {
                        addAdBlock(parent, midAdSlot, 2, this.article, this.fragment, 3);
                        this.adCount++;
                    }
                    // Checked right after the second position, so if the third position is one
                    // more than the second, both ads land together before the same paragraph.
                    if (this.adCount == AppConstants.appConfiguration.getArticleThirdBlocPosition() && !TextUtils.isEmpty(adMid4AdSlot)) {
                        addAdBlock(parent, adMid4AdSlot, 2, this.article, this.fragment, 4);
                        this.adCount++;
                    }
                }
            }

            boolean header;
            if (level < 1 || level > 3) {
                header = false;
            } else {
                header = true;
            }
            // Headings advance neither counter, so ad positions and widget slots count only body
            // paragraphs.
            if (!header) {
                this.adCount++;
                this.blockIndex++;
            }
            // The raw text is taken before the view is built; the highlighter gets this original
            // string for headings.
            String textOriginal = item.getText();

            TextView view = createTextView(parent, item, level, true, false);
            view.setTextIsSelectable(true);

            // The custom action mode drives the selection menu for the paragraph, with this
            // instance and the parent available to it.
            view.setCustomSelectionActionModeCallback(new TextSelectionCallback(this, parent, view));
            if (header) {
                this.textHighlighter.onHeaderAdded(view, textOriginal);
            }
            return view;
        } catch (Exception ex) {
            if (parent.getContext().getApplicationContext() instanceof AppContextProvider)
                AppUtils.logError(ex);
        }
        return null;
    }

    /**
     * Builds one review card and appends it to parent. A null parent or review adds nothing.
     */
    public final void addHotelReview(LayoutInflater inflater, ViewGroup parent, Review review, Hotel hotel) {
        if (parent != null && review != null) {
            View itemView = inflater.inflate(R.layout.view_hotel_single_review, parent, false);
            ((TextView) itemView.findViewById(R.id.hotel_single_review_grade)).setText(review.getScore());
            if (!TextUtils.isEmpty(review.getTitle())) {
                ((TextView) itemView.findViewById(R.id.hotel_single_review_header)).setText(Html.fromHtml(review.getTitle()));
            }
            if (!TextUtils.isEmpty(review.getText())) {
                ((TextView) itemView.findViewById(R.id.hotel_single_review_text)).setLinksClickable(true);
                ((TextView) itemView.findViewById(R.id.hotel_single_review_text)).setText(htmlToSpannable(parent.getContext(),
                        review.getText(), false));
                ((TextView) itemView.findViewById(R.id.hotel_single_review_text)).setMovementMethod(LinkMovementMethod.getInstance());
            }

            if (review.getBodyItems() != null) {
                ViewGroup mediaLayout = (ViewGroup) itemView.findViewById(R.id.hotel_single_review_media_layout);
                // The review's own body items are rendered into the media layout by a nested
                // non-body call, which resets adCount.
                this.renderItems(mediaLayout, review.getBodyItems(), false, false);
            }

            // When the review is flagged for services, an icon and label row per hotel service is
            // appended to the media area after any body items.
            if (review.isServices()) {
                ViewGroup mediaLayout = (ViewGroup) itemView.findViewById(R.id.hotel_single_review_media_layout);
                List<HotelServiceType> services = hotel.getServices();
                if (mediaLayout != null && services != null && services.size() > 0) {
                    ViewGroup servicesLayout = (ViewGroup) inflater.inflate(R.layout.view_hotel_services, mediaLayout, false);
                    for (HotelServiceType service : services) {
                        View serviceItem = inflater.inflate(R.layout.view_hotel_service_single, servicesLayout, false);
                        ((ImageView) serviceItem.findViewById(R.id.hotel_service_gfx)).setImageResource(service.getGfxId());
                        ((TextView) serviceItem.findViewById(R.id.hotel_service_text)).setText(service.getStringId());
                        servicesLayout.addView(serviceItem);
                    }
                    mediaLayout.addView(servicesLayout);
                }
            }

            if (review.isLocation()) {
                ViewGroup mediaLayout = (ViewGroup) itemView.findViewById(R.id.hotel_single_review_media_layout);
                // The map needs the hotel's position and a fragment attached to an activity;
                // otherwise the location review shows no map.
                if (mediaLayout != null && hotel.getAddress() != null && hotel.getAddress().getPosition() != null) {
                    Fragment hostFragment = this.fragment;
                    if (hostFragment != null && hostFragment.getActivity() != null) {
                        ViewGroup mapsLayout = (ViewGroup) inflater.inflate(R.layout.view_hotel_google_maps, mediaLayout, false);
                        MapContainerFragment mapFragment = new MapContainerFragment();
                        FragmentManager childFragmentManager = hostFragment.getChildFragmentManager();
                        FragmentTransaction transaction = AnalyticsParams.beginTransaction(childFragmentManager);
                        transaction.add(R.id.map_container, mapFragment, null);
                        // commit schedules the transaction rather than running it at once, and the
                        // map layout holding map_container is added to the media area right after.
                        transaction.commit();
                        MapReadyCallback mapReadyCallback = new MapReadyCallback(hotel);
                        // The callback holds the hotel so it can use its data once the map is
                        // ready.
                        mapFragment.getMapAsync(mapReadyCallback);
                        mediaLayout.addView(mapsLayout);
                    }
                }
            }

            parent.addView(itemView);
        }
    }
}
