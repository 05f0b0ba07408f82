/*
 * Fills one push-history row view from an article profile and its push time. The row gets a title
 * that may carry a premium suffix and a styled hotel-review note, a resized image, a relative or
 * absolute push time, a video or article-type badge, action buttons and a separator. Optional
 * child views are looked up and skipped when the row layout lacks them. The image URL, once
 * rewritten for the view size, also decides whether the video badge can show, and a shown video
 * badge hides the article-type badge.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Size;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBaseLinkProfile;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleInternalType;

public abstract class ArticlePushHistoryBinder {
    public static final NamedSymbol stateReg = new NamedSymbol("STATE_REG", 2);
    public static final NamedSymbol stateCompleted = new NamedSymbol("STATE_COMPLETED", 2);
    public static final NamedSymbol stateCancelled = new NamedSymbol("STATE_CANCELLED", 2);
    public static final NamedSymbol noResult = new NamedSymbol("NO_RESULT", 2);
    public static final NamedSymbol paramClause0 = new NamedSymbol("PARAM_CLAUSE_0", 2);

    /**
     * Later steps read state set by earlier ones, so the order matters; the two getClass calls
     * fail fast with a NullPointerException when the view or profile is null.
     */
    public static void bindArticle(androidx.fragment.app.FragmentActivity fragmentHost, View view, MediaControllerHolder mediaControllerHolder, AnalyticsTrackable lifecycleEventObservable, PendingTagHolder contentItemManager, ArticleBaseLinkProfile articleProfile, long timestamp, boolean showSeparator) {
        view.getClass();
        articleProfile.getClass();
        Context context = view.getContext();
        String title = articleProfile.getTitle();
        ArticleBase articleBase = articleProfile.getArticleBase();
        boolean videoShown = true;
        String premiumSuffix;
        // Only premium articles get the currency suffix appended to the title; others get an empty
        // suffix.
        if (articleBase != null && articleBase.isPremium()) {
            boolean debugMode = ReaderBase.debugMode;
            premiumSuffix = AppConstants.currencySuffix;
        } else {
            premiumSuffix = "";
        }
        String titleHtml = BooleanToStringHelper.concat(title, premiumSuffix);
        // The joined title and suffix are parsed as HTML, so markup in the title is rendered
        // rather than shown as text.
        CharSequence spannableString = new SpannableString(Html.fromHtml(titleHtml));
        ArticleBase reviewedArticleBase = articleProfile.getArticleBase();
        if (reviewedArticleBase != null) {
            String hotelReview = reviewedArticleBase.getHotelReview();
            // A non-empty hotel review is appended after a non-breaking-space separator and styled
            // across its whole length with a semibold font, the medium text size and the review
            // color.
            if (hotelReview != null && hotelReview.length() > 0) {
                ArticleBase currentArticleBase = articleProfile.getArticleBase();
                String reviewText = ViewFinder.concat("\u00a0♪\u00a0", currentArticleBase != null ? currentArticleBase.getHotelReview() : null);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(reviewText);
                spannableStringBuilder.setSpan(new TypefaceSpan(FontLoader.getFont(context, R.font.sourcesanspro_semibold)), 0, reviewText.length(), 0);
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.default_text_medium_size)), 0, reviewText.length(), 0);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.hp_hotel_review, null)), 0, reviewText.length(), 0);
                spannableString = TextUtils.concat(spannableString, spannableStringBuilder);
            }
        }
        ((TextView) view.findViewById(R.id.title)).setText(spannableString);
        String imageUrl = articleProfile.getImageUrl();
        if (view.findViewById(R.id.image) != null) {
            // The recipe image starts hidden in layouts that have one; further down, only the
            // image view actually chosen is made visible.
            if (ViewFinder.setVisibilityAndFind(R.id.image, 8, R.id.image_recipe, view) != null) {
                view.findViewById(R.id.image_recipe).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                if (view.findViewById(R.id.image_layout) != null) {
                    view.findViewById(R.id.image_layout).setVisibility(View.VISIBLE);
                }
                ImageView imageView = (ImageView) view.findViewById(R.id.image);
                if (view.findViewById(R.id.image_recipe) != null) {
                    ArticleBase recipeArticleBase = articleProfile.getArticleBase();
                    // Recipe articles draw into the recipe image view when the layout provides it,
                    // otherwise into the standard one.
                    if ((recipeArticleBase != null ? recipeArticleBase.getInternalType() : null) == ArticleInternalType.RECIPE) {
                        imageView = (ImageView) view.findViewById(R.id.image_recipe);
                    }
                }
                Size viewSize = AppUtils.getViewSize(imageView);
                imageView.setVisibility(View.VISIBLE);
                // The URL is rewritten for the target view's measured width and height; the
                // rewritten value stays in imageUrl and is reused by the video-badge check.
                imageUrl = AppUtils.buildResizedImageUrl(imageUrl, viewSize.getWidth(), viewSize.getHeight(), false, false);
                AppUtils.loadImage(imageView, imageUrl, R.drawable.placeholder);
            } else if (view.findViewById(R.id.image_layout) != null) {
                view.findViewById(R.id.image_layout).setVisibility(View.GONE);
            }
        }
        // A timestamp of 0 means no push time, so the time label is hidden.
        if (timestamp == 0) {
            view.findViewById(R.id.hot).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.hot).setVisibility(View.VISIBLE);
            if (AppUtils.isSameDay(timestamp)) {
                // Whole minutes since the push, truncated; for example, a push 25.7 minutes ago
                // gives 25 and the per-minute message with 25.
                long currentTimeMillis = (System.currentTimeMillis() - timestamp) / 60000;
                // Negative values, from a push time ahead of the clock, and values of an hour or
                // more fall back to the formatted time of day; 0 or 1 minute shows the one-minute
                // message.
                if (currentTimeMillis < 0 || currentTimeMillis >= 60) {
                    ((TextView) view.findViewById(R.id.hot)).setText(context.getString(R.string.push_list_date_normal_today, PushListItemsFragment.DEFAULT_DATE_FORMAT.printer.format(timestamp)));
                } else if (currentTimeMillis <= 1) {
                    ((TextView) view.findViewById(R.id.hot)).setText(context.getString(R.string.push_list_date_hot_today_1_minute));
                } else {
                    ((TextView) view.findViewById(R.id.hot)).setText(context.getString(R.string.push_list_date_hot_today, Long.valueOf(currentTimeMillis)));
                }
            } else {
                ((TextView) view.findViewById(R.id.hot)).setText(context.getString(R.string.push_list_date_normal, PushListItemsFragment.FULL_DATE_FORMAT.printer.format(timestamp)));
            }
        }
        if (articleProfile.getArticleBase() != null) {
            // videoShown stays true only when the layout has a video overlay, an image URL exists
            // and the article type is VIDEO.
            if (view.findViewById(R.id.hp_video_standard_layout) != null && !TextUtils.isEmpty(imageUrl)) {
                if (articleProfile.getArticleBase().getInternalType() == ArticleInternalType.VIDEO) {
                    view.findViewById(R.id.hp_video_standard_layout).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.hp_video_standard_layout).setVisibility(View.GONE);
                    videoShown = false;
                }
            } else {
                videoShown = false;
            }
            if (view.findViewById(R.id.article_type_layout) != null) {
                // The type badge is hidden when the type is missing, has no graphic (id -1), or
                // the video badge already shows.
                if (articleProfile.getArticleBase().getInternalType() == null || articleProfile.getArticleBase().getInternalType().getGfxId() == -1 || videoShown) {
                    view.findViewById(R.id.article_type_layout).setVisibility(View.GONE);
                } else {
                    // Value 0 is the visible flag; the returned icon view and the title view are
                    // null-checked because a layout may lack them.
                    ImageView imageView2 = (ImageView) ViewFinder.setVisibilityAndFind(R.id.article_type_layout, 0, R.id.article_type_gfx, view);
                    if (imageView2 != null) {
                        imageView2.setImageResource(articleProfile.getArticleBase().getInternalType().getGfxId());
                    }
                    TextView textView = (TextView) view.findViewById(R.id.article_type_title);
                    if (textView != null) {
                        textView.setText(articleProfile.getArticleBase().getInternalType().getStringId());
                    }
                }
            }
            // Action buttons are bound only for profiles with an article base, tagged with the
            // source name pushHistory.
            ArticleActionsFragment.bindArticleActions(view, fragmentHost, mediaControllerHolder, lifecycleEventObservable, contentItemManager, articleProfile.getArticleBase(), false, false, "pushHistory");
        }
        view.findViewById(R.id.separator).setVisibility(!showSeparator ? View.GONE : View.VISIBLE);
    }
}
