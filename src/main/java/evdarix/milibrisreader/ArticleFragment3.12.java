package evdarix.milibrisreader;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType;
import fr.fentefen.lefigarov3.data.model.graphql.CrossLink;
import fr.fentefen.lefigarov3.data.model.graphql.Link;
import fr.fentefen.lefigarov3.data.model.graphql.hotel.Hotel;
import fr.fentefen.lefigarov3.data.model.graphql.livescore.ArticleDetailsMatch;

import java.util.ArrayList;

public class ArticleFragment3 extends BaseFragment implements ArticleViewCallbacks,
        View.OnClickListener, ShareCapable, TBLRecommendationRequestCallback, DataLoadable, ContentLoadListener,
        LifecycleAware, ArticleDataRequester, FragmentRefreshListener {

    public Article article;

    /**
     * Elements are cast to CrossLink when the cross-links are bound.
     */
    public final ArrayList bannerItems = new ArrayList();

    public boolean isCommentsOpen = false;

    public SubscriptionGroup tracker = new SubscriptionGroup();
    public boolean crossLinksLoaded = false;

    public final boolean[] milestoneReached = new boolean[3];

    public boolean autoRefresh = true;

    public ArticleDetailsMatch currentMatch = null;

    public final void bindHotelDetails() {
        // Nothing is bound while the fragment has no activity or view, or no article is set.
        if (getActivity() == null || getView() == null || article == null) {
            return;
        }
        // Without hotel data, all three hotel blocks are hidden and the generic "more" block
        // shown. Each path sets visibility explicitly rather than relying on what an earlier bind
        // left.
        if (article.getType() != ArticleType.HOTEL || article.getHotel() == null) {
            getView().findViewById(R.id.hotel_top_score_part).setVisibility(View.GONE);
            getView().findViewById(R.id.hotel_bottom_booking_layout).setVisibility(View.GONE);
            getView().findViewById(R.id.hotel_recommended_layout).setVisibility(View.GONE);
            getView().findViewById(R.id.article_new_more).setVisibility(View.VISIBLE);
            return;
        }
        Hotel hotel = article.getHotel();

        if (!TextUtils.isEmpty(hotel.getName())) {
            getView().findViewById(R.id.hotel_name).setVisibility(View.VISIBLE);
            ((TextView) getView().findViewById(R.id.hotel_name)).setText(hotel.getName());
        } else {
            StringUtils.setViewVisibility(this, R.id.hotel_name, View.GONE);
        }

        String score = hotel.getScore();
        if (!TextUtils.isEmpty(score)) {
            getView().findViewById(R.id.hotel_top_score_part).setVisibility(View.VISIBLE);
            ((TextView) getView().findViewById(R.id.hotel_top_score)).setText(score);
        } else {
            StringUtils.setViewVisibility(this, R.id.hotel_top_score_part, View.GONE);
        }

        // The booking block needs a booking URL or a phone number. On every path it and
        // article_new_more are set to opposite visibility.
        if ((hotel.getBookingLink() != null && !TextUtils.isEmpty(hotel.getBookingLink().getUrl())) || !TextUtils.isEmpty(hotel.getBookingPhone())) {
            getView().findViewById(R.id.hotel_bottom_booking_layout).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.article_new_more).setVisibility(View.GONE);

            if (!TextUtils.isEmpty(hotel.getBookingPhone())) {
                getView().findViewById(R.id.hotel_reservation_phone_layout).setVisibility(View.VISIBLE);
                ((TextView) getView().findViewById(R.id.hotel_reservation_phone)).setText(hotel.getBookingPhone());
                // The last argument tells HotelClickListener which action this is: 0 here for the
                // phone row, 1 below for the booking button.
                getView().findViewById(R.id.hotel_reservation_phone_layout).setOnClickListener(new HotelClickListener(this, hotel, 0));
            } else {
                StringUtils.setViewVisibility(this, R.id.hotel_reservation_phone_layout, View.GONE);
            }

            StringUtils.setViewVisibility(this, R.id.hotel_reservation_info, View.GONE);
            if (article.getPartnerNew() != null && article.getPartnerNew().getTopPartner() != null) {
                getView().findViewById(R.id.hotel_reservation_info).setVisibility(View.VISIBLE);
                ((TextView) getView().findViewById(R.id.hotel_reservation_info)).setText(getResources().getString(R.string.hotel_reservation_info, article.getPartnerNew().getTopPartner().getText()));
            } else {
                StringUtils.setViewVisibility(this, R.id.hotel_reservation_info, View.GONE);
            }

            if (hotel.getBookingLink() != null && !TextUtils.isEmpty(hotel.getBookingLink().getUrl())) {
                getView().findViewById(R.id.hotel_reservation_button_layout).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.hotel_reservation_button_clickable).setOnClickListener(new HotelClickListener(this, hotel, 1));
                // An empty link title keeps the button's layout text.
                if (!TextUtils.isEmpty(hotel.getBookingLink().getTitle())) {
                    ((TextView) getView().findViewById(R.id.hotel_reservation_button)).setText(hotel.getBookingLink().getTitle());
                }
            } else {
                StringUtils.setViewVisibility(this, R.id.hotel_reservation_button_layout, View.GONE);
            }
        } else {
            getView().findViewById(R.id.hotel_bottom_booking_layout).setVisibility(View.GONE);
            getView().findViewById(R.id.article_new_more).setVisibility(View.VISIBLE);
        }

        // The header's singular or plural form follows the raw list size, counted before invalid
        // links are skipped below. Two entries with one missing a URL still get the plural header
        // over a single item.
        if (article.getRecommendedArticles() != null && article.getRecommendedArticles().size() > 0) {
            getView().findViewById(R.id.hotel_recommended_layout).setVisibility(View.VISIBLE);

            ((TextView) getView().findViewById(R.id.hotel_recommended_header)).setText(
                    article.getRecommendedArticles().size() > 1 ?
                            R.string.hotel_recommended_many :
                            R.string.hotel_recommended_one);

            LayoutInflater inflater = LayoutInflater.from(getActivity());
            ViewGroup container = (ViewGroup) getView().findViewById(R.id.hotel_recommended_items);
            // Cleared first so binding again does not duplicate the recommended items.
            container.removeAllViews();

            // Images are requested at full screen width, with 0 passed for the height.
            int screenWidth = AppUtils.getScreenWidth(getActivity());
            View hotelItem;
            for (Link link : article.getRecommendedArticles()) {
                // Entries without a title or URL add no view at all.
                if (link == null || TextUtils.isEmpty(link.getTitle()) || TextUtils.isEmpty(link.getUrl())) {
                    continue;
                }
                hotelItem = inflater.inflate(R.layout.view_hotel_recommended_single, container, false);
                if (!TextUtils.isEmpty(link.getImageUrl())) {
                    AppUtils.loadImage((ImageView) hotelItem.findViewById(R.id.hotel_recommended_image),
                            AppUtils.buildImageUrl(link.getImageUrl(), screenWidth, 0, false, false),
                            R.drawable.placeholder);
                } else {
                    hotelItem.findViewById(R.id.hotel_recommended_image).setVisibility(View.GONE);
                }
                hotelItem.findViewById(R.id.hotel_recommended_clickable).setOnClickListener(new LinkClickListener(this, link, 0));

                // The title is parsed as HTML before the score is appended. TextUtils.concat keeps
                // the spans of both parts.
                CharSequence hotelTitle = new SpannableString(Html.fromHtml(link.getTitle()));
                if (!TextUtils.isEmpty(link.getHotelScore())) {
                    // Score appended to the title with its own font, size and colour
                    String scoreText = "\u00a0\u266a\u00a0" + link.getHotelScore();
                    SpannableStringBuilder scoreBuilder = new SpannableStringBuilder(scoreText);
                    // Each span covers the whole score text, from 0 to its length, with no flags.
                    scoreBuilder.setSpan(new CustomTypefaceSpan(FontUtils.getFont(getContext(),
                            R.font.sourcesanspro_semibold)), 0, scoreText.length(), 0);
                    scoreBuilder.setSpan(new AbsoluteSizeSpan(getResources()
                            .getDimensionPixelSize(R.dimen.default_text_medium_size)), 0, scoreText.length(), 0);
                    scoreBuilder.setSpan(new ForegroundColorSpan(getResources()
                            .getColor(R.color.hotel_review_score, null)), 0, scoreText.length(), 0);
                    hotelTitle = TextUtils.concat(hotelTitle, scoreBuilder);
                }
                ((TextView) hotelItem.findViewById(R.id.hotel_recommended_title)).setText(hotelTitle);

                String snippet = link.getSnippet();
                if (!TextUtils.isEmpty(snippet)) {
                    ((TextView) ViewFinder.setVisibilityAndFind(R.id.hotel_recommended_snippet, 0,
                            R.id.hotel_recommended_snippet, hotelItem)).setText(Html.fromHtml(snippet));
                } else {
                    hotelItem.findViewById(R.id.hotel_recommended_snippet).setVisibility(View.GONE);
                }

                int price = link.getHotelPrice();
                Link bookLink = link.getHotelBookCta();
                // A price of zero or less counts as no price. The button goes only when there is
                // neither a positive price nor a booking link with a URL.
                if (price <= 0 && (bookLink == null || TextUtils.isEmpty(bookLink.getUrl()))) {
                    hotelItem.findViewById(R.id.hotel_recommended_button).setVisibility(View.GONE);
                } else {
                    // At least one of price or booking link is present here, and each part is
                    // hidden on its own below.
                    hotelItem.findViewById(R.id.hotel_recommended_reserve_layout).setVisibility(View.VISIBLE);
                    if (price > 0) {
                        ((TextView) ViewFinder.setVisibilityAndFind(R.id.hotel_recommended_price_layout, 0,
                                R.id.hotel_recommended_price, hotelItem)).setText(
                                getString(R.string.hotel_recommended_price, price));
                    } else {
                        hotelItem.findViewById(R.id.hotel_recommended_price_layout).setVisibility(View.GONE);
                    }
                    if (bookLink != null && !TextUtils.isEmpty(bookLink.getUrl())) {
                        ViewFinder.setVisibilityAndFind(R.id.hotel_recommended_button, 0,
                                R.id.hotel_recommended_reserve, hotelItem).setOnClickListener(
                                new LinkClickListener(this, bookLink, 1));
                    } else {
                        hotelItem.findViewById(R.id.hotel_recommended_button).setVisibility(View.GONE);
                    }
                }

                container.addView(hotelItem);
            }
        } else {
            StringUtils.setViewVisibility(this, R.id.hotel_recommended_layout, View.GONE);
        }

        ((TextView) getView().findViewById(R.id.hotel_pop_up_info)).setLinksClickable(true);
        ((TextView) getView().findViewById(R.id.hotel_pop_up_info)).setText(HtmlUtils.htmlToSpannable(getActivity(), getString(R.string.hotel_pop_up_info), false));
        ((TextView) getView().findViewById(R.id.hotel_pop_up_info)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final void bindCrossLinks2() {
        // Returns before clearing the placeholder, so an empty bannerItems list leaves whatever
        // the placeholder already held. Any other failed check also changes nothing.
        if (article == null
                || getActivity() == null
                || getActivity().isDestroyed()
                || getView() == null
                || getView().findViewById(R.id.article_cross_link_in_content_placeholder) == null
                || bannerItems.size() <= 0
                || getView() == null) {
            return;
        }

        ViewGroup container = (ViewGroup) getView().findViewById(R.id.article_cross_link_in_content_placeholder);
        // Cleared so each bind replaces the cross-link block instead of stacking another one.
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        container.addView(inflater.inflate(R.layout.view_article_details_crosslink_special_main, container, false));
        // ArticleActionListener is keyed by action code: 8 for the service header, 9 for the
        // "more" control below.
        getView().findViewById(R.id.crosslink_special_service).setOnClickListener(new ArticleActionListener(this, 8));

        ViewGroup visibleItemContainer = (ViewGroup) getView().findViewById(R.id.crosslink_special_visible_items);
        ViewGroup invisibleItemContainer = (ViewGroup) getView().findViewById(R.id.crosslink_special_not_visible_items);
        int i = 0;

        CrossLink banner;
        View crosslinkView;
        ViewGroup itemContainer;
        for (Object object : bannerItems) {
            // bannerItems is a raw list, so every element must be a CrossLink or this cast throws
            // ClassCastException.
            banner = (CrossLink) object;
            // The first three items are shown, the rest go behind "more"
            itemContainer = i < 3 ? visibleItemContainer : invisibleItemContainer;
            crosslinkView = inflater.inflate(R.layout.article_detail_view_crosslink_special_single_item, itemContainer, false);

            // The first item gets no separator above it.
            if (i == 0) {
                crosslinkView.findViewById(R.id.separator).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(banner.getImageUrl())) {
                // The same dimension is used for width and height, so the image request is square.
                int size = crosslinkView.getResources().getDimensionPixelSize(R.dimen.article_crosslink_special_image_size);
                AppUtils.loadImage((ImageView) ViewFinder.setVisibilityAndFind(R.id.gfx, 0, R.id.gfx, crosslinkView),
                        AppUtils.buildImageUrl(banner.getImageUrl(), size, size, true, true),
                        R.drawable.placeholder);
            } else {
                // INVISIBLE keeps the image's layout space, whereas GONE would drop it.
                crosslinkView.findViewById(R.id.gfx).setVisibility(View.INVISIBLE);
            }

            ((TextView) crosslinkView.findViewById(R.id.title)).setText(banner.getTitle());

            crosslinkView.findViewById(R.id.clickable).setOnClickListener(new ShareClickListener(this, banner, 0));

            itemContainer.addView(crosslinkView);
            i++;
        }
        // The "more" control and the fade are shown only when at least one item went to the hidden
        // container, so at least 4 banners are needed.
        if (i > 3) {
            getView().findViewById(R.id.crosslink_special_more).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.crosslink_special_fade).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.crosslink_special_more).setOnClickListener(new ArticleActionListener(this, 9));
        }

    }

    /**
     * The refresh delay depends on the match state: 60 s when live, 45 s when starting soon,
     * otherwise 180 s.
     */
    public final void showMatch(ArticleDetailsMatch match) {
        if (match != null) {
            currentMatch = match;
            bindLiveMatchView(getView());
            if (match.isLive()) {
                // Delays are in milliseconds; 60 * 1000L is 60000 ms.
                scheduleRefresh(60 * 1000L);
            } else if (match.isStartingSoon()) {
                scheduleRefresh(45 * 1000L);
            } else {
                scheduleRefresh(180 * 1000L);
            }
        } else {
            scheduleRefresh(60 * 1000L);
        }
    }

}
