package evdarix.milibrisreader;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.widget.NestedScrollView;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.OtherApps;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType;
import fr.fentefen.lefigarov3.data.model.graphql.Author;
import fr.fentefen.lefigarov3.data.model.graphql.AuthorType;
import fr.fentefen.lefigarov3.data.model.graphql.Image;
import fr.fentefen.lefigarov3.data.model.graphql.LiveStatus;
import fr.fentefen.lefigarov3.data.model.graphql.MediaType;
import fr.fentefen.lefigarov3.data.model.graphql.PriorityType;
import fr.fentefen.lefigarov3.data.model.graphql.StructuredSignature;
import fr.fentefen.lefigarov3.ui.activities.ArticleActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ArticleFragment3 extends BaseFragment implements ArticleViewCallbacks, View.OnClickListener, ShareCapable, TBLRecommendationRequestCallback, DataLoadable, ContentLoadListener, LifecycleAware, ArticleDataRequester, Commentable {

    public NestedScrollView scrollView;

    public String articleId;
    public HashMap extras;
    public int viewMode;
    public int articleIndex;
    public String chefLocation;
    public Article article;
    public String adUnitId;
    /**
     * Maps each summary header's text to the restricted layout view. Rebuilt by bindArticleViews.
     */
    public final HashMap clickableLinks = new HashMap<>();

    public boolean autoRefresh = true;
    public View savedView = null;
    public String savedText = null;

    /**
     * Stays true across binds once the notification switch has been shown.
     */
    public boolean isLiveUpdateEnabled = false;
    public final LiveUpdateTask timerRunnable = new LiveUpdateTask(this, 3);

    /**
     * Binds the loaded article into the header views. It does nothing when the root view or the
     * article is null. When restricedRootView is null the header summary is left untouched.
     */
    public final void bindArticleViews(final View rootView, View restricedRootView) {
        if ((rootView == null) || (article == null)) {
            return;
        }

        // The header-to-view map is rebuilt on every bind, and the loop below only adds missing
        // keys. Clearing it first drops headers left over from a previous article.
        clickableLinks.clear();
        boolean isPremium;

        rootView.findViewById(R.id.main_image_layout).setBackgroundColor(Color.TRANSPARENT);

        View containerTopPhoto = rootView.findViewById(R.id.container_top_photo).findViewById(R.id.image);

        // With a slideshow, the single image view is hidden and containerTopPhoto is repointed at
        // the flipper. The height rules below then size the flipper instead.
        if ((null != article) && (null != article.getMainMedia()) && (null != article.getMainMedia().getSlideShow()) && article.getMainMedia().getSlideShow().size() > 0) {
            containerTopPhoto.setVisibility(View.GONE);
            containerTopPhoto = rootView.findViewById(R.id.container_top_photo).findViewById(R.id.image_flipper);
            containerTopPhoto.setVisibility(View.VISIBLE);
        }

        // a negative ratio lets the explicit height below apply
        if (article.isSerie()) {
            ((AspectRatioLayoutParams) containerTopPhoto.getLayoutParams()).getRatioInfo().aspectRatio = -1.0F;
            // Series use a portrait box: a 1080 px content width gives 1080 / 0.66 = 1636 px of
            // height.
            containerTopPhoto.getLayoutParams().height = (int) (AppUtils.getMaxContentWidth(getContext()) / 0.66F);
        } else if (article.isMagazine()) {
            rootView.findViewById(R.id.main_image_layout).setPadding(0, 0, 0, 0);
            ((AspectRatioLayoutParams) containerTopPhoto.getLayoutParams()).getRatioInfo().aspectRatio = -1.0F;
            // The magazine image fills the screen below the toolbar and status bar, for example
            // 2340 - 168 - 72 = 2100 px. The magazine title layout gets the same height so it
            // covers exactly the image area.
            int height = AppUtils.getScreenHeight(getContext()) - getResources().getDimensionPixelSize(R.dimen.toolbar_default_height) - AppUtils.getStatusBarHeight(getContext());
            containerTopPhoto.getLayoutParams().height = height;
            rootView.findViewById(R.id.article_magazine_title_layout).getLayoutParams().height = height;
        } else if ((null != article) && (null != article.getMainMedia()) && (null != article.getMainMedia().getType()) && article.getMainMedia().getType().isVideo()) {
            ((AspectRatioLayoutParams) containerTopPhoto.getLayoutParams()).getRatioInfo().aspectRatio = -1.0F;
            // Videos get a wide box: 1080 / 1.76 = 613 px for a 1080 px width.
            containerTopPhoto.getLayoutParams().height = (int) (AppUtils.getMaxContentWidth(getContext()) / 1.76F);
        } else if (article.getType() == ArticleType.RECIPE) {
            ((AspectRatioLayoutParams) containerTopPhoto.getLayoutParams()).getRatioInfo().aspectRatio = -1.0F;
            // Recipes are near square: 1080 / 0.9 = 1200 px.
            containerTopPhoto.getLayoutParams().height = (int) (AppUtils.getMaxContentWidth(getContext()) / 0.9F);
        } else {
            ((AspectRatioLayoutParams) containerTopPhoto.getLayoutParams()).getRatioInfo().aspectRatio = -1.0F;
            containerTopPhoto.getLayoutParams().height = (int) (AppUtils.getMaxContentWidth(getContext()) / 1.76F);
        }

        // A missing or UNDEFINED main media hides the whole top photo container.
        if ((null != article.getMainMedia()) && (article.getMainMedia().getType() != MediaType.UNDEFINED)) {
            switch (article.getMainMedia().getType()) {
                case YOUTUBE:
                case DAILYMOTION:
                    rootView.findViewById(R.id.article_details_new_open_diaporama_gfx).setVisibility(View.GONE);
                    if (article.isMagazine()) {
                        ViewFinder.setVisibilities(rootView, R.id.main_media_legend_magazine_top_layout, View.VISIBLE, R.id.view_video_info_magazine_layout, View.VISIBLE);

                        rootView.findViewById(R.id.main_video_info).setVisibility(View.GONE);
                    } else {
                        ViewFinder.setVisibilities(rootView, R.id.main_media_legend_magazine_top_layout, View.GONE, R.id.main_video_info, View.VISIBLE);
                    }
                    rootView.findViewById(R.id.main_video_info).setVisibility(View.VISIBLE);
                    break;

                case VIDEO_FENBELIX:
                    rootView.findViewById(R.id.article_details_new_open_diaporama_gfx).setVisibility(View.GONE);
                    if (article.isMagazine()) {
                        ViewFinder.setVisibilities(rootView, R.id.main_media_legend_magazine_top_layout, View.VISIBLE, R.id.view_video_info_magazine_layout, View.VISIBLE);

                        rootView.findViewById(R.id.main_video_info).setVisibility(View.GONE);
                    } else {
                        ViewFinder.setVisibilities(rootView, R.id.main_media_legend_magazine_top_layout, View.GONE, R.id.main_video_info, View.VISIBLE);

                        String videoDuration = AppUtils.formatDuration(article.getMainMedia().getDuration());
                        if (!TextUtils.isEmpty(videoDuration)) {
                            rootView.findViewById(R.id.main_video_info).findViewById(R.id.article_video_time).setVisibility(View.VISIBLE);

                            TextView videoTime = getView().findViewById(R.id.main_video_info).findViewById(R.id.article_video_time);
                            videoTime.setText(videoDuration);
                        } else {
                            rootView.findViewById(R.id.main_video_info).findViewById(R.id.article_video_time).setVisibility(View.GONE);
                        }
                    }
                    break;

                case SLIDE_SHOW:
                case PHOTO:
                    if (article.getMainMedia().getType() == MediaType.SLIDE_SHOW) {
                        rootView.findViewById(R.id.article_details_new_open_diaporama_gfx).setVisibility(View.GONE);
                    }
                    Image mainImage = article.getMainMedia().getImage();
                    String mainImageCaption = article.getMainMedia().getCaption();
                    // When the main image is null, the legend falls back to the first slideshow
                    // entry's image. A null first entry leaves it null, and then the diaporama
                    // layout is not shown.
                    Image legendImage = ((mainImage == null) && (null != article.getMainMedia().getSlideShow()) && (article.getMainMedia().getSlideShow().size() > 0) && (article.getMainMedia().getSlideShow().get(0) != null)) ? article.getMainMedia().getSlideShow().get(0).getImage() : mainImage;
                    if ((null != legendImage) && (article.getMainMedia().getType() == MediaType.SLIDE_SHOW)) {
                        if (article.isMagazine()) {
                            ViewFinder.setVisibilities(rootView, R.id.main_diaporma_layout, View.GONE, R.id.view_diaporama_info_magazine_layout, View.VISIBLE);
                        } else {
                            rootView.findViewById(R.id.main_diaporma_layout).setVisibility(View.VISIBLE);
                        }
                    }

                    // Series never show a caption, even when one is present.
                    if (!TextUtils.isEmpty(mainImageCaption) && !article.isSerie()) {
                        ((TextView) ViewFinder.setVisibilityAndFind(R.id.main_media_legend, 0, R.id.main_media_legend, rootView)).setText(Html.fromHtml(mainImageCaption));
                    } else {
                        rootView.findViewById(R.id.main_media_legend).setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }

            if ((null != article) && (null != article.getMainMedia()) && (null != article.getMainMedia().getSlideShow()) && article.getMainMedia().getSlideShow().size() > 0) {
                ViewFlipper flipper = (ViewFlipper) rootView.findViewById(R.id.container_top_photo).findViewById(R.id.image_flipper);

                AppUtils.configureFlipper(flipper);

                Size photoSize = AppUtils.getViewSize(flipper);
                // A null tag marks a multi-slide flipper. A single slide is tagged with the
                // current time, so the start check further down never flips a flipper that has
                // only one image.
                if (article.getMainMedia().getSlideShow().size() > 1) {
                    flipper.setTag(null);
                } else {
                    flipper.setTag(System.currentTimeMillis());
                }

                // The loop stops at whichever is shorter, the fixed list of image view ids or the
                // slideshow. Slides beyond the available views are not shown.
                for (int i = 0; (i < AppConstants.imageViewIds.length) && (i < article.getMainMedia().getSlideShow().size()); i++) {
                    int id = AppConstants.imageViewIds[i];
                    ImageView photoView = flipper.findViewById(id);
                    if (i < article.getMainMedia().getSlideShow().size()) {
                        photoView.setVisibility(View.VISIBLE);
                        // Image URLs are built for the flipper's current measured size.
                        String imageUrl = AppUtils.buildImageUrl(article.getMainMedia().getSlideShow().get(i).getImage().getUrl(), photoSize.getWidth(), photoSize.getHeight(), true, false);
                        photoView.setTag(imageUrl);
                        AppUtils.loadImage(photoView, imageUrl, R.drawable.placeholder);
                    } else {
                        flipper.removeView(photoView);
                    }
                }

                // Flipping starts only while the fragment is resumed and the flipper has more than
                // one slide.
                if (isResumed() && flipper.getTag() == null) {
                    flipper.startFlipping();
                }
            } else {

                loadMediaThumbnail((ImageView) getView().findViewById(R.id.image), article.getMainMedia(), true);
            }
        } else {
            rootView.findViewById(R.id.container_top_photo).setVisibility(View.GONE);
        }

        // The premium badge requires onboarding to have been seen as well as a premium article.
        // When this is false the badge visibility is not touched here.
        isPremium = article.isPremium() && AppConstants.hasSeenOnboarding;

        if (isPremium) {
            if (article.isSerie()) {
                ViewFinder.setVisibilities(rootView, R.id.article_details_premium_magazine_gfx, View.GONE, R.id.article_details_premium_gfx, View.GONE);
            } else if (article.isMagazine()) {
                ViewFinder.setVisibilities(rootView, R.id.article_details_premium_magazine_gfx, View.VISIBLE, R.id.article_details_premium_gfx, View.GONE);
            } else {
                ViewFinder.setVisibilities(rootView, R.id.article_details_premium_gfx, View.VISIBLE, R.id.article_details_premium_magazine_gfx, View.GONE);
            }
        }

        if (articleIndex == 12) {
            ViewFinder.setVisibilities(rootView, R.id.article_magazine_title_layout, View.GONE, R.id.article_title, View.GONE);
        } else if (article.isSerie()) {
            ViewFinder.setVisibilities(rootView, R.id.article_magazine_title_layout, View.GONE, R.id.article_title, View.GONE);

            rootView.findViewById(R.id.article_serie_title_layout).setVisibility(View.VISIBLE);

            // The currency suffix is appended to premium series titles before the HTML is parsed.
            String articleTitle = article.getTitle() + (isPremium ? " " + AppConstants.currencySuffix : "");

            ((TextView) rootView.findViewById(R.id.article_serie_title)).setText(Html.fromHtml(articleTitle));

            if (null != article.getSerie()) {
                ReaderHelpers.applyTopGradient((TextView) rootView.findViewById(R.id.article_details_serie_number));
                ((TextView) rootView.findViewById(R.id.article_details_serie_number)).setText(ReaderHelpers.getSerieNumberText(article.getSerie()));

                rootView.findViewById(R.id.serie_topic_layout).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.serie_topic)).setText(Html.fromHtml(article.getSerie().getTitle()));
            }
        } else if (article.isMagazine()) {
            ViewFinder.setVisibilities(rootView, R.id.article_magazine_title_layout, View.VISIBLE, R.id.article_title, View.GONE);

            TextView magazineTitle = (TextView) ViewFinder.setVisibilityAndFind(R.id.article_serie_title_layout, View.GONE, R.id.article_magazine_title, rootView);
            magazineTitle.setText(Html.fromHtml(article.getTitle()));
            ViewFinder.setVisibilities(rootView, R.id.article_magazine_author_separator_top, View.VISIBLE, R.id.article_magazine_content_top_margin, View.VISIBLE);
            rootView.findViewById(R.id.article_separator).setBackgroundColor(getResources().getColor(R.color.article_exergue_magazine_separator, null));
        } else {
            ViewFinder.setVisibilities(rootView, R.id.article_magazine_title_layout, View.GONE, R.id.article_title, View.VISIBLE);
            rootView.findViewById(R.id.article_serie_title_layout).setVisibility(View.GONE);

            CharSequence title = new SpannableString(Html.fromHtml(article.getTitle()));

            if (article.isLivePostEligible() && article.getLiveStatusEnum() != LiveStatus.UNDEFINED) {
                ((TextView) rootView.findViewById(R.id.article_title)).setTextColor(getContext().getColor(R.color.article_live_post_important_text));

                // The first of the two spaces is covered by the live-status image span and the
                // second keeps the icon apart from the title text.
                SpannableStringBuilder ssb = new SpannableStringBuilder("  ");
                // ALIGN_CENTER only exists from API 29 (Q). Older devices fall back to baseline
                // alignment.
                ImageSpan bitmapDrawable = new ImageSpan(getContext(), article.getLiveStatusEnum().getGfxId(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? DynamicDrawableSpan.ALIGN_CENTER : DynamicDrawableSpan.ALIGN_BASELINE);
                ssb.setSpan(bitmapDrawable, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                title = TextUtils.concat(ssb, title);
            }
            ((TextView) rootView.findViewById(R.id.article_title)).setText(title);

        }

        if (!TextUtils.isEmpty(article.getSubTitle())) {
            TextView snippet = rootView.findViewById(R.id.article_snippet);

            // Recipes move the subtitle below the author line. The top snippet is hidden first so
            // only one of the two shows.
            if (article.getType() == ArticleType.RECIPE) {
                snippet.setVisibility(View.GONE);
                snippet = rootView.findViewById(R.id.article_snippet_after_author);
            }

            snippet.setVisibility(View.VISIBLE);

            int fontSizeIndex = AppUtils.getNewFontSize(getActivity());
            // fontSizeIndex must be a valid row of deeplinkRanges. The first column of that row is
            // the text size.
            snippet.setTextSize(AppConstants.deeplinkRanges[fontSizeIndex][0] * 1f);
            snippet.setLineSpacing(AppUtils.getScaledTextSize(fontSizeIndex, getResources()), 1f);
            snippet.setText(HtmlUtils.htmlToSpannable(getActivity(), article.getSubTitle(), false));
            snippet.setLinksClickable(true);
            // Without LinkMovementMethod the links inside the spanned subtitle would not react to
            // taps.
            snippet.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            ViewFinder.setVisibilities(rootView, R.id.article_snippet, View.GONE, R.id.article_snippet_after_author, View.GONE);
        }

        rootView.findViewById(R.id.article_button_live_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.article_button_topic).setOnClickListener(this);

        StringUtils.setClickListeners(rootView, R.id.article_button_lnk, this, R.id.article_button_fig_data, this);
        rootView.findViewById(R.id.article_button_live).setOnClickListener(new ArticleActionListener(this, 12));

        // A banner needs every condition here at once. Live-post articles never get one.
        if (AppUtils.isNetworkAvailable(getActivity()) && AdsHelper.shouldShowPremiumInfoInHp() && !TextUtils.isEmpty(adUnitId) && article.canDisplayAds() && AppConstants.appConfiguration.isNexusEnable() && AppConstants.appConfiguration.isBannerArticleEnable() && !article.isLivePostEligible()) {
            ViewGroup mappedParent = (ViewGroup) ViewFinder.setVisibilityAndFind(R.id.article_separator, View.GONE, R.id.banner_ad, rootView);
            // The banner container is emptied before adding so that a rebind does not stack a
            // second ad block.
            mappedParent.removeAllViews();

            HtmlUtils.addAdBlock((ViewGroup) rootView.findViewById(R.id.banner_ad), adUnitId, 1, article, this, 1);
        } else {
            ViewGroup banner = rootView.findViewById(R.id.banner_ad);
            banner.removeAllViews();

            // Without a banner, the separator stays only for recipes and topics.
            if (article.getType() == ArticleType.RECIPE || article.getType() == ArticleType.TOPIC) {
                rootView.findViewById(R.id.article_separator).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.article_separator).setVisibility(View.GONE);
            }
        }

        if ((null != article.getMainMedia()) && (article.getMainMedia().getType() != MediaType.UNDEFINED)) {

            View clickable = rootView.findViewById((article.isMagazine()) ? R.id.main_media_legend_magazine_top_layout : R.id.clickable);
            // Premium articles with ads disallowed get a click action only for photos. Video and
            // slideshow media get no listener in that case.
            if (article.isPremium() && !AppUtils.isAdsAllowed()) {
                if (article.getMainMedia().getType() == MediaType.PHOTO) {
                    clickable.setOnClickListener(new ArticleActionListener(this, 19));
                }
            } else {
                switch (article.getMainMedia().getType()) {
                    case YOUTUBE:
                    case DAILYMOTION:
                    case VIDEO_FENBELIX:
                        clickable.setOnClickListener(new ArticleActionListener(this, 16));
                        break;
                    case SLIDE_SHOW:
                        clickable.setOnClickListener(new ArticleActionListener(this, 18));
                        break;
                    case PHOTO:
                        rootView.findViewById(R.id.clickable).setOnClickListener(new ArticleActionListener(this, 17));
                        break;
                    default:
                        break;
                }
            }

        }

        // Hotel articles never show either partner block.
        if ((null != article) && (null != article.getPartnerNew()) && article.getType() != ArticleType.HOTEL) {
            if (article.getPartnerNew().getMiddlePartner() != null) {
                TextView partnerName = (TextView) ViewFinder.setVisibilityAndFind(R.id.partner_top_layout, View.VISIBLE, R.id.partner_top, rootView);
                partnerName.setText(article.getPartnerNew().getMiddlePartner().getText());

                if (!TextUtils.isEmpty(article.getPartnerNew().getMiddlePartner().getImage())) {
                    final ImageView partnerImageView = rootView.findViewById(R.id.partner_image);
                    String imageUrl = AppUtils.buildImageUrl(article.getPartnerNew().getMiddlePartner().getImage(), 0, getResources().getDimensionPixelSize(R.dimen.article_partner_logo_height), false, true);
                    AppUtils.loadImage(partnerImageView, imageUrl, R.drawable.placeholder);

                    if (!TextUtils.isEmpty(article.getPartnerNew().getMiddlePartner().getLink())) {
                        rootView.findViewById(R.id.partner_image).setOnClickListener(new ArticleActionListener(this, 15));
                    }
                }
            } else {
                rootView.findViewById(R.id.partner_top_layout).setVisibility(View.GONE);
            }

            if (null != article.getPartnerNew().getTopPartner()) {
                TextView partner = (TextView) ViewFinder.setVisibilityAndFind(R.id.partner_above_title_layout, View.VISIBLE, R.id.partner_above_title, rootView);
                partner.setText(article.getPartnerNew().getTopPartner().getText());
            } else {
                rootView.findViewById(R.id.partner_above_title_layout).setVisibility(View.GONE);
            }

        } else {
            ViewFinder.setVisibilities(rootView, R.id.partner_above_title_layout, View.GONE, R.id.partner_top_layout, View.GONE);
        }


        if (null != restricedRootView) {
            if ((null != article) && (null != getActivity())) {
                List<String> summaryItems = article.getAllHeaders();
                // getAllHeaders is used without a null check, so it must return a list, possibly
                // empty.
                if (summaryItems.size() > 0) {
                    ViewFinder.setVisibilityAndFind(R.id.article_details_summary_layout, View.VISIBLE, R.id.article_details_summary_header_bottom_line, rootView).setVisibility(View.VISIBLE);

                    View parent = restricedRootView.findViewById(R.id.view_article_new_restricted_layout);

                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    ViewGroup container = (ViewGroup) rootView.findViewById(R.id.article_details_summary_visible_items);
                    ViewGroup hiddenContainer = (ViewGroup) rootView.findViewById(R.id.article_details_summary_not_visible_items);

                    hiddenContainer.setVisibility(View.GONE);

                    container.removeAllViews();
                    hiddenContainer.removeAllViews();
                    int i = 0;

                    // the first three headers stay visible, the rest go to the hidden container
                    for (String item : summaryItems) {
                        View child = inflater.inflate(R.layout.view_article_details_summary_item, container, false);
                        child.findViewById(R.id.article_details_summary_item_line).setVisibility(View.GONE);
                        ((TextView) child.findViewById(R.id.article_details_summary_item_text)).setText(Html.fromHtml(item));
                        child.findViewById(R.id.article_details_summary_item_clickable).setOnClickListener(new HeaderClickListener(this, item, 1));
                        container.addView(child);

                        // Rows go to the visible container until the third one has been added.
                        // After that every further header goes into the hidden container, which
                        // was set GONE above. The map keeps the first entry for a given header
                        // text, so duplicate headers still get their own rows but all map to the
                        // restricted layout.
                        if(++i == 3) container = hiddenContainer;
                        if (clickableLinks.get(item) == null) clickableLinks.put(item, parent);
                    }
                    // "Show more" appears only when some headers went into the hidden container,
                    // that is beyond three.
                    if (summaryItems.size() > 3) {
                        rootView.findViewById(R.id.article_details_summary_show_more_clickable).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.article_details_summary_show_more_clickable).setVisibility(View.GONE);
                    }
                } else {
                    rootView.findViewById(R.id.article_details_summary_layout).setVisibility(View.GONE);
                }
            }
        }

        boolean isRefreshEnabled = AppConstants.adsEnabled;

        if ((null != article) && (null != getActivity()) && AppConstants.appConfiguration.isOtherAppButtonEnabled()) {
            OtherApps currentOtherApp = null;
            // The first enum value whose domain equals the article domain wins. equals is called
            // on the enum's domain, so the article domain may be null but the enum's may not.
            for (OtherApps otherApp : OtherApps.values()) {
                if (otherApp.getDomain().equals(article.getDomain())) {
                    currentOtherApp = otherApp;
                    break;
                }
            }

            // The per-app counter goes up on every bind that matches a domain, whether or not the
            // promo ends up shown.
            int clicks = 0;
            if (currentOtherApp != null) {
                SharedPreferences settings = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", 0);
                clicks = settings.getInt(currentOtherApp.getPrefName(), 0);
                settings.edit().putInt(currentOtherApp.getPrefName(), (clicks + 1)).apply();
            }

            // The count read before the increment decides: the promo shows on the 1st, 6th, 11th
            // bind and so on (counts 0, 5, 10). It never shows while the app is installed, but the
            // counter still advances.
            if ((currentOtherApp != null) && !AppUtils.isPackageInstalled(getActivity(), currentOtherApp.getPackageName()) && (clicks % 5 == 0)) {
                ImageView gfx = (ImageView) ViewFinder.setVisibilityAndFind(R.id.other_app_layout, 0, R.id.other_app_gfx, rootView);
                gfx.setImageResource(currentOtherApp.getIconId());

                TextView text = rootView.findViewById(R.id.other_app_text);
                text.setText(getString(R.string.article_other_apps, currentOtherApp.getAppName()));

                rootView.findViewById(R.id.other_app_clickable).setOnClickListener(new ClickDispatcher3(8, this, currentOtherApp));

            } else {
                rootView.findViewById(R.id.other_app_layout).setVisibility(View.GONE);
            }
        }

        // Without a poll the poll section is hidden so that an earlier bind's poll does not
        // linger.
        if ((null != article) && (null != article.getPoll())) {
            rootView.findViewById(R.id.poll_section).setVisibility(View.VISIBLE);
            ReaderHelpers.bindPollView(getActivity(), LayoutInflater.from(getActivity()), rootView.findViewById(R.id.poll_section), article.getPoll(), false, "Article", true);
        } else {
            rootView.findViewById(R.id.poll_section).setVisibility(View.GONE);
        }

        bindLiveMatchView(rootView);

        String authorsString = article.getAuthorsString();
        String newAuthorsString = article.getNewAuthorsString(getString(R.string.author_color));
        long lastUpdated = article.getModifiedTimestamp();
        long firstPublised = article.getCreatedTimestamp();

        //if one of two is not set, set it equal to another
        if (lastUpdated == 0) {
            lastUpdated = firstPublised;
        }

        if (firstPublised == 0) {
            firstPublised = lastUpdated;
        }

        showSubscribeDialog(rootView, true, "articleHeader");
        hideChefSubscribe(rootView);

        if ((getView() != null) && (null != article)) {
            if (article.isLivePostEligible() && ((article.getLiveStatusEnum() == LiveStatus.LIVE) || (article.getLiveStatusEnum() == LiveStatus.SCHEDULED)) && (article.getPostsData() != null) && !TextUtils.isEmpty(article.getPostsData().getExternalId())) {
                SharedPreferences settings = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.live_post_save", 0);
                // The switch starts checked only if this live post's external id is stored in the
                // live-post preferences and notifications are enabled for the app.
                boolean needToBeChecked = settings.contains(article.getPostsData().getExternalId()) && AppUtils.areNotificationsEnabled(getActivity());

                ((Switch) ViewFinder.setVisibilityAndFind(R.id.live_post_subscribe_layout, 0, R.id.live_post_subscribe_switch, rootView)).setOnCheckedChangeListener(null);
                ((Switch) rootView.findViewById(R.id.live_post_subscribe_switch)).setChecked(needToBeChecked);
                ((Switch) rootView.findViewById(R.id.live_post_subscribe_switch)).setOnCheckedChangeListener(new CheckedChangeHandler(0, this, settings));
            } else {
                // The subscribe switch exists only for live or scheduled live posts that carry an
                // external id.
                rootView.findViewById(R.id.live_post_subscribe_layout).setVisibility(View.GONE);
            }
        }


        // Authors show unless the article is a recipe with a named chef.
        if (!TextUtils.isEmpty(authorsString) && (article.getType() != ArticleType.RECIPE || article.getRecipe() == null || TextUtils.isEmpty(article.getRecipe().getChef()))) {
            if (article.isPartnerArticle() && (article.getType() != ArticleType.HOTEL)) {
                ViewFinder.setVisibilities(rootView, R.id.article_authors, View.GONE, R.id.article_authors_partner_layout, View.VISIBLE);

                if (null != newAuthorsString && !TextUtils.isEmpty(newAuthorsString)) {
                    ((TextView) rootView.findViewById(R.id.article_authors_partner)).setText(Html.fromHtml(newAuthorsString));
                } else {
                    ((TextView) rootView.findViewById(R.id.article_authors_partner)).setText(getString(R.string.author_partner, authorsString));
                }
            } else {
                ViewFinder.setVisibilities(rootView, R.id.article_authors, View.VISIBLE, R.id.article_authors_partner_layout, View.GONE);

                TextView authorView = (TextView) rootView.findViewById(R.id.article_authors);

                final HashMap mentions = new HashMap();
                final String theme = getString(R.string.author_color);
                Spannable text;
                List<StructuredSignature> signatures = article.getStructuredSignature();
                if ((null != signatures) && !signatures.isEmpty()) {
                    StringBuilder signature = new StringBuilder();
                    for (StructuredSignature mention : signatures) {
                        // Invalid mentions are skipped. Each kept mention is followed by one
                        // space.
                        if (!mention.isValid()) continue;
                        // Plain content is appended as raw HTML without a link.
                        if (!TextUtils.isEmpty(mention.getContent())) {
                            signature.append(mention.getContent());
                            signature.append(" ");
                        } else if (!TextUtils.isEmpty(mention.getSignature())) {
                            String sig = "<b>" + mention.getSignature() + "</b>";
                            // A signature is bolded always but coloured and linked only when the
                            // mention has an id.
                            if (!TextUtils.isEmpty(mention.getId())) {
                                sig = linkifyAuthor("<font color=\"" + theme + "\">" + sig + "</font>", new Author(AuthorType.JOURNALIST, mention.getSignature(), mention.getId()), mentions);
                            }
                            signature.append(sig);
                            signature.append(" ");
                        } else {
                            // Null or empty name parts are dropped: "Ann" plus null gives "Ann",
                            // and "Ann" plus "Lee" gives "Ann Lee".
                            String fullname = Stream.of(mention.getFirstName(), mention.getLastName()).filter(s -> s != null && !s.isEmpty()).collect(Collectors.joining(" "));
                            signature.append(linkifyAuthor(fullname, new Author(AuthorType.JOURNALIST, fullname, mention.getId()), mentions));
                        }
                    }
                    // The editorial source is added only when structured signatures exist.
                    if (!TextUtils.isEmpty(article.getEditorialSource())) {
                        signature.append("par <b>");
                        signature.append(article.getEditorialSource());
                        signature.append("</b>");
                    }

                    // When every mention was invalid, the text falls back to the plain author
                    // list.
                    if (signature.length() > 0) {
                        text = toClickableHtml(signature.toString(), mentions);
                    } else {
                        ArrayList<String> sigArray = new ArrayList<>();
                        for (Author author : article.getAuthors()) {
                            if (!TextUtils.isEmpty(author.getName())) {
                                final String link = linkifyAuthor(author.getName(), author, mentions);
                                sigArray.add(link);
                            }
                        }
                        // With no named authors, the single-author string uses getAuthorsString,
                        // which the check above already requires to be non-empty.
                        text = toClickableHtml(sigArray.size() > 1 ? getString(R.string.author_multi, theme, TextUtils.join(", ", sigArray.subList(0, sigArray.size() - 1)), ViewFinder.subListFrom(1, sigArray)) : getString(R.string.author_single, theme, sigArray.isEmpty() ? article.getAuthorsString() : sigArray.get(0)), mentions);
                    }
                } else {
                    ArrayList<String> sigArray = new ArrayList<>();
                    for (Author author : article.getAuthors()) {
                        if (!TextUtils.isEmpty(author.getName())) {
                            final String link = linkifyAuthor(author.getName(), author, mentions);
                            sigArray.add(link);
                        }
                    }
                    // Same author-list rendering as the fallback above, used when there are no
                    // structured signatures.
                    text = toClickableHtml(sigArray.size() > 1 ? getString(R.string.author_multi, theme, TextUtils.join(", ", sigArray.subList(0, sigArray.size() - 1)), ViewFinder.subListFrom(1, sigArray)) : getString(R.string.author_single, theme, sigArray.isEmpty() ? article.getAuthorsString() : sigArray.get(0)), mentions);
                }

                // The view's own click listener is cleared so that taps reach only the link spans.
                authorView.setOnClickListener(null);
                authorView.setText(text);
                authorView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {

            ViewFinder.setVisibilities(rootView, R.id.article_authors, View.GONE, R.id.article_authors_partner_layout, View.GONE);
        }

        bindRecipeDetails(rootView, restricedRootView);

        rootView.findViewById(R.id.article_details_madame_layout).setVisibility(article.isMadameDomain() ? View.GONE : View.GONE);
        // The editor-source line shows only when there is no new-style authors string.
        if (!TextUtils.isEmpty(article.getEditorialSource()) && TextUtils.isEmpty(newAuthorsString)) {
            TextView editorialSource = (TextView) ViewFinder.setVisibilityAndFind(R.id.article_editor_source, View.VISIBLE, R.id.article_editor_source, rootView);
            editorialSource.setText(Html.fromHtml(getString(R.string.new_article_editor_source, article.getEditorialSource())));
        } else {
            rootView.findViewById(R.id.article_editor_source).setVisibility(View.GONE);
        }

        // Recipes never show a date.
        if ((firstPublised > 0) && (article.getType() != ArticleType.RECIPE)) {
            // The "updated" wording is used only when the update is strictly later than the
            // creation time.
            if (lastUpdated > firstPublised) {
                ((TextView) rootView.findViewById(R.id.article_date)).setText(getString(R.string.new_article_date_created_updated, formatDate(firstPublised), formatDate(lastUpdated)));
            } else {
                ((TextView) rootView.findViewById(R.id.article_date)).setText(getString(R.string.new_article_date_created, formatDate(firstPublised)));
            }
        } else {
            rootView.findViewById(R.id.article_date).setVisibility(View.GONE);
        }

        if (AppConstants.isProduction && (null != article) && (article.getPriority() == PriorityType.URGENT) && (getActivity() != null) && (rootView != null)) {
            SharedPreferences sp = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", 0);
            boolean isEnabled = AppUtils.isPushNotificationEnabled(getActivity());
            // The notification level defaults to 3 when it was never stored. Any level of 1 or
            // more, together with enabled pushes, counts as enabled.
            int sliderPosition = sp.getInt("fr.fentefen.lefigarov3.settings.notifications.new_level", 3);
            boolean shouldNotificationBeEnabled = isEnabled && (sliderPosition >= 1);

            // once the switch has been shown it keeps being shown
            if (shouldNotificationBeEnabled && !isLiveUpdateEnabled) {
                rootView.findViewById(R.id.article_details_activate_notifications_layout).setVisibility(View.GONE);
            } else {
                // From here on this fragment keeps showing the switch on later binds, even once
                // notifications become enabled.
                isLiveUpdateEnabled = true;
                ((Switch) ViewFinder.setVisibilityAndFind(R.id.article_details_activate_notifications_layout, 0, R.id.article_details_activate_notifications_switch, rootView)).setOnCheckedChangeListener(null);
                ((Switch) rootView.findViewById(R.id.article_details_activate_notifications_switch)).setChecked(shouldNotificationBeEnabled);
                ((Switch) rootView.findViewById(R.id.article_details_activate_notifications_switch)).setOnCheckedChangeListener(new NotificationSwitchListener(this, sp, sliderPosition));
            }
        }

        // Live articles that are not live-post eligible get the live button instead of inline
        // posts.
        if (article.getType() == ArticleType.LIVE && !article.isLivePostEligible()) {
            rootView.findViewById(R.id.article_button_live_layout).setVisibility(View.VISIBLE);

            // Auto-opening the live view happens once per activity, and only for the article the
            // activity was opened with. The flag is set before posting, so a later rebind does not
            // post the task again.
            if ((getActivity() != null) && (getActivity() instanceof ArticleActivity) && ((ArticleActivity) getActivity()).articleId != null && ((ArticleActivity) getActivity()).articleId.equals(article.getId()) && !((ArticleActivity) getActivity()).liveOpened) {
                ((ArticleActivity) getActivity()).liveOpened = true;
                // The task runs on the UI thread at least 50 ms later, after the current bind and
                // layout have finished.
                rootView.findViewById(R.id.article_button_live).postDelayed(new LiveUpdateTask(this, 0), 50);
            }
        }

        if (article.getType() == ArticleType.TOPIC) {
            rootView.findViewById(R.id.article_button_topic_layout).setVisibility(View.VISIBLE);
        } else if (article.getType() == ArticleType.FIG_DATA) {
            rootView.findViewById(R.id.article_button_fig_data_layout).setVisibility(View.VISIBLE);
        }
    }

}
