package fr.fentefen.lefigarov3.ui.fragments;

import android.database.Cursor;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.loader.app.LoaderManager;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsListener;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;

import fr.fentefen.article_hp.R;
import fr.fentefen.lefigarov3.ArticleCommons;
import fr.fentefen.lefigarov3.ArticleHpCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.ArticleDirectDatabase;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;
import fr.fentefen.lefigarov3.data.model.graphql.LinkProfile;
import fr.fentefen.lefigarov3.data.model.graphql.TopicFirstItem;
import fr.fentefen.lefigarov3.data.model.helper.SectionUpdate;
import fr.fentefen.lefigarov3.helpers.MusicServiceConnectionHost;
import fr.fentefen.lefigarov3.helpers.OnePlusXHostListener;
import fr.fentefen.lefigarov3.ui.activities.helper.FenbelixFragmentHost;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.ui.views.article.ArticleBodyBuilder;
import fr.fentefen.lefigarov3.utils.ArticleDetailsUtils;
import fr.fentefen.lefigarov3.utils.FenbelixTrackerHelper;
import fr.fentefen.lefigarov3.utils.UtilsBase;

/**
 * Abstract base for home page fragments. It binds the first topic, link profile rows and
 * share/favourite buttons, and receives recommendation, loader and section callbacks.
 */
public abstract class HPFragment extends BaseFragment implements
        TBLRecommendationRequestCallback,
        LoaderManager.LoaderCallbacks<Cursor>,
        SectionUpdate,
        OnePlusXHostListener,
        MusicServiceConnectionHost,
        RecommendationsListener {

    // width used for link images that have no fixed size
    protected int mImageWidth;

    /**
     * Stays null until an adapter is set; proceedWithOutbrainItems does nothing meanwhile.
     */
    private OutbrainAdapter mOutbrainAdapter = null;

    /**
     * Binds a first topic item into the given view and does nothing if either is null. Most child
     * views are optional and skipped when the layout lacks them. Title, subTitle and, for series,
     * the series views are looked up without a null check.
     */
    private void proceedWithFirstTopic(View view, final TopicFirstItem topicItem) {
        if (view != null && topicItem != null) {
            if (topicItem.getSerieInfo() != null)
                getView().findViewById(R.id.section_main_view).setBackgroundColor(UtilsBase.getColor(getResources(), R.color.graphql_hp_serie_background));

            if (view.findViewById(R.id.topic_separator_1) != null) {
                view.findViewById(R.id.topic_separator_1).setVisibility(ArticleHpCommons.HP_TOPIC_FIRST_ITEM_SPECIAL_SEPARATOR_VISIBILITY);
            }

            // Separator 2 is used only when there is no middle partner block.
            if (view.findViewById(R.id.topic_separator_2) != null && topicItem.getPartnerMiddle() == null) {
                view.findViewById(R.id.topic_separator_2).setVisibility(ArticleHpCommons.HP_TOPIC_FIRST_ITEM_SPECIAL_SEPARATOR_VISIBILITY);
            }

            // Separator 3 is hidden only while the special separators are shown, so the two kinds
            // never appear together.
            if (view.findViewById(R.id.topic_separator_3) != null && ArticleHpCommons.HP_TOPIC_FIRST_ITEM_SPECIAL_SEPARATOR_VISIBILITY == View.VISIBLE) {
                view.findViewById(R.id.topic_separator_3).setVisibility(View.GONE);
            }

            if (view.findViewById(R.id.topic_special_background) != null && topicItem.isPartner() && ArticleHpCommons.HP_TOPIC_FIRST_ITEM_USE_SPECIAL_BACKGROUND_FOR_PARTNER) {
                view.findViewById(R.id.topic_special_background).setBackgroundResource(R.drawable.topic_partner_repeat_background);
            }

            ((TextView) view.findViewById(R.id.title)).setText(Html.fromHtml(topicItem.getTitle()));

            if (topicItem.getMedia() != null && topicItem.getMedia().getImage() != null && !TextUtils.isEmpty(topicItem.getMedia().getImage().getUrl())) {
                if (view.findViewById(R.id.image_layout) != null)
                    view.findViewById(R.id.image_layout).setVisibility(View.VISIBLE);

                // A series cover uses ratio 0.66, so it is taller than it is wide; any other topic
                // uses 1.78. For a 1080 px screen that gives 1080 / 0.66 = 1636 px or 1080 / 1.78
                // = 606 px of height, truncated by the int cast.
                float ratio = topicItem.getSerieInfo() != null ? 0.66F : 1.78F;
                UtilsBase.setImage((ImageView) view.findViewById(R.id.image), UtilsBase.buildImageUrl(
                        topicItem.getMedia().getImage().getUrl(),
                        UtilsBase.getScreenWidth(getActivity()),
                        (int) (UtilsBase.getScreenWidth(getActivity()) / ratio), true, false), true);

                if (view.findViewById(R.id.image_clickable) != null) {
                    view.findViewById(R.id.image_clickable).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((FenbelixFragmentHost) getActivity()).onTopicClicked(topicItem);
                        }
                    });
                }

                if (view.findViewById(R.id.credit) != null) {
                    // Under SPECIAL_MADAME_CHANGES the credit is hidden even when one is present.
                    if (!TextUtils.isEmpty(topicItem.getMedia().getCredit()) && !ArticleCommons.SPECIAL_MADAME_CHANGES) {
                        view.findViewById(R.id.credit).setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.credit)).setText(topicItem.getMedia().getCredit());
                    } else {
                        view.findViewById(R.id.credit).setVisibility(View.GONE);
                    }
                } else if (view.findViewById(R.id.main_media_credit_layout) != null) {
                    // The credit layout is hidden when there is no credit and the caption is
                    // either empty or has no legend view to show it in.
                    if (TextUtils.isEmpty(topicItem.getMedia().getCredit()) && (TextUtils.isEmpty(topicItem.getMedia().getCaption()) || view.findViewById(R.id.main_media_legend) == null)) {
                        view.findViewById(R.id.main_media_credit_layout).setVisibility(View.GONE);
                    } else {
                        view.findViewById(R.id.main_media_credit_layout).setVisibility(View.VISIBLE);

                        if (!TextUtils.isEmpty(topicItem.getMedia().getCredit())) {
                            view.findViewById(R.id.main_media_credit).setVisibility(View.VISIBLE);
                            ((TextView) view.findViewById(R.id.main_media_credit)).setText(topicItem.getMedia().getCredit());
                        } else {
                            view.findViewById(R.id.main_media_credit).setVisibility(View.GONE);
                        }

                        if (view.findViewById(R.id.main_media_legend) != null) {
                            if (!TextUtils.isEmpty(topicItem.getMedia().getCaption())) {
                                view.findViewById(R.id.main_media_legend).setVisibility(View.VISIBLE);
                                ((TextView) view.findViewById(R.id.main_media_legend)).setText(topicItem.getMedia().getCaption());
                            } else {
                                view.findViewById(R.id.main_media_legend).setVisibility(View.GONE);
                            }
                        }
                    }
                }
            } else if (view.findViewById(R.id.image_layout) != null) {
                view.findViewById(R.id.image_layout).setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(topicItem.getSubTitle())) {
                view.findViewById(R.id.subTitle).setVisibility(View.VISIBLE);
                // Link styling and clickable links are applied only when the application context
                // implements LeFenbelixApplicationInterface.
                if (getActivity().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                    ((TextView) view.findViewById(R.id.subTitle)).setText(((LeFenbelixApplicationInterface) getActivity().getApplicationContext()).applyStyleForLinks(topicItem.getSubTitle(), false));
                    ((TextView) view.findViewById(R.id.subTitle)).setLinksClickable(true);
                    ((TextView) view.findViewById(R.id.subTitle)).setMovementMethod(LinkMovementMethod.getInstance());
                }
                if (view.findViewById(R.id.subTitle_separator) != null) {
                    // The subtitle separator is shown only when body parts follow the subtitle.
                    if (topicItem.getParts() != null && topicItem.getParts().size() > 0) {
                        view.findViewById(R.id.subTitle_separator).setVisibility(View.VISIBLE);
                    } else {
                        view.findViewById(R.id.subTitle_separator).setVisibility(View.GONE);
                    }
                }
            } else {
                view.findViewById(R.id.subTitle).setVisibility(View.GONE);
            }

            // Set only when the top or middle partner block actually shows text. It then picks the
            // info label, its text size and the background colour below, so all three agree.
            boolean specialTopic = false;

            if (view.findViewById(R.id.topic_partner_top) != null) {
                if (topicItem.getPartnerTop() != null && !TextUtils.isEmpty(topicItem.getPartnerTop().getText())) {
                    view.findViewById(R.id.topic_partner_top).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.topic_partner_top)).setText(topicItem.getPartnerTop().getText());
                    if (view.findViewById(R.id.topic_partner_top_separator_1) != null && view.findViewById(R.id.topic_partner_top_separator_2) != null) {
                        view.findViewById(R.id.topic_partner_top_separator_1).setVisibility(ArticleHpCommons.HP_TOPIC_FIRST_ITEM_SPECIAL_SEPARATOR_VISIBILITY);
                        view.findViewById(R.id.topic_partner_top_separator_2).setVisibility(ArticleHpCommons.HP_TOPIC_FIRST_ITEM_SPECIAL_SEPARATOR_VISIBILITY);
                    }
                    specialTopic = true;
                } else {
                    view.findViewById(R.id.topic_partner_top).setVisibility(View.GONE);
                }
            }

            if (view.findViewById(R.id.topic_partner_middle_layout) != null) {
                if (topicItem.getPartnerMiddle() != null && !TextUtils.isEmpty(topicItem.getPartnerMiddle().getText())) {
                    view.findViewById(R.id.topic_partner_middle_layout).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.topic_partner_middle)).setText(topicItem.getPartnerMiddle().getText());
                    // The partner image is requested with width 0 and only the fixed partner
                    // height. A tap on it opens the topic itself, and the listener is set only
                    // when the partner has a link.
                    if (!TextUtils.isEmpty(topicItem.getPartnerMiddle().getImage())) {
                        UtilsBase.setImage((ImageView) view.findViewById(R.id.topic_partner_middle_image),
                                UtilsBase.buildImageUrl(topicItem.getPartnerMiddle().getImage(),
                                        0,
                                        getResources().getDimensionPixelSize(R.dimen.hp_topic_partner_image_height),
                                        false , true), false);
                        if (!TextUtils.isEmpty(topicItem.getPartnerMiddle().getLink())) {
                            view.findViewById(R.id.topic_partner_middle_image).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((FenbelixFragmentHost) getActivity()).onTopicClicked(topicItem);
                                }
                            });
                        }
                    }
                    specialTopic = true;
                } else {
                    view.findViewById(R.id.topic_partner_middle_layout).setVisibility(View.GONE);
                }
            }

            if (view.findViewById(R.id.topic_info) != null) {
                ((TextView) view.findViewById(R.id.topic_info)).setText(specialTopic ? R.string.topic_partner_info : R.string.topic_info);
                ((TextView) view.findViewById(R.id.topic_info)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(specialTopic ? R.dimen.hp_topic_changed_info_size : R.dimen.hp_topic_info_size));

                // A non-empty header replaces the info label text set just above. The text size
                // chosen from specialTopic still applies.
                if (!TextUtils.isEmpty(topicItem.getHeader()))
                    ((TextView) view.findViewById(R.id.topic_info)).setText(Html.fromHtml(topicItem.getHeader()));
            }

            if (view.findViewById(R.id.topic_background) != null) {
                view.findViewById(R.id.topic_background).setBackgroundColor(UtilsBase.getColor(getResources(), specialTopic ? R.color.topic_first_partner_background : R.color.topic_first_background));
            }

            if (view.findViewById(R.id.topic_body_layout) != null) {
                if (topicItem.getParts() != null && topicItem.getParts().size() > 0) {
                    view.findViewById(R.id.topic_body_layout).setVisibility(View.VISIBLE);

                    // The partner flag passed here only checks that a partner object exists, not
                    // that its text is non-empty. So it can be true while specialTopic stays
                    // false.
                    ArticleBodyBuilder.buildViewFromItems((ViewGroup) view.findViewById(R.id.topic_body_layout),
                            topicItem.getParts(), this, topicItem.getGraphQLId(), topicItem.getPartnerMiddle() != null || topicItem.getPartnerTop() != null, topicItem.getUrl(), topicItem.getSerieInfo() != null);
                    if (view.findViewById(R.id.topic_partner_middle_bottom_separator) != null)
                        view.findViewById(R.id.topic_partner_middle_bottom_separator).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.topic_body_layout).setVisibility(View.GONE);
                    if (view.findViewById(R.id.topic_partner_middle_bottom_separator) != null)
                        view.findViewById(R.id.topic_partner_middle_bottom_separator).setVisibility(View.GONE);
                }
            }
            // The series block expects the serie, serie_first_layout, episode_list_layout,
            // serie_subscribe_layout and serie_buttons_layout views to exist in the layout.
            if (topicItem.getSerieInfo() != null) {
                // The "many" string is formatted first and then replaced for counts of 0 and 1.
                // For example, 3 keeps the formatted "many" text and 1 uses the single-episode
                // string.
                String episodes = getString(R.string.hp_serie_episode_many, topicItem.getSerieInfo().getNumber());
                if (topicItem.getSerieInfo().getNumber() == 0)
                    episodes = getString(R.string.hp_serie_episode_zero);
                else if (topicItem.getSerieInfo().getNumber() == 1)
                    episodes = getString(R.string.hp_serie_episode_one);
                ((TextView) view.findViewById(R.id.serie)).setText(episodes);
                // The series buttons row stays visible if either the first-episode button or the
                // subscribe button is shown, and is hidden only when both are hidden.
                boolean show = false;
                if (topicItem.getSerieInfo().getNumber() > 0) {
                    view.findViewById(R.id.serie_first_layout).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.episode_list_layout).setVisibility(View.VISIBLE);
                    // The first-episode layout is shown for any count above zero, but it gets a
                    // click listener only when the series has an article to open.
                    if (topicItem.getSerieInfo().getArticle() != null)
                        view.findViewById(R.id.serie_first).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((FenbelixFragmentHost) getActivity()).onSerieFirstTapped(topicItem.getSerieInfo().getArticle());
                            }
                        });
                    show = true;
                } else {
                    view.findViewById(R.id.serie_first_layout).setVisibility(View.GONE);
                    view.findViewById(R.id.episode_list_layout).setVisibility(View.GONE);
                }
                // Subscribing requires an open series and a GraphQL id, because the subscribed
                // state is looked up by that id.
                if (topicItem.getSerieInfo().isOpen() && !TextUtils.isEmpty(topicItem.getGraphQLId())) {
                    view.findViewById(R.id.serie_subscribe_layout).setVisibility(View.VISIBLE);

                    // handle the serie subscribing
                    handleSerieSubscribeView(view.findViewById(R.id.serie_subscribe_layout), UtilsBase.isSerieSubscribed(getActivity(), topicItem.getGraphQLId()));
                    view.findViewById(R.id.serie_subscribe_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The subscribe layout is looked up again at click time and handed
                            // over together with the topic title and id.
                            forwardHandleSerieSubscribe(HPFragment.this, view.findViewById(R.id.serie_subscribe_layout), topicItem.getTitle(), topicItem.getGraphQLId());
                        }
                    });

                    show = true;
                } else {
                    view.findViewById(R.id.serie_subscribe_layout).setVisibility(View.GONE);
                }
                view.findViewById(R.id.serie_buttons_layout).setVisibility(show ? View.VISIBLE : View.GONE);
            }

            if (view.findViewById(R.id.article_new_share_copy_top_separator) != null && ArticleCommons.SPECIAL_MADAME_CHANGES)
                view.findViewById(R.id.article_new_share_copy_top_separator).setVisibility(View.VISIBLE);

            // Copy and share are wired only when the topic has a URL, since both actions use it.
            if (view.findViewById(R.id.article_new_share_copy) != null && !TextUtils.isEmpty(topicItem.getUrl())) {
                view.findViewById(R.id.article_new_copy_link_clickable).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // copy the topic link
                        UtilsBase.copyArticleLinkToClipboard(getActivity(), topicItem.getUrl());
                    }
                });
                view.findViewById(R.id.article_new_share_clickable).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // share the topic link
                        showShare(null, null, null, null, topicItem.getUrl(), null, FenbelixTrackerHelper.EDITO, true, null);
                    }
                });
            }
        }
    }

    /**
     * Binds a link profile row and does nothing if the view or the profile is null. The clickable
     * view must exist.
     */
    private void proceedWithLink(View view, final LinkProfile fp) {
        if (view != null && fp != null) {
            if (view.findViewById(R.id.title) != null) {
                view.findViewById(R.id.title).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.title)).setText(Html.fromHtml(fp.getTitle()));
            }
            if (view.findViewById(R.id.subTitle) != null) {
                if (!TextUtils.isEmpty(fp.getSubTitle())) {
                    view.findViewById(R.id.subTitle).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.subTitle)).setText(Html.fromHtml(fp.getSubTitle()));
                } else {
                    view.findViewById(R.id.subTitle).setVisibility(View.GONE);
                }
            }
            if (view.findViewById(R.id.image) != null) {
                if (!TextUtils.isEmpty(fp.getImageUrl())) {
                    if (view.findViewById(R.id.image_layout) != null)
                        view.findViewById(R.id.image_layout).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.image).setVisibility(View.VISIBLE);
                    final String imageUrl;
                    // Image size is chosen in this order: a fixed layout height, then the image's
                    // fixed width, then mImageWidth. Each keeps the 1.78 ratio.
                    if (view.getLayoutParams().height > 0) {
                        imageUrl = UtilsBase.buildImageUrl(fp.getImageUrl(),
                                (int) (view.findViewById(R.id.image).getLayoutParams().height * 1.78F),
                                view.getLayoutParams().height, true, false);
                    } else if (view.findViewById(R.id.image).getLayoutParams().width > 0) {
                        imageUrl = UtilsBase.buildImageUrl(fp.getImageUrl(),
                                view.findViewById(R.id.image).getLayoutParams().width,
                                (int) (view.findViewById(R.id.image).getLayoutParams().width / 1.78F), true, false);
                    } else {
                        // Used when neither size is fixed. For example, mImageWidth 720 gives 720
                        // / 1.78 = 404 px after truncation.
                        imageUrl = UtilsBase.buildImageUrl(fp.getImageUrl(), mImageWidth, (int) (mImageWidth / 1.78F), true, false);
                    }
                    UtilsBase.setImage((ImageView) view.findViewById(R.id.image), imageUrl, true);
                } else {
                    if (view.findViewById(R.id.image_layout) != null)
                        view.findViewById(R.id.image_layout).setVisibility(View.GONE);
                    view.findViewById(R.id.image).setVisibility(View.GONE);
                }
            }
            view.findViewById(R.id.clickable).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((FenbelixFragmentHost) getActivity()).onLinkProfileNewsItemClicked(fp);
                }
            });

            // The layout may carry article-only widgets. Each one is hidden when present, so a
            // link profile shows only title, subtitle and image.
            if (view.findViewById(R.id.section) != null)
                view.findViewById(R.id.section).setVisibility(View.GONE);

            if (view.findViewById(R.id.video_length) != null)
                view.findViewById(R.id.video_length).setVisibility(View.GONE);

            if (view.findViewById(R.id.partner_header) != null)
                view.findViewById(R.id.partner_header).setVisibility(View.GONE);

            if (view.findViewById(R.id.image_recipe) != null)
                view.findViewById(R.id.image_recipe).setVisibility(View.GONE);

            if (view.findViewById(R.id.image_flipper) != null)
                view.findViewById(R.id.image_flipper).setVisibility(View.GONE);

            if (view.findViewById(R.id.media) != null)
                view.findViewById(R.id.media).setVisibility(View.GONE);

            if (view.findViewById(R.id.section_layout) != null)
                view.findViewById(R.id.section_layout).setVisibility(View.GONE);

            if (view.findViewById(R.id.partner) != null)
                view.findViewById(R.id.partner).setVisibility(View.GONE);

            if (view.findViewById(R.id.hot) != null)
                view.findViewById(R.id.hot).setVisibility(View.GONE);

            if (view.findViewById(R.id.read_frame) != null)
                view.findViewById(R.id.read_frame).setVisibility(View.GONE);

            if (view.findViewById(R.id.article_type_layout) != null)
                view.findViewById(R.id.article_type_layout).setVisibility(View.GONE);

            if (view.findViewById(R.id.recipe_layout) != null)
                view.findViewById(R.id.recipe_layout).setVisibility(View.GONE);

            // Both views must exist before either is hidden, matching the check in
            // proceedWithShareAndFavourite.
            if (view.findViewById(R.id.share) != null && view.findViewById(R.id.favourite) != null) {
                view.findViewById(R.id.favourite).setVisibility(View.GONE);
                view.findViewById(R.id.share).setVisibility(View.GONE);
            }

        }
    }

    /**
     * Only refreshes the existing adapter; nothing is created here.
     */
    private void proceedWithOutbrainItems() {
        if (mOutbrainAdapter != null) {
            mOutbrainAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets up share and favourite for an article row and does nothing unless the view, the article
     * and both buttons are present.
     */
    private void proceedWithShareAndFavourite(View view, final ArticleBase article, boolean isSerie) {
        if (view != null && article != null) {
            if (view.findViewById(R.id.favourite) != null
                    && view.findViewById(R.id.share) != null) {
                // Series items never show share or favourite.
                if (isSerie) {
                    view.findViewById(R.id.share).setVisibility(View.GONE);
                    view.findViewById(R.id.favourite).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.share).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showShare(article, null, null, null, null, null, FenbelixTrackerHelper.EDITO, true, null);
                        }
                    });

                    // Favourite is offered only when no favourite login wall applies and this is
                    // not the cuisine build; otherwise it stays hidden.
                    if (!ArticleDetailsUtils.shouldShowFavouriteLoginWall() && !CommonsBase.IS_CUISINE_BUILD) {
                        // The initial selected state comes from the stored favourites for this
                        // article id.
                        view.findViewById(R.id.favourite).setSelected(ArticleDirectDatabase.isArticleFavourite(getContext(), article.getId()));
                        view.findViewById(R.id.favourite).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.favourite).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UtilsBase.handleFavouriteArticle(article, getActivity());
                                // The selected state is read back from the database after the
                                // toggle rather than flipped locally, so the icon matches what was
                                // stored.
                                v.setSelected(ArticleDirectDatabase.isArticleFavourite(getContext(), article.getId()));
                            }
                        });
                    } else {
                        view.findViewById(R.id.favourite).setVisibility(View.GONE);
                    }
                }
            }
        }
    }

}
