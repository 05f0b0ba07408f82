package fr.fentefen.lefigarov3.ui.fragments;

import android.database.Cursor;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.loader.app.LoaderManager;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsListener;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;

import fr.fentefen.article_hp.R;
import fr.fentefen.lefigarov3.ArticleCommons;
import fr.fentefen.lefigarov3.ArticleHpCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleInternalType;
import fr.fentefen.lefigarov3.data.model.graphql.post.PostDataSimplified;
import fr.fentefen.lefigarov3.data.model.graphql.post.PostImportance;
import fr.fentefen.lefigarov3.data.model.graphql.post.PostSimplified;
import fr.fentefen.lefigarov3.data.model.helper.SectionUpdate;
import fr.fentefen.lefigarov3.helpers.MusicServiceConnectionHost;
import fr.fentefen.lefigarov3.helpers.OnePlusXHostListener;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.ui.views.CustomTypefaceSpan;
import fr.fentefen.lefigarov3.utils.ArticleDetailsUtils;
import fr.fentefen.lefigarov3.utils.ArticleUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.concurrent.TimeUnit;

/**
 * Abstract base for home-page fragments. It receives recommendation, loader, section-update,
 * music-service and OnePlusX callbacks, and binds article cards through proceedWithArticle.
 */
public abstract class HPFragment extends BaseFragment implements TBLRecommendationRequestCallback, LoaderManager.LoaderCallbacks<Cursor>,
        SectionUpdate,
        OnePlusXHostListener,
        MusicServiceConnectionHost,
        RecommendationsListener {

    // Fills a home-page article card with its title, labels, images, dates, recipe, live posts and serie details.
    protected void proceedWithArticle(View parent, final ArticleBase articleBase) {
        if (parent == null || articleBase == null) {
            return;
        }

        String articleTitle = articleBase.getTitle();
        // The premium marker is appended before HTML parsing, so it goes through Html.fromHtml
        // together with the title.
        if (articleBase.isPremium() && ArticleHpCommons.HP_CAN_HAVE_PREMIUM) {
            articleTitle += CommonsBase.CHAR_FENBELIX_PREMIUM;
        }

        CharSequence spannableString = new SpannableString(Html.fromHtml(articleTitle));

        SpannableStringBuilder liveSpan = null;
        if (articleBase.isLiveHp() && ArticleHpCommons.HP_HAS_LIVE_CARDS) {
            // Two characters are needed. The first is replaced by the live icon through the span
            // on index 0 to 1, and the second separates the icon from the title.
            String liveTitleWith = "  ";

            liveSpan = new SpannableStringBuilder(liveTitleWith);
            ImageSpan gfxSpan = new ImageSpan(getContext(),
                    (CommonsBase.sIsTabletVersion ? R.drawable.hp_live_gfx_tablet : R.drawable.hp_live_gfx),
                    UtilsBase.getImageSpan());
            liveSpan.setSpan(gfxSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        SpannableStringBuilder reviewTiteWith = null;
        if (!TextUtils.isEmpty(articleBase.getHotelReview())) {
            String reviewTitle = "\u00a0\u266a\u00a0" + articleBase.getHotelReview();

            reviewTiteWith = new SpannableStringBuilder(reviewTitle);
            Typeface typefaceThin = ResourcesCompat.getFont(getContext(), R.font.sourcesanspro_semibold);
            reviewTiteWith.setSpan(new CustomTypefaceSpan("", typefaceThin), 0, reviewTitle.length(), 0);
            reviewTiteWith.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.default_text_medium_size)), 0, reviewTitle.length(), 0);
            reviewTiteWith.setSpan(new ForegroundColorSpan(UtilsBase.getColor(getResources(), R.color.hp_hotel_review)), 0, reviewTitle.length(), 0);
        }

        // The live icon is prepended and the hotel review appended, so the title stays in the
        // middle.
        if (liveSpan != null) {
            spannableString = TextUtils.concat(liveSpan, spannableString);
        }
        if (reviewTiteWith != null) {
            spannableString = TextUtils.concat(spannableString, reviewTiteWith);
        }

        ((TextView) parent.findViewById(R.id.title)).setText(spannableString);

        // Optional views are null-checked because card layouts differ. Each branch sets visibility
        // both ways so a card bound to an earlier article keeps no stale state.
        if (parent.findViewById(R.id.subTitle) != null) {
            if (!TextUtils.isEmpty(articleBase.getSubTitle())) {
                parent.findViewById(R.id.subTitle).setVisibility(View.VISIBLE);

                // When the application context does not implement LeFenbelixApplicationInterface,
                // the subtitle is made visible but its text is left unchanged.
                if (getActivity().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                    // Subtitles containing links get styled link text and LinkMovementMethod so
                    // the links respond to taps.
                    if (articleBase.getSubTitle().contains("<a href")) {
                        ((TextView) parent.findViewById(R.id.subTitle)).setText(((LeFenbelixApplicationInterface) getActivity().getApplicationContext()).applyStyleForLinks(articleBase.getSubTitle(), false));
                        ((TextView) parent.findViewById(R.id.subTitle)).setLinksClickable(true);
                        ((TextView) parent.findViewById(R.id.subTitle)).setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        ((TextView) parent.findViewById(R.id.subTitle)).setText(Html.fromHtml(articleBase.getSubTitle()));
                    }
                }
            } else {
                parent.findViewById(R.id.subTitle).setVisibility(View.GONE);
            }
        }

        if (parent.findViewById(R.id.partner_par) != null) {
            // Reuses the subtitle as the partner attribution, prefixed with "Par ".
            if (!TextUtils.isEmpty(articleBase.getSubTitle())) {
                parent.findViewById(R.id.partner_par).setVisibility(View.VISIBLE);
                ((TextView) parent.findViewById(R.id.partner_par)).setText(Html.fromHtml("Par " + articleBase.getSubTitle()));
            } else {
                parent.findViewById(R.id.partner_par).setVisibility(View.GONE);
            }
        }

        if (parent.findViewById(R.id.video_length) != null) {
            String durationText = UtilsBase.getDurationString(articleBase.getVideoDuration());

            if (!TextUtils.isEmpty(durationText)) {
                parent.findViewById(R.id.video_length).setVisibility(View.VISIBLE);
                ((TextView) parent.findViewById(R.id.video_length)).setText(durationText);
            } else {
                parent.findViewById(R.id.video_length).setVisibility(View.GONE);
            }
        }

        if (parent.findViewById(R.id.partner_header) != null) {
            if (!TextUtils.isEmpty(articleBase.getPartnerText())) {
                parent.findViewById(R.id.partner_header).setVisibility(View.VISIBLE);
                ((TextView) parent.findViewById(R.id.partner_header)).setText(Html.fromHtml(articleBase.getPartnerText()));
            } else {
                parent.findViewById(R.id.partner_header).setVisibility(View.GONE);
            }
        }

        boolean isVideo = false;

        // Everything down to the media icon depends on the card having R.id.image. Cards without
        // it never touch image_layout, media or the video overlay, and isVideo stays false.
        if (parent.findViewById(R.id.image) != null) {
            // Reset step. The plain image, recipe image, flipper and every slide view are hidden
            // and flipping is stopped before deciding what this article shows.
            parent.findViewById(R.id.image).setVisibility(View.GONE);

            if (parent.findViewById(R.id.image_recipe) != null) {
                parent.findViewById(R.id.image_recipe).setVisibility(View.GONE);
            }

            if (parent.findViewById(R.id.image_flipper) != null) {
                ((ViewFlipper) parent.findViewById(R.id.image_flipper)).stopFlipping();
                parent.findViewById(R.id.image_flipper).setVisibility(View.GONE);

                for (int id : CommonsBase.DIAPORAMA_FLIPPER_IMAGE_IDS) {
                    parent.findViewById(id).setVisibility(View.GONE);
                }
            }

            if (articleBase.getImage() != null && !TextUtils.isEmpty(articleBase.getImage().getUrl())) {
                if (parent.findViewById(R.id.image_layout) != null) {
                    parent.findViewById(R.id.image_layout).setVisibility(View.VISIBLE);
                }

                ImageView im = (ImageView) parent.findViewById(R.id.image);

                // Recipe articles draw into image_recipe when the layout has it. The requested
                // image size is then measured from that view.
                if (parent.findViewById(R.id.image_recipe) != null) {
                    if (articleBase.getInternalType() == ArticleInternalType.RECIPE) {
                        im = (ImageView) parent.findViewById(R.id.image_recipe);
                    }
                }

                // Measured once and reused for every slide URL as well as the single image.
                final Size imageSize = UtilsBase.getImageViewSize(im);

                if (parent.findViewById(R.id.image_flipper) != null && articleBase.getSlideImages() != null && articleBase.getSlideImages().size() > 0) {
                    final ViewFlipper flipper = (ViewFlipper) parent.findViewById(R.id.image_flipper);
                    flipper.setVisibility(View.VISIBLE);

                    // The flipper tag controls flipping. Null means several slides and lets
                    // startFlipping run. A single slide pins child 0 and stores a timestamp, so
                    // the check below never starts flipping.
                    if (articleBase.getSlideImages().size() > 1) {
                        flipper.setTag(null);
                    } else {
                        flipper.setDisplayedChild(0);
                        flipper.setTag(System.currentTimeMillis());
                    }

                    for (int i = 0; i < CommonsBase.DIAPORAMA_FLIPPER_IMAGE_IDS.length; i++) {
                        parent.findViewById(CommonsBase.DIAPORAMA_FLIPPER_IMAGE_IDS[i]).setVisibility(View.GONE);
                    }

                    // Bounded by both the slide count and the number of flipper image ids, so
                    // extra slides are dropped. For example, 5 slides and 3 ids show 3 images.
                    for (int i = 0; i < CommonsBase.DIAPORAMA_FLIPPER_IMAGE_IDS.length && i < articleBase.getSlideImages().size(); i++) {
                        ImageView slideImageView = (ImageView) parent.findViewById(CommonsBase.DIAPORAMA_FLIPPER_IMAGE_IDS[i]);
                        slideImageView.setVisibility(View.VISIBLE);

                        String imageUrl = UtilsBase.buildImageUrl(articleBase.getSlideImages().get(i),
                                imageSize.getWidth(), imageSize.getHeight(),
                                true, false);

                        // The tag holds the URL being loaded into this slide.
                        slideImageView.setTag(imageUrl);
                        UtilsBase.setImage(slideImageView, imageUrl, true);
                    }

                    // Flipping starts only while the fragment is resumed and more than one slide
                    // is present.
                    if (isResumed()) {
                        if (flipper.getTag() == null) {
                            flipper.startFlipping();
                        }
                    }
                } else {
                    im.setVisibility(View.VISIBLE);

                    UtilsBase.setImage(im,
                            UtilsBase.buildImageUrl(articleBase.getImage().getUrl(),
                                    imageSize.getWidth(), imageSize.getHeight(),
                                    true, false), true);
                }

                if (parent.findViewById(R.id.media) != null) {
                    // transparent_image means the article has no media icon, so the icon view is
                    // hidden.
                    if (articleBase.getHpIcon() != R.drawable.transparent_image) {
                        ((ImageView) parent.findViewById(R.id.media)).setImageResource(articleBase.getHpIcon());
                        parent.findViewById(R.id.media).setVisibility(View.VISIBLE);
                    } else {
                        parent.findViewById(R.id.media).setVisibility(View.GONE);
                    }
                }

                // A video main media shows the play overlay and sets isVideo, which later hides
                // the article-type badge.
                if (parent.findViewById(R.id.hp_video_standard_layout) != null && articleBase.getImage() != null && !TextUtils.isEmpty(articleBase.getImage().getUrl())) {
                    if (articleBase.getMainMediaType() != null && articleBase.getMainMediaType().isVideo()) {
                        parent.findViewById(R.id.hp_video_standard_layout).setVisibility(View.VISIBLE);
                        isVideo = true;
                    } else {
                        parent.findViewById(R.id.hp_video_standard_layout).setVisibility(View.GONE);
                    }
                }
            } else {
                if (parent.findViewById(R.id.image_layout) != null) {
                    parent.findViewById(R.id.image_layout).setVisibility(View.GONE);
                }

                if (parent.findViewById(R.id.media) != null) {
                    parent.findViewById(R.id.media).setVisibility(View.GONE);
                }
            }
        }

        if (parent.findViewById(R.id.subhead) != null) {
            if (!TextUtils.isEmpty(articleBase.getSubHead())) {
                parent.findViewById(R.id.subhead).setVisibility(View.VISIBLE);
                ((TextView) parent.findViewById(R.id.subhead)).setText(articleBase.getSubHead());
            } else {
                parent.findViewById(R.id.subhead).setVisibility(View.GONE);
            }
        }

        String label = articleBase.getLabel();
        // The section label is shown only when the home page is configured to carry section info.
        if (!TextUtils.isEmpty(label) && ArticleHpCommons.HP_HAS_SECTION_INFO) {
            if (parent.findViewById(R.id.section_layout) != null) {
                parent.findViewById(R.id.section_layout).setVisibility(View.VISIBLE);
            }

            if (parent.findViewById(R.id.section) != null) {
                parent.findViewById(R.id.section).setVisibility(View.VISIBLE);
                ((TextView) parent.findViewById(R.id.section)).setText(label);
            }
        } else {
            if (parent.findViewById(R.id.section_layout) != null) {
                parent.findViewById(R.id.section_layout).setVisibility(View.GONE);
            }

            if (parent.findViewById(R.id.section) != null) {
                parent.findViewById(R.id.section).setVisibility(View.GONE);
            }
        }

        if (parent.findViewById(R.id.partner) != null && ArticleCommons.SPECIAL_MADAME_CHANGES) {
            parent.findViewById(R.id.partner).setVisibility(articleBase.isPartnerArticle() ? View.VISIBLE : View.GONE);
        }

        if (parent.findViewById(R.id.hot) != null) {
            // Hidden first so it stays hidden when the age falls outside the window below.
            parent.findViewById(R.id.hot).setVisibility(View.GONE);
        }

        if (parent.findViewById(R.id.hot) != null) {
            long d = System.currentTimeMillis() - articleBase.getCreatedTimestamp();
            long diffInMinutes = TimeUnit.MILLISECONDS.toMinutes(d);

            // Shown only for ages from 0 to 119 minutes, so a creation time in the future stays
            // hidden. At 45 minutes the minute count is shown; at 90 minutes a fixed text is used.
            if (diffInMinutes >= 0 && diffInMinutes < 120) {
                parent.findViewById(R.id.hot).setVisibility(View.VISIBLE);
                if (diffInMinutes < 60) {
                    ((TextView) parent.findViewById(R.id.hot)).setText(getString(R.string.section_super_hot_time, diffInMinutes));
                } else {
                    ((TextView) parent.findViewById(R.id.hot)).setText(getString(R.string.section_hot_time));
                }
            }
        }

        // The absolute date is set first and stays for ages of seven days or more, or for negative
        // ages.
        if (parent.findViewById(R.id.dans_actu_hot) != null) {
            ((TextView) parent.findViewById(R.id.dans_actu_hot)).setText(getString(R.string.dans_actu_not_hot_time,
                    CommonsBase.PODCAST_DATE_FORMAT.format(articleBase.getCreatedTimestamp())));

            long d = System.currentTimeMillis() - articleBase.getCreatedTimestamp();
            long diffInMinutes = TimeUnit.MILLISECONDS.toMinutes(d);

            if (diffInMinutes >= 0) {
                if (diffInMinutes < 60) {
                    if (diffInMinutes == 1) {
                        ((TextView) parent.findViewById(R.id.dans_actu_hot)).setText(getString(R.string.dans_actu_super_hot_time_single, diffInMinutes));
                    } else {
                        ((TextView) parent.findViewById(R.id.dans_actu_hot)).setText(getString(R.string.dans_actu_super_hot_time, diffInMinutes));
                    }
                } else if (diffInMinutes < 24 * 60) {
                    // Integer division truncates, so 119 minutes gives 1 and uses the singular
                    // text, while 150 minutes gives 2 hours.
                    long hoursMinutes = diffInMinutes / 60;

                    if (hoursMinutes == 1) {
                        ((TextView) parent.findViewById(R.id.dans_actu_hot)).setText(getString(R.string.dans_actu_hot_time_single, hoursMinutes));
                    } else {
                        ((TextView) parent.findViewById(R.id.dans_actu_hot)).setText(getString(R.string.dans_actu_hot_time, hoursMinutes));
                    }
                } else if (diffInMinutes < 7 * 24 * 60) {
                    // Whole days, so for example 3000 minutes gives 2 days.
                    long hoursMinutes = diffInMinutes / (24 * 60);

                    if (hoursMinutes == 1) {
                        ((TextView) parent.findViewById(R.id.dans_actu_hot)).setText(getString(R.string.dans_actu_not_so_hot_time_single, hoursMinutes));
                    } else {
                        ((TextView) parent.findViewById(R.id.dans_actu_hot)).setText(getString(R.string.dans_actu_not_so_hot_time, hoursMinutes));
                    }
                }
            }
        }

        if (parent.findViewById(R.id.date) != null) {
            // A timestamp of zero or less is treated as missing and hides the date.
            if (articleBase.getCreatedTimestamp() > 0) {
                parent.findViewById(R.id.date).setVisibility(View.VISIBLE);
                ((TextView) parent.findViewById(R.id.date)).setText(getString(R.string.hp_serie_publication_date,
                        CommonsBase.PODCAST_DATE_FORMAT.format(articleBase.getCreatedTimestamp())));
            } else {
                parent.findViewById(R.id.date).setVisibility(View.GONE);
            }
        }

        if (parent.findViewById(R.id.read_frame) != null) {
            parent.findViewById(R.id.read_frame).setVisibility(articleBase.isRead() ? View.VISIBLE : View.GONE);
        }

        if (parent.findViewById(R.id.article_type_layout) != null) {
            // A gfx id of -1 means the type has no badge. Video cards never show it.
            if (articleBase.getInternalType() != null && articleBase.getInternalType().getGfxId() != -1 && !isVideo) {
                parent.findViewById(R.id.article_type_layout).setVisibility(View.VISIBLE);
                ((ImageView) parent.findViewById(R.id.article_type_gfx)).setImageResource(articleBase.getInternalType().getGfxId());
                ((TextView) parent.findViewById(R.id.article_type_title)).setText(articleBase.getInternalType().getStringId());
            } else {
                parent.findViewById(R.id.article_type_layout).setVisibility(View.GONE);
            }
        }

        if (parent.findViewById(R.id.recipe_layout) != null) {
            if (articleBase.getRecipe() != null) {
                parent.findViewById(R.id.recipe_layout).setVisibility(View.VISIBLE);

                // The dot separates preparation time and difficulty, so it appears only when both
                // are shown.
                if (articleBase.getRecipe().getPreparationTime() > 0 && !TextUtils.isEmpty(articleBase.getRecipe().getDifficultyName())) {
                    parent.findViewById(R.id.recipe_dot).setVisibility(View.VISIBLE);
                } else {
                    parent.findViewById(R.id.recipe_dot).setVisibility(View.GONE);
                }

                if (articleBase.getRecipe().getPreparationTime() > 0) {
                    parent.findViewById(R.id.recipe_preparation).setVisibility(View.VISIBLE);
                    ((TextView) parent.findViewById(R.id.recipe_preparation)).setText(ArticleUtils.getRecipeTimeFormatted(articleBase.getRecipe().getPreparationTime()));
                } else {
                    parent.findViewById(R.id.recipe_preparation).setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(articleBase.getRecipe().getDifficultyName())) {
                    parent.findViewById(R.id.recipe_difficulty).setVisibility(View.VISIBLE);
                    ((TextView) parent.findViewById(R.id.recipe_difficulty)).setText(articleBase.getRecipe().getDifficultyName());
                } else {
                    parent.findViewById(R.id.recipe_difficulty).setVisibility(View.GONE);
                }
            } else {
                parent.findViewById(R.id.recipe_layout).setVisibility(View.GONE);
            }
        }

        // R.id.clickable is required in every card layout, because it is not null-checked. The
        // grabbed article is recorded after the details fragment is requested.
        parent.findViewById(R.id.clickable).setOnClickListener(v -> {
            // go to article
            openDetailsFragment(articleBase, R.anim.home_fadein, R.anim.home_fadeout);

            mGrabbedArticle = articleBase;
        });

        boolean isLivePostAvailable = false;
        if (parent.findViewById(R.id.hp_live_post_layout) != null) {
            if (articleBase.isLiveHp() && articleBase.isLivePostEligible()) {
                parent.findViewById(R.id.hp_live_post_layout).setVisibility(View.VISIBLE);

                PostDataSimplified postData = ArticleUtils.getPostDataSimplified(getContext(), articleBase.getUrl());

                // With no cached post data, the loading placeholder is shown instead of the items.
                // handleShimmerAnimation runs in both branches, after the visibility change.
                if (postData == null) {
                    parent.findViewById(R.id.hp_live_post_loading_layout).setVisibility(View.VISIBLE);
                    parent.findViewById(R.id.hp_live_post_items_layout).setVisibility(View.GONE);

                    handleShimmerAnimation();
                } else {
                    parent.findViewById(R.id.hp_live_post_loading_layout).setVisibility(View.GONE);

                    handleShimmerAnimation();

                    ViewGroup livePostItemsLayout = (ViewGroup) parent.findViewById(R.id.hp_live_post_items_layout);
                    livePostItemsLayout.setVisibility(View.VISIBLE);
                    // Old rows are cleared before rebuilding so binding the same card again does
                    // not duplicate posts.
                    livePostItemsLayout.removeAllViews();

                    LayoutInflater inflater = LayoutInflater.from(getContext());

                    // Starting from today's date means posts from today get no day header. A
                    // header is inserted only when a post's day differs from the previous post's
                    // day. For example, posts from today, today, yesterday and two days ago get
                    // two headers, before the first yesterday post and before the older one.
                    String currentDate = CommonsBase.ARTICLE_LIVE_POST_DATE_FORMAT.format(System.currentTimeMillis());
                    for (int index = 0, size = postData.getPosts().size(); index < size; index++) {
                        PostSimplified postItem = postData.getPosts().get(index);

                        String itemDate = CommonsBase.ARTICLE_LIVE_POST_DATE_FORMAT.format(postItem.getTimestamp());
                        if (!itemDate.equals(currentDate)) {
                            View dayItemView = inflater.inflate(R.layout.view_hp_live_post_day_item, livePostItemsLayout, false);

                            long timeYesterday = UtilsBase.getTimeMillisOfStartDay(System.currentTimeMillis(), -1);
                            long timeCurrentItem = UtilsBase.getTimeMillisOfStartDay(postItem.getTimestamp(), 0);

                            String dayLabel = itemDate;
                            // Start-of-day times are compared, so any post made yesterday is
                            // labelled with the yesterday string instead of its formatted date.
                            if (timeYesterday == timeCurrentItem) {
                                dayLabel = getString(R.string.flash_yesterday);
                            }

                            ((TextView) dayItemView.findViewById(R.id.hp_live_post_day)).setText(dayLabel.toUpperCase());

                            livePostItemsLayout.addView(dayItemView);
                            currentDate = itemDate;
                        }

                        View itemView = inflater.inflate(R.layout.view_hp_live_post_item, livePostItemsLayout, false);

                        ((TextView) itemView.findViewById(R.id.hp_live_post_hour)).setText(CommonsBase.HOUR_FORMAT.format(postItem.getTimestamp()));
                        ((TextView) itemView.findViewById(R.id.hp_live_post_title)).setText(Html.fromHtml(postItem.getTitle()));

                        int postColor = ContextCompat.getColor(getContext(), R.color.hp_live_post_default);
                        // Important posts use their own colour on the title, hour and dot alike.
                        if (postItem.getPostImportance() == PostImportance.IMPORTANT) {
                            postColor = ContextCompat.getColor(getContext(), R.color.hp_live_post_important);
                        }
                        ((TextView) itemView.findViewById(R.id.hp_live_post_title)).setTextColor(postColor);
                        ((TextView) itemView.findViewById(R.id.hp_live_post_hour)).setTextColor(postColor);
                        itemView.findViewById(R.id.hp_live_post_dot).setBackgroundColor(postColor);

                        // Opens the article positioned on this post's id rather than at the top.
                        itemView.findViewById(R.id.hp_live_post_clickable).setOnClickListener(v -> {
                            // go to article
                            openDetailsFragment(articleBase, postItem.getPostId(), R.anim.home_fadein, R.anim.home_fadeout);

                            mGrabbedArticle = articleBase;
                        });

                        // The last post hides its connecting line so the timeline ends at the
                        // final dot.
                        if (index == postData.getPosts().size() - 1) {
                            itemView.findViewById(R.id.hp_live_post_line).setVisibility(View.GONE);
                        }

                        livePostItemsLayout.addView(itemView);
                    }
                }

                // Set even while posts are still loading. Only the live flags decide this, and the
                // value is passed on to proceedWithShareAndFavourite.
                isLivePostAvailable = true;
            } else {
                parent.findViewById(R.id.hp_live_post_layout).setVisibility(View.GONE);
            }
        }

        if (parent.findViewById(R.id.serie_number) != null) {
            if (articleBase.getSerie() != null) {
                parent.findViewById(R.id.serie_number).setVisibility(View.VISIBLE);

                // Requests lining figures for serie numbers when the special layout changes are
                // active.
                if (ArticleCommons.SPECIAL_MADAME_CHANGES) {
                    ((TextView) parent.findViewById(R.id.serie_number)).setFontFeatureSettings("lnum");
                }

                ((TextView) parent.findViewById(R.id.serie_number)).setText(ArticleUtils.getSerieNumberPossiblyWithDot(articleBase.getSerie()));
                ArticleDetailsUtils.applyGradientOnSerieNumber((TextView) parent.findViewById(R.id.serie_number));
            } else {
                parent.findViewById(R.id.serie_number).setVisibility(View.GONE);
            }
        }

        if (parent.findViewById(R.id.serie_layout) != null) {
            if (articleBase.getSerie() != null) {
                parent.findViewById(R.id.serie_layout).setVisibility(View.VISIBLE);

                // An empty serie title leaves the previous text in place.
                if (!TextUtils.isEmpty(articleBase.getSerie().getTitle())) {
                    ((TextView) parent.findViewById(R.id.topic_serie_title)).setText(Html.fromHtml(articleBase.getSerie().getTitle()));
                }
            } else {
                parent.findViewById(R.id.serie_layout).setVisibility(View.GONE);
            }
        }

        // Both episode views must exist. An open topic shows the new-episodes view instead of a
        // count, and a count of 1 uses the singular text.
        if (parent.findViewById(R.id.topic_serie_episodes) != null && parent.findViewById(R.id.topic_serie_new_episodes) != null) {
            if (articleBase.getSerieTopicInfo() != null && articleBase.getSerieTopicInfo().getEpisodesCount() > 0) {
                if (articleBase.getSerieTopicInfo().isOpen()) {
                    parent.findViewById(R.id.topic_serie_episodes).setVisibility(View.GONE);
                    parent.findViewById(R.id.topic_serie_new_episodes).setVisibility(View.VISIBLE);
                } else {
                    parent.findViewById(R.id.topic_serie_episodes).setVisibility(View.VISIBLE);
                    parent.findViewById(R.id.topic_serie_new_episodes).setVisibility(View.GONE);

                    if (articleBase.getSerieTopicInfo().getEpisodesCount() == 1) {
                        ((TextView) parent.findViewById(R.id.topic_serie_episodes)).setText(R.string.hp_serie_item_topic_one_episode);
                    } else {
                        ((TextView) parent.findViewById(R.id.topic_serie_episodes)).setText(getString(R.string.hp_serie_item_topic_many_episodes, articleBase.getSerieTopicInfo().getEpisodesCount()));
                    }
                }
            } else {
                parent.findViewById(R.id.topic_serie_episodes).setVisibility(View.GONE);
                parent.findViewById(R.id.topic_serie_new_episodes).setVisibility(View.GONE);
            }
        }

        // Runs last so share and favourite see whether the live post block was shown.
        proceedWithShareAndFavourite(parent, articleBase, isLivePostAvailable);
    }
}
