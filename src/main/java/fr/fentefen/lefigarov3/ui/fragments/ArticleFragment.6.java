package fr.fentefen.lefigarov3.ui.fragments;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.loader.app.LoaderManager;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsListener;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;

import fr.fentefen.articledetails.R;
import fr.fentefen.lefigarov3.ArticleCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.communication.GraphQLRestClient;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType;
import fr.fentefen.lefigarov3.data.model.graphql.CrossLink;
import fr.fentefen.lefigarov3.data.model.graphql.CrossLinkPosition;
import fr.fentefen.lefigarov3.data.model.graphql.Link;
import fr.fentefen.lefigarov3.data.model.graphql.helper.CrossLinkResourceResponse;
import fr.fentefen.lefigarov3.data.model.graphql.hotel.Hotel;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.helpers.OnePlusXHostListener;
import fr.fentefen.lefigarov3.helpers.SummaryHost;
import fr.fentefen.lefigarov3.ui.activities.helper.ArticleFragmentHostActivity;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.ui.activities.helper.SnackMessageSimplified;
import fr.fentefen.lefigarov3.ui.fragments.helpers.FragmentVisibility;
import fr.fentefen.lefigarov3.ui.views.CustomTypefaceSpan;
import fr.fentefen.lefigarov3.ui.views.article.ArticleBodyBuilder;
import fr.fentefen.lefigarov3.utils.ArticleActivityHelper;
import fr.fentefen.lefigarov3.utils.BaseActivityHelper;
import fr.fentefen.lefigarov3.utils.UtilsBase;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticleFragment extends BaseFragment
        implements LoaderManager.LoaderCallbacks, View.OnClickListener, FragmentVisibility,
        TBLRecommendationRequestCallback, OnePlusXHostListener, SummaryHost,
        RecommendationsListener, SnackMessageSimplified {

    private Article mArticle;

    private long mOriginalCategory;
    private int mArticleFrom;

    private List<CrossLink> mCrossLinks;
    private List<CrossLink> mInContentCrossLinks;
    private List<CrossLink> mBottomCrossLinks;

    private void proceedWithCrossLinkCall() {
        if (mArticle != null && getActivity() != null && !getActivity().isDestroyed() && getView() != null && getView().findViewById(R.id.article_cross_link_placeholder) != null &&  ArticleCommons.IS_CROSS_LINK_ENABLED) {
            // If any list already holds links, they are rendered from memory and no new request is
            // made. Only when all three are empty does the fragment query the server.
            if (mCrossLinks.size() > 0 || mBottomCrossLinks.size() > 0 || mInContentCrossLinks.size() > 0) {
                proceedWithCrossLinkView();
                addBottomCrossLinks();
                proceedWithInContentCrossLinkView();
            } else {
                // The request body is a JSON object with a single "url" field holding the article
                // URL after trimUrlFromParams.
                Call<CrossLinkResourceResponse> crossLinkCall = GraphQLRestClient.getRestGraphQL().getCrossLink(String.format("{\n\"url\": \"%s\"}", UtilsBase.trimUrlFromParams(mArticle.getUrl())));

                crossLinkCall.enqueue(new Callback<CrossLinkResourceResponse>() {
                    @Override
                    public void onFailure(Call<CrossLinkResourceResponse> call, Throwable t) {
                        // A failed request only logs, so no cross-link block appears.
                        Log.d("", "");
                    }

                    @Override
                    public void onResponse(Call<CrossLinkResourceResponse> call, Response<CrossLinkResourceResponse> response) {
                        if (response.body() != null) {
                            List<CrossLink> responseArticleList = response.body().getCrossLinks();
                            // A null body or an empty list leaves the existing lists and views
                            // untouched.
                            if (responseArticleList.size() > 0) {
                                ArticleFragment.getCrossLinks(ArticleFragment.this).clear();
                                ArticleFragment.getBottomCrossLinks(ArticleFragment.this).clear();
                                for (CrossLink link : responseArticleList) {
                                    // Links with any other position are dropped.
                                    if (link.getPosition() == CrossLinkPosition.AFTER_FIRST_PARAGRAPH) {
                                        ArticleFragment.getCrossLinks(ArticleFragment.this).add(link);
                                    } else if (link.getPosition() == CrossLinkPosition.END_OF_RECOMMENDED_CONTENT) {
                                        ArticleFragment.getBottomCrossLinks(ArticleFragment.this).add(link);
                                    } else if (link.getPosition() == CrossLinkPosition.IN_CONTENT) {
                                        ArticleFragment.getInContentCrossLinks(ArticleFragment.this).add(link);
                                    }
                                }
                                // The three lists are fully sorted before any view is built. This
                                // matters because proceedWithCrossLinkView reads the in-content
                                // list size to decide its bottom padding. The render methods
                                // re-check the activity and view, since this callback can arrive
                                // after the fragment has lost them.
                                ArticleFragment.callProceedWithCrossLinkView(ArticleFragment.this);
                                ArticleFragment.triggerBottomCrossLinks(ArticleFragment.this);
                                ArticleFragment.callProceedWithInContentCrossLinkView(ArticleFragment.this);
                            }
                        }
                    }
                });
            }
        }
    }

    private void proceedWithCrossLinkView() {
        // This method does nothing unless there is at least one top cross link. The placeholder is
        // emptied first so that repeat calls replace the block instead of stacking copies.
        if (mArticle != null  && getActivity() != null && !getActivity().isDestroyed() && getView() != null && getView().findViewById(R.id.article_cross_link_placeholder) != null && mCrossLinks.size() > 0) {
            ((ViewGroup) getView().findViewById(R.id.article_cross_link_placeholder)).removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(getActivity());
            final ViewGroup view = (ViewGroup) inflater.inflate(R.layout.view_article_cross_link_layout, (ViewGroup) getView().findViewById(R.id.article_cross_link_placeholder), false);

            final ViewGroup dots = (ViewGroup) view.findViewById(R.id.article_cross_link_more_items_dots);
            final ViewGroup container;
            // One link uses the single-item layout with no dots. Two or more use the horizontal
            // carousel with position dots.
            if (mCrossLinks.size() == 1) {
                container = view.findViewById(R.id.article_cross_link_single_item);
                view.findViewById(R.id.article_cross_link_single_item).setVisibility(View.VISIBLE);
            } else {
                container = view.findViewById(R.id.article_cross_link_more_items);
                view.findViewById(R.id.article_cross_link_more_items_layout).setVisibility(View.VISIBLE);
                final HorizontalScrollView scrollView = view.findViewById(R.id.article_cross_link_more_items_scroll);

                scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
                    // Worked example: content 1500 px wide in a 1000 px viewport gives
                    // maximumScroll 500; with 5 dots, oneDotSize is 500 / 4 = 125, and scrollX 190
                    // selects (190 + 62) / 125 = 2, the third dot. When the content fits the
                    // viewport the result is zero or negative and no dot changes.
                    int maximumScroll = scrollView.getChildAt(0).getWidth() - scrollView.getWidth();
                    if (maximumScroll > 0) {
                        // At least two dots are needed because the divisor below is the dot count
                        // minus one.
                        if (dots.getChildCount() > 1) {
                            // Scroll distance covered by one dot
                            int oneDotSize = maximumScroll / (dots.getChildCount() - 1);
                            // Current position on horizontal scroll
                            int position = scrollView.getScrollX();
                            // Adding half a dot to be in the middle of current dot
                            int index = (position + oneDotSize / 2) / oneDotSize;

                            // Setting actual dot as selected
                            for (int i = 0; i < dots.getChildCount(); i++) {
                                dots.getChildAt(i).setSelected(i == index);
                            }
                        }
                    }
                });
                // On tablets, fewer than 4 links are assumed to fit without scrolling, so the dots
                // are hidden. The scroll listener is still attached.
                if (CommonsBase.sIsTabletVersion && mCrossLinks.size() < 4) {
                    dots.setVisibility(View.GONE);
                }
            }
            // At most 5 cross links are rendered. Dots are added only in the carousel case, one
            // per rendered item, so the dot count is min(size, 5) and matches what the scroll
            // maths above divides by.
            for (int i = 0; i < 5 && i < mCrossLinks.size(); i++) {
                final CrossLink crossLink = mCrossLinks.get(i);
                View listItem = inflater.inflate(R.layout.view_article_cross_link_item, view, false);

                if (mCrossLinks.size() > 1) {
                    ViewGroup.LayoutParams layoutParams = listItem.getLayoutParams();
                    // In the carousel each item gets a fixed width so several sit side by side.
                    // The layout params exist because the item was inflated against a parent
                    // without being attached.
                    layoutParams.width = getResources().getDimensionPixelSize(R.dimen.article_cross_link_item_width);

                    View dot = inflater.inflate(R.layout.view_article_cross_link_dot, dots, false);
                    // The first dot starts selected, matching scroll position 0.
                    dot.setSelected(i == 0);
                    dots.addView(dot);
                }

                // String.valueOf turns a null title into the text "null" rather than throwing.
                String crossLinkTitle = String.valueOf(crossLink.getTitle());

                // The premium marker is added only when the link is premium and articles are
                // restricted. It is appended before Html.fromHtml, so it goes through HTML parsing
                // with the title.
                if (crossLink.isPremium() && CommonsBase.sIsArticleRestricted) {
                    crossLinkTitle += CommonsBase.CHAR_FENBELIX_PREMIUM;
                }

                ((TextView) listItem.findViewById(R.id.article_cross_link_title)).setText(Html.fromHtml(crossLinkTitle));

                if (!TextUtils.isEmpty(crossLink.getImageUrl())) {
                    listItem.findViewById(R.id.article_cross_link_image).setVisibility(View.VISIBLE);
                    final ImageView imageView = listItem.findViewById(R.id.article_cross_link_image);
                    UtilsBase.setImage(imageView, UtilsBase.buildImageUrl(crossLink.getImageUrl(), getResources().getDimensionPixelSize(R.dimen.article_crosslink_image_width), getResources().getDimensionPixelSize(R.dimen.article_crosslink_image_height), true, false), true);
                } else {
                    listItem.findViewById(R.id.article_cross_link_arrow).setVisibility(View.VISIBLE);
                }
                listItem.findViewById(R.id.article_cross_link_clickable).setOnClickListener(view1 -> {
                    // A click is ignored if the fragment is detached or the application does not
                    // implement LeFenbelixApplicationInterface.
                    if (getActivity() == null || !(getActivity().getApplicationContext() instanceof LeFenbelixApplicationInterface)) {
                        return;
                    }

                    Map<String, Object> statParams = new HashMap<>();
                    statParams.put("article_title", mArticle.getShareTitle());
                    statParams.put("graphql_id", mArticle.getId());

                    // The stat gets the title as plain text, with HTML markup stripped.
                    statParams.put("value", Html.fromHtml(crossLink.getTitle()).toString());

                    StatsManager.handleStat(getActivity(), 90015, statParams);


                    Map<String, Object> params = new HashMap<>();
                    params.put("url", crossLink.getUrl());
                    ((LeFenbelixApplicationInterface) getActivity().getApplicationContext()).openActivity(getActivity(), 17, params);
                });

                container.addView(listItem);
            }

            // Adding empty space at the end of last cross link
            if ("cross_link_end".equals(getView().findViewById(R.id.article_cross_link_placeholder).getTag()) && mInContentCrossLinks.size() == 0) {
                container.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.activity_triple_margin));
            }

            ((ViewGroup) getView().findViewById(R.id.article_cross_link_placeholder)).addView(view);
        }
    }

    private void proceedWithHotel() {
        if (getActivity() != null && getView() != null && mArticle != null) {
            // Articles that are not hotels, or hotels without hotel data, hide every hotel section
            // and show the regular "more" block instead.
            if (mArticle.getType() != ArticleType.HOTEL || mArticle.getHotel() == null) {
                getView().findViewById(R.id.hotel_top_score_part).setVisibility(View.GONE);
                getView().findViewById(R.id.hotel_bottom_booking_layout).setVisibility(View.GONE);
                getView().findViewById(R.id.hotel_recommended_layout).setVisibility(View.GONE);
                getView().findViewById(R.id.article_new_more).setVisibility(View.VISIBLE);
                return;
            }

            final Hotel hotel = mArticle.getHotel();

            if (!TextUtils.isEmpty(hotel.getName())) {
                getView().findViewById(R.id.hotel_name).setVisibility(View.VISIBLE);
                ((TextView) getView().findViewById(R.id.hotel_name)).setText(hotel.getName());
            } else {
                getView().findViewById(R.id.hotel_name).setVisibility(View.GONE);
            }

            String score = hotel.getScore();
            if (!TextUtils.isEmpty(score)) {
                getView().findViewById(R.id.hotel_top_score_part).setVisibility(View.VISIBLE);
                ((TextView) getView().findViewById(R.id.hotel_top_score)).setText(score);
            } else {
                getView().findViewById(R.id.hotel_top_score_part).setVisibility(View.GONE);
            }

            // The booking block appears when there is a booking URL or a phone number. It replaces
            // the regular "more" block.
            if ((hotel.getBookingLink() != null && !TextUtils.isEmpty(hotel.getBookingLink().getUrl())) || !TextUtils.isEmpty(hotel.getBookingPhone())) {
                getView().findViewById(R.id.hotel_bottom_booking_layout).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.article_new_more).setVisibility(View.GONE);
                if (!TextUtils.isEmpty(hotel.getBookingPhone())) {
                    getView().findViewById(R.id.hotel_reservation_phone_layout).setVisibility(View.VISIBLE);
                    ((TextView) getView().findViewById(R.id.hotel_reservation_phone)).setText(hotel.getBookingPhone());
                    getView().findViewById(R.id.hotel_reservation_phone_layout).setOnClickListener(view -> {
                        Map<String, Object> params = new HashMap<>();
                        params.put("article", mArticle);
                        StatsManager.handleStat(getActivity(), 16002, params);
                        // ACTION_DIAL only opens the dialer with the number filled in and does not
                        // place the call. The number is read again from hotel at click time.
                        Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + hotel.getBookingPhone()));
                        getActivity().startActivity(phoneIntent);
                    });
                } else {
                    getView().findViewById(R.id.hotel_reservation_phone_layout).setVisibility(View.GONE);
                }

                getView().findViewById(R.id.hotel_reservation_info).setVisibility(View.GONE);
                if (mArticle.getPartnerNew() != null && mArticle.getPartnerNew().getTopPartner() != null) {
                    getView().findViewById(R.id.hotel_reservation_info).setVisibility(View.VISIBLE);
                    ((TextView) getView().findViewById(R.id.hotel_reservation_info)).setText(getResources().getString(R.string.hotel_reservation_info, mArticle.getPartnerNew().getTopPartner().getText()));
                } else {
                    getView().findViewById(R.id.hotel_reservation_info).setVisibility(View.GONE);
                }

                if (hotel.getBookingLink() != null && !TextUtils.isEmpty(hotel.getBookingLink().getUrl())) {
                    getView().findViewById(R.id.hotel_reservation_button_layout).setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.hotel_reservation_button_clickable).setOnClickListener(view -> {
                        Map<String, Object> params = new HashMap<>();
                        params.put("article", mArticle);
                        params.put("link_url", hotel.getBookingLink().getUrl());
                        StatsManager.handleStat(getActivity(), 16003, params);
                        UtilsBase.openBrowser(getActivity(), hotel.getBookingLink().getUrl());
                    });
                    // With an empty link title the button keeps the text from its layout.
                    if (!TextUtils.isEmpty(hotel.getBookingLink().getTitle())) {
                        ((TextView) getView().findViewById(R.id.hotel_reservation_button)).setText(hotel.getBookingLink().getTitle());
                    }
                } else {
                    getView().findViewById(R.id.hotel_reservation_button_layout).setVisibility(View.GONE);
                }
            } else {
                getView().findViewById(R.id.hotel_bottom_booking_layout).setVisibility(View.GONE);
                getView().findViewById(R.id.article_new_more).setVisibility(View.VISIBLE);
            }

            // The header chooses singular or plural from the raw list size.
            if (mArticle.getRecommendedArticles() != null && mArticle.getRecommendedArticles().size() > 0) {
                getView().findViewById(R.id.hotel_recommended_layout).setVisibility(View.VISIBLE);
                ((TextView) getView().findViewById(R.id.hotel_recommended_header)).setText(mArticle.getRecommendedArticles().size() > 1 ? R.string.hotel_recommended_many : R.string.hotel_recommended_one);

                LayoutInflater inflater = LayoutInflater.from(getActivity());
                ViewGroup container = getView().findViewById(R.id.hotel_recommended_items);
                // The container is cleared so that running this method again does not duplicate
                // the recommendations.
                container.removeAllViews();

                int width = UtilsBase.getScreenWidth(getActivity());

                for (final Link link : mArticle.getRecommendedArticles()) {
                    // Null entries and entries without a title or URL are skipped.
                    if (link == null || TextUtils.isEmpty(link.getTitle()) || TextUtils.isEmpty(link.getUrl())) {
                        continue;
                    }
                    View listItem = inflater.inflate(R.layout.view_hotel_recommended_single, container, false);

                    if (!TextUtils.isEmpty(link.getImageUrl())) {
                        UtilsBase.setImage((ImageView) listItem.findViewById(R.id.hotel_recommended_image), UtilsBase.buildImageUrl(link.getImageUrl(), width, 0, false, false), true);
                    } else {
                        listItem.findViewById(R.id.hotel_recommended_image).setVisibility(View.GONE);
                    }
                    listItem.findViewById(R.id.hotel_recommended_clickable).setOnClickListener(view -> {
                        // A host implementing ArticleFragmentHostActivity opens the article
                        // itself. Otherwise a new activity is started, carrying this fragment's
                        // category and origin.
                        if (getActivity() instanceof ArticleFragmentHostActivity) {
                            ((ArticleFragmentHostActivity) getActivity()).openSingleArticleByUrl(link.getUrl());
                        } else {
                            ArticleActivityHelper.openSingleArticleUrlActivity(getActivity(), mOriginalCategory, link.getUrl(), mArticleFrom, false, false);
                        }
                    });

                    // Hotel score is appended to the title
                    CharSequence text = new SpannableString(Html.fromHtml(link.getTitle()));
                    if (!TextUtils.isEmpty(link.getHotelScore())) {
                        // The non-breaking spaces keep the score on the same line as the end of
                        // the title.
                        String scoreString = "\u00a0\u266a\u00a0" + link.getHotelScore();
                        SpannableStringBuilder scoreText = new SpannableStringBuilder(scoreString);
                        Typeface font = ResourcesCompat.getFont(getContext(), R.font.sourcesanspro_semibold);
                        // The font, size and colour spans cover only the score text.
                        // TextUtils.concat keeps these spans when joining the score to the title,
                        // so the title's own styling is unchanged.
                        scoreText.setSpan(new CustomTypefaceSpan("", font), 0, scoreString.length(), 0);

                        scoreText.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.default_text_medium_size)), 0, scoreString.length(), 0);
                        scoreText.setSpan(new ForegroundColorSpan(UtilsBase.getColor(getResources(), R.color.hotel_review_score)), 0, scoreString.length(), 0);

                        text = TextUtils.concat(text, scoreText);
                    }
                    ((TextView) listItem.findViewById(R.id.hotel_recommended_title)).setText(text);

                    String snippet = link.getSnippet();
                    if (!TextUtils.isEmpty(snippet)) {
                        listItem.findViewById(R.id.hotel_recommended_snippet).setVisibility(View.VISIBLE);
                        ((TextView) listItem.findViewById(R.id.hotel_recommended_snippet)).setText(Html.fromHtml(snippet));
                    } else {
                        listItem.findViewById(R.id.hotel_recommended_snippet).setVisibility(View.GONE);
                    }
                    int price = link.getHotelPrice();
                    final Link bookCta = link.getHotelBookCta();
                    // The whole reserve button is hidden only when there is neither a positive
                    // price nor a booking URL. Either one alone is enough to show the reserve
                    // area.
                    if (price <= 0 && (bookCta == null || TextUtils.isEmpty(bookCta.getUrl()))) {
                        listItem.findViewById(R.id.hotel_recommended_button).setVisibility(View.GONE);
                    } else {
                        listItem.findViewById(R.id.hotel_recommended_reserve_layout).setVisibility(View.VISIBLE);
                        if (price > 0) {
                            listItem.findViewById(R.id.hotel_recommended_price_layout).setVisibility(View.VISIBLE);
                            ((TextView) listItem.findViewById(R.id.hotel_recommended_price)).setText(getString(R.string.hotel_recommended_price, price));
                        } else {
                            listItem.findViewById(R.id.hotel_recommended_price_layout).setVisibility(View.GONE);
                        }

                        if (bookCta != null && !TextUtils.isEmpty(bookCta.getUrl())) {
                            listItem.findViewById(R.id.hotel_recommended_button).setVisibility(View.VISIBLE);
                            listItem.findViewById(R.id.hotel_recommended_reserve).setOnClickListener(view -> {
                                Map<String, Object> params = new HashMap<>();
                                params.put("article", mArticle);
                                params.put("link_url", bookCta.getUrl());
                                StatsManager.handleStat(getActivity(), 16003, params);
                                // Recommended bookings log the same stat as the main booking
                                // button but open through openSystemHandling, not openBrowser.
                                BaseActivityHelper.openSystemHandling(getActivity(), bookCta.getUrl());
                            });
                        } else {
                            listItem.findViewById(R.id.hotel_recommended_button).setVisibility(View.GONE);
                        }
                    }

                    container.addView(listItem);
                }
            } else {
                getView().findViewById(R.id.hotel_recommended_layout).setVisibility(View.GONE);
            }
            ((TextView) getView().findViewById(R.id.hotel_pop_up_info)).setLinksClickable(true);
            ((TextView) getView().findViewById(R.id.hotel_pop_up_info)).setText(ArticleBodyBuilder.applyStyleForLinks(getActivity(), getString(R.string.hotel_pop_up_info), false));
            ((TextView) getView().findViewById(R.id.hotel_pop_up_info)).setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

}
