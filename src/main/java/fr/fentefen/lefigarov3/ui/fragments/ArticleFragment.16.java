package fr.fentefen.lefigarov3.ui.fragments;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.percentlayout.widget.PercentFrameLayout;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsListener;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;

import fr.fentefen.articledetails.R;
import fr.fentefen.lefigarov3.ArticleCommons;
import fr.fentefen.lefigarov3.ArticleDetailsCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType;
import fr.fentefen.lefigarov3.data.model.graphql.Author;
import fr.fentefen.lefigarov3.data.model.graphql.AuthorType;
import fr.fentefen.lefigarov3.data.model.graphql.Image;
import fr.fentefen.lefigarov3.data.model.graphql.Keyword;
import fr.fentefen.lefigarov3.data.model.graphql.LiveStatus;
import fr.fentefen.lefigarov3.data.model.graphql.MediaType;
import fr.fentefen.lefigarov3.helpers.OnePlusXHostListener;
import fr.fentefen.lefigarov3.helpers.SummaryHost;
import fr.fentefen.lefigarov3.ui.activities.ArticleActivity;
import fr.fentefen.lefigarov3.ui.activities.helper.ArticleFragmentHostActivity;
import fr.fentefen.lefigarov3.ui.activities.helper.SnackMessageSimplified;
import fr.fentefen.lefigarov3.ui.fragments.helpers.FragmentVisibility;
import fr.fentefen.lefigarov3.ui.views.article.ArticleBodyBuilder;
import fr.fentefen.lefigarov3.utils.AdsUtils;
import fr.fentefen.lefigarov3.utils.ArticleDetailsUtils;
import fr.fentefen.lefigarov3.utils.ArticleUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;
import java.util.List;
import java.util.Map;

/**
 * Fragment that draws one article. It also serves as the callback target for loaders, clicks,
 * visibility changes, Taboola and Outbrain recommendations, summaries and snack messages.
 */
public class ArticleFragment extends BaseFragment implements
		LoaderManager.LoaderCallbacks, View.OnClickListener, FragmentVisibility,
		TBLRecommendationRequestCallback, OnePlusXHostListener, SummaryHost, RecommendationsListener, SnackMessageSimplified {

	/**
	 * Article being shown. While it is null, proceedWithTopPartOfArticle draws nothing.
	 */
	private Article mArticle;

	private int mArticleFrom;

	private String mSmartBannerId;

	private List<Keyword> mMainKeywords;

	/**
	 * Clickable summary views keyed by string. The map is emptied at the start of every top-part
	 * draw.
	 */
	private Map<String, View> mSummaryClickable;

	/**
	 * 
	 * @param rootView
	 *            root view, can contains article stuff
	 * @param articleBody
	 *            root body view, the place where article should be drawn
	 */
	public void proceedWithTopPartOfArticle(View rootView, View articleBody) {
		// Nothing is touched unless both the root view and the article exist. A call made before
		// the article is loaded has no effect.
		if (rootView != null && mArticle != null) {
			// Each pass starts with an empty map, so views from an earlier draw of this root
			// cannot stay registered.
			mSummaryClickable.clear();
			rootView.findViewById(R.id.main_image_layout).setBackgroundColor(0);
			View mainImage;
			View container = rootView.findViewById(R.id.container_top_photo);
			mainImage = container.findViewById(R.id.image);
			// With a non-empty slide show, the flipper replaces the single image. Every height
			// rule below then sizes the flipper, not the plain image.
			if (mArticle != null && mArticle.getMainMedia() != null
					&& mArticle.getMainMedia().getSlideShow() != null
					&& mArticle.getMainMedia().getSlideShow().size() > 0) {
				mainImage.setVisibility(View.GONE);
				container = rootView.findViewById(R.id.container_top_photo);
				mainImage = container
						.findViewById(R.id.image_flipper);
				mainImage.setVisibility(View.VISIBLE);
			}
			// main image proportions are different according to article
			// type
			if (mArticle.isSerie()) {
				((PercentFrameLayout.LayoutParams) mainImage.getLayoutParams())
						.getPercentLayoutInfo().aspectRatio = -1f;
				// A ratio of -1f clears the percent layout's aspect-ratio sizing so the explicit
				// height is kept. The height is the usable width divided by the ratio; for
				// example, 1080 / 1.5 gives 720.
				mainImage.getLayoutParams().height = (int) (UtilsBase.getScreenWidthWithPossibleReductionForTablet(getContext()) / ArticleDetailsCommons.ARTICLE_DETAILS_SERIE_MAIN_IMAGE_ASPECT_RATIO);
			} else if (mArticle.isMagazine()) {
				rootView.findViewById(R.id.main_image_layout).setPadding(0, 0,
						0, 0);
				((PercentFrameLayout.LayoutParams) mainImage.getLayoutParams())
						.getPercentLayoutInfo().aspectRatio = -1f;
				// magazines have the full screen image (except for toolbar
				// etc.)
				// calculate the height available, subtracting statusbar height
				// and toolbar height
				int parentHeight = UtilsBase.getScreenHeight(getContext())
						- getResources().getDimensionPixelSize(
								R.dimen.toolbar_default_height) - UtilsBase.getStatusBarHeight(getContext());
				// The magazine image fills the screen below the bars. For example, 2000 - 168
				// toolbar - 72 status bar gives 1760. The title layout gets the same height so it
				// covers the image.
				mainImage.getLayoutParams().height = parentHeight;
				// also set this layout to full screen size
				rootView.findViewById(R.id.article_magazine_title_layout)
						.getLayoutParams().height = parentHeight;
			} else if (mArticle.getMainMedia() != null
					&& mArticle.getMainMedia().getType() != null
					&& mArticle.getMainMedia().getType().isVideo()) {
				((PercentFrameLayout.LayoutParams) mainImage.getLayoutParams())
						.getPercentLayoutInfo().aspectRatio = -1f;
				mainImage.getLayoutParams().height = (int) (UtilsBase.getScreenWidthWithPossibleReductionForTablet(getContext())
						/ ArticleDetailsCommons.ARTICLE_DETAILS_VIDEO_MAIN_IMAGE_ASPECT_RATIO);
			} else if (mArticle.getType() == ArticleType.RECIPE) {
				((PercentFrameLayout.LayoutParams) mainImage.getLayoutParams())
						.getPercentLayoutInfo().aspectRatio = -1f;
				mainImage.getLayoutParams().height = (int) (UtilsBase.getScreenWidthWithPossibleReductionForTablet(getContext())
						/ ArticleDetailsCommons.ARTICLE_DETAILS_RECIPE_MAIN_IMAGE_ASPECT_RATIO);
			} else {
				((PercentFrameLayout.LayoutParams) mainImage.getLayoutParams())
						.getPercentLayoutInfo().aspectRatio = -1f;
				mainImage.getLayoutParams().height = (int) (UtilsBase.getScreenWidthWithPossibleReductionForTablet(getContext())
						/ ArticleDetailsCommons.ARTICLE_DETAILS_MAIN_IMAGE_ASPECT_RATIO);
			}
			// UNDEFINED is treated the same as no media: the whole top photo container is hidden.
			if (mArticle.getMainMedia() != null
					&& mArticle.getMainMedia().getType() != MediaType.UNDEFINED) {
				// there is a main media to display
				switch (mArticle.getMainMedia().getType()) {
				case DAILYMOTION:
				case YOUTUBE:
					rootView.findViewById(R.id.article_details_new_open_diaporama_gfx).setVisibility(View.GONE);
					if (mArticle.isMagazine()) {
						rootView.findViewById(R.id.main_media_legend_magazine_top_layout).setVisibility(View.VISIBLE);
						rootView.findViewById(R.id.view_video_info_magazine_layout).setVisibility(View.VISIBLE);
						rootView.findViewById(R.id.main_video_info).setVisibility(View.GONE);
					} else {
						rootView.findViewById(R.id.main_media_legend_magazine_top_layout).setVisibility(View.GONE);	
						rootView.findViewById(R.id.main_video_info).setVisibility(View.VISIBLE);
					}
					rootView.findViewById(R.id.main_video_info).setVisibility(
							View.VISIBLE);
					break;
				case VIDEO_FENBELIX: {
					// display video info
					rootView.findViewById(R.id.article_details_new_open_diaporama_gfx).setVisibility(View.GONE);
					if (mArticle.isMagazine()) {
						rootView.findViewById(R.id.main_media_legend_magazine_top_layout).setVisibility(View.VISIBLE);
						rootView.findViewById(R.id.view_video_info_magazine_layout).setVisibility(View.VISIBLE);
						rootView.findViewById(R.id.main_video_info).setVisibility(View.GONE);
					} else {
						rootView.findViewById(R.id.main_media_legend_magazine_top_layout).setVisibility(View.GONE);
						rootView.findViewById(R.id.main_video_info).setVisibility(View.VISIBLE);
						// An empty duration string hides the time label instead of showing a blank
						// one.
						String durationString = UtilsBase.getDurationString(mArticle.getMainMedia().getDuration());
						if (!TextUtils.isEmpty(durationString)) {
							rootView.findViewById(R.id.main_video_info).findViewById(R.id.article_video_time).setVisibility(View.VISIBLE);
							((TextView) getView().findViewById(R.id.main_video_info).findViewById(R.id.article_video_time)).setText(durationString);
						} else {
							rootView.findViewById(R.id.main_video_info).findViewById(R.id.article_video_time).setVisibility(View.GONE);
						}
					}
					break;
				}
				case SLIDE_SHOW:
				case PHOTO:
					// take the first one of the slide show (if possible)
					if (mArticle.getMainMedia().getType() == MediaType.SLIDE_SHOW) {
						rootView.findViewById(R.id.article_details_new_open_diaporama_gfx).setVisibility(View.GONE);
					}
					// If the media has no image of its own, the first slide's image is used. The
					// result only decides whether the diaporama layout is shown.
					Image image = mArticle.getMainMedia().getImage();
					String legend = mArticle.getMainMedia().getCaption();
					if (image == null
							&& mArticle.getMainMedia().getSlideShow() != null
							&& mArticle.getMainMedia().getSlideShow().size() > 0
							&& mArticle.getMainMedia().getSlideShow().get(0) != null) {
						image = mArticle.getMainMedia().getSlideShow().get(0).getImage();
					}
					// The diaporama layout appears only for a slide show that produced an image.
					// Magazines use their own info layout instead.
					if (image != null && mArticle.getMainMedia().getType() == MediaType.SLIDE_SHOW) {
						if (mArticle.isMagazine()) {
							rootView.findViewById(R.id.main_diaporma_layout).setVisibility(View.GONE);
							rootView.findViewById(R.id.view_diaporama_info_magazine_layout).setVisibility(View.VISIBLE);	
						} else {
							rootView.findViewById(R.id.main_diaporma_layout).setVisibility(View.VISIBLE);	
						}
					}
					// Series never show the legend, even when one exists. The caption is parsed as
					// HTML.
					if (!TextUtils.isEmpty(legend) && !mArticle.isSerie()) {
						rootView.findViewById(R.id.main_media_legend).setVisibility(
								View.VISIBLE);
						((TextView) rootView
								.findViewById(R.id.main_media_legend))
								.setText(Html.fromHtml(legend));
					} else {
						rootView.findViewById(R.id.main_media_legend)
								.setVisibility(View.GONE);
					}
					break;
				default:
					break;
				}
				// The flipper setup is used whenever slides exist, whatever the media type.
				// Otherwise the single image comes from the media.
				if (mArticle != null && mArticle.getMainMedia() != null &&
					mArticle.getMainMedia().getSlideShow() != null && mArticle.getMainMedia().getSlideShow().size() > 0) {
					// create the flipper
					final ViewFlipper flipper = (ViewFlipper) rootView.findViewById(R.id.container_top_photo).findViewById(R.id.image_flipper);
					UtilsBase.initialSetupOfFlipper(flipper);
					final Size size = UtilsBase.getImageViewSize(flipper);
					// A null tag marks the flipper as allowed to flip. A single slide gets a
					// timestamp tag, so the check below never starts it.
					if (mArticle.getMainMedia().getSlideShow().size() > 1) {
						flipper.setTag(null);	
					} else {
						flipper.setTag(System.currentTimeMillis());
					}
					// The number of ImageView ids caps how many slides are loaded. Extra slides
					// are ignored.
					for (int i = 0; i < CommonsBase.DIAPORAMA_FLIPPER_IMAGE_IDS.length; i++) {
						if (i < mArticle.getMainMedia().getSlideShow().size()) {
							final ImageView currentIv = flipper.findViewById(CommonsBase.DIAPORAMA_FLIPPER_IMAGE_IDS[i]);
							if (i >= mArticle.getMainMedia().getSlideShow().size()) {
								flipper.removeView(currentIv);
							} else {
								currentIv.setVisibility(View.VISIBLE);
								// The URL is sized to the flipper's measured view size, so every
								// slide requests the same dimensions.
								final String url = UtilsBase.buildImageUrl(
										mArticle.getMainMedia().getSlideShow().get(i).getImage().getUrl(),
										size.getWidth(),
										size.getHeight(),
										true,
										false);
								// The view is tagged with the URL it is loading.
								currentIv.setTag(url);
								UtilsBase.setImage(currentIv, url, true);
							}
						}
					}
					// Flipping starts only while the fragment is resumed and more than one slide
					// exists.
					if (isResumed() && flipper.getTag() == null) {
						flipper.startFlipping();											
					}
				} else {
					ImageView im = getView().findViewById(R.id.image);
					handleImageFromMedia(im, mArticle.getMainMedia(), true);
				}
			} else {
				/* hide the top image holder */
				rootView.findViewById(R.id.container_top_photo).setVisibility(
						View.GONE);
			}
			// special change for premium magazines
			if (mArticle.isPremium() && CommonsBase.sIsArticleRestricted) {
				// When the premium article is restricted, a series shows neither premium graphic,
				// a magazine shows the magazine one, and any other type shows the standard one.
				if (mArticle.isSerie()) {
					rootView.findViewById(
							R.id.article_details_premium_magazine_gfx)
							.setVisibility(View.GONE);
					rootView.findViewById(R.id.article_details_premium_gfx)
							.setVisibility(View.GONE);
				} else if (mArticle.isMagazine()) {
					rootView.findViewById(
							R.id.article_details_premium_magazine_gfx)
							.setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.article_details_premium_gfx)
							.setVisibility(View.GONE);
				} else {
					rootView.findViewById(R.id.article_details_premium_gfx)
							.setVisibility(View.VISIBLE);
					rootView.findViewById(
							R.id.article_details_premium_magazine_gfx)
							.setVisibility(View.GONE);
				}
			}
			// When mArticleFrom is 12, the serie, magazine and normal title setup is skipped and
			// the title views are hidden.
			if (mArticleFrom != 12) {
				// check if this article is a serie
				/* open article details of a serie */
				if (mArticle.isSerie()) {
					rootView.findViewById(R.id.article_magazine_title_layout)
							.setVisibility(View.GONE);
					rootView.findViewById(R.id.article_title).setVisibility(
							View.GONE);
					// serie title
					rootView.findViewById(R.id.article_serie_title_layout)
							.setVisibility(View.VISIBLE);
					// The premium character is appended only while articles are restricted. The
					// string is parsed as HTML with the title.
					final String title = mArticle.getTitle()
							+ (mArticle.isPremium() && CommonsBase.sIsArticleRestricted ? " " + CommonsBase.CHAR_FENBELIX_PREMIUM
									: "");
					((TextView) rootView.findViewById(R.id.article_serie_title))
							.setText(Html.fromHtml(title));

					if (mArticle.getSerie() != null) {
						// a number of the serie : 01
						ArticleDetailsUtils
								.applyGradientOnSerieNumber((TextView) rootView.findViewById(R.id.article_details_serie_number));
                        // "lnum" is the OpenType feature for lining numerals, so digits of the
                        // serie number share one height.
                        if (ArticleCommons.SPECIAL_MADAME_CHANGES) {
                            ((TextView) rootView
                                    .findViewById(R.id.article_details_serie_number)).setFontFeatureSettings("lnum");
                        }
						((TextView) rootView
								.findViewById(R.id.article_details_serie_number))
								.setText(ArticleUtils
										.getSerieNumberPossiblyWithDot(mArticle
												.getSerie()));
						// category of the serie
						rootView.findViewById(R.id.serie_topic_layout)
								.setVisibility(View.VISIBLE);
						((TextView) rootView.findViewById(R.id.serie_topic))
								.setText(Html.fromHtml(mArticle.getSerie()
										.getTitle()));
					}
				} else if (mArticle.isMagazine()) {
					rootView.findViewById(R.id.article_magazine_title_layout)
							.setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.article_title).setVisibility(
							View.GONE);
					rootView.findViewById(R.id.article_serie_title_layout)
							.setVisibility(View.GONE);
					((TextView) rootView
							.findViewById(R.id.article_magazine_title))
							.setText(Html.fromHtml(mArticle.getTitle()));
                    // The author separator is shown unless the Madame variant is active. The top
                    // margin is shown unless the Cuisine variant is active.
                    if (!ArticleCommons.SPECIAL_MADAME_CHANGES) {
                        rootView.findViewById(R.id.article_magazine_author_separator_top).setVisibility(
                                View.VISIBLE);
                    }
                    if (!ArticleCommons.SPECIAL_CUISINE_CHANGES) {
                        rootView.findViewById(R.id.article_magazine_content_top_margin).setVisibility(
                                View.VISIBLE);
                    }
					rootView.findViewById(R.id.article_separator)
							.setBackgroundColor(
									UtilsBase.getColor(getResources(),
											R.color.article_exergue_magazine_separator));
				} else {
					rootView.findViewById(R.id.article_magazine_title_layout)
							.setVisibility(View.GONE);
					rootView.findViewById(R.id.article_title).setVisibility(
							View.VISIBLE);
					rootView.findViewById(R.id.article_serie_title_layout)
							.setVisibility(View.GONE);
					// For live posts, a two-space prefix is added. The ImageSpan covers only the
					// first character, and the second space separates the icon from the title.
					CharSequence textTitle = new SpannableString(Html.fromHtml(mArticle.getTitle()));
					if (mArticle.isLivePostEligible() && mArticle.getLiveStatusEnum() != LiveStatus.UNDEFINED) {
						((TextView) rootView.findViewById(R.id.article_title)).setTextColor(ContextCompat.getColor(getContext(), R.color.article_live_post_important_text));
						SpannableStringBuilder drawableSpannableStringBuilder = new SpannableStringBuilder("  ");
						drawableSpannableStringBuilder.setSpan(new ImageSpan(getContext(), mArticle.getLiveStatusEnum().getGfxId(), UtilsBase.getImageSpan()), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						textTitle = TextUtils.concat(drawableSpannableStringBuilder, textTitle);
					}
					((TextView) rootView.findViewById(R.id.article_title))
							.setText(textTitle);
				}
			} else {
				// otherwise hide the title views
				rootView.findViewById(R.id.article_magazine_title_layout)
						.setVisibility(View.GONE);
				rootView.findViewById(R.id.article_title).setVisibility(
						View.GONE);
			}

			/* snippet subtitle */
			if (!TextUtils.isEmpty(mArticle.getSubTitle())) {
				// Recipes show the subtitle below the author instead, so the first snippet view is
				// hidden.
				TextView tvSnippet = (TextView) rootView
						.findViewById(R.id.article_snippet);
                // recipe special case
                if (mArticle.getType() == ArticleType.RECIPE) {
                    // hide first version and display the after author
                    tvSnippet.setVisibility(View.GONE);
                    tvSnippet = (TextView) rootView.findViewById(R.id.article_snippet_after_author);
                }
				tvSnippet.setVisibility(View.VISIBLE);
				// apply correct main font/text size
				int fontIndex = UtilsBase.getFontSizeIndex(getActivity());
				// Size = snippet multiplier × the first column of the user's font-size row. For
				// example, 1.1 × 18 gives 19.8 sp.
				tvSnippet.setTextSize(ArticleDetailsCommons.TEXT_SNIPPET_MULTIPLIER * CommonsBase.FONT_SIZES[fontIndex][0]);
				tvSnippet.setLineSpacing(UtilsBase.getLineSpacing(fontIndex, getResources()), 1f);
				tvSnippet.setText(ArticleBodyBuilder.applyStyleForLinks(getActivity(), mArticle.getSubTitle(), false));
                tvSnippet.setLinksClickable(true);
                // Without a movement method, the styled links in the subtitle would not respond to
                // taps.
                tvSnippet.setMovementMethod(LinkMovementMethod.getInstance());
			} else {
				rootView.findViewById(R.id.article_snippet)
						.setVisibility(View.GONE);
                rootView.findViewById(R.id.article_snippet_after_author)
                        .setVisibility(View.GONE);
			}
			// no live button by default
			rootView.findViewById(R.id.article_button_live_layout)
					.setVisibility(View.GONE);

			/* CTA buttons */
			/* 1 : topic */
			rootView.findViewById(R.id.article_button_topic)
					.setOnClickListener(this);
			/* 2 : lnk */
			rootView.findViewById(R.id.article_button_lnk)
					.setOnClickListener(this);
			/* 3 : figro-data */
			rootView.findViewById(R.id.article_button_fig_data)
					.setOnClickListener(this);
			/* 4 : live */
			rootView.findViewById(R.id.article_button_live).setOnClickListener(
					view -> {
					if (getActivity() instanceof ArticleFragmentHostActivity) {
						((ArticleFragmentHostActivity) getActivity()).openUrl(mArticle.getUrl() + "?noheader&utm_source=app&utm_medium=sms&utm_campaign=fr.fentefen.lefigarov3", null, "liveEvent");
					}
				});

			// check if we should display ad banner
			View separator = rootView.findViewById(R.id.article_separator);
			// All conditions must hold, including network, consent and config flags, a banner id,
			// and a non-live-post article. Otherwise no banner is shown.
			if (UtilsBase.isNetworkAvailable(getActivity()) && AdsUtils.canShowAds() && !TextUtils.isEmpty(mSmartBannerId)
					&& mArticle.canDisplayAds() && CommonsBase.sConfiguration.isNexusEnable()
					&& CommonsBase.sConfiguration.isBannerArticleEnable() &&
					// if LivePost, do not display ad here
					!mArticle.isLivePostEligible()) {
				// display banner
				separator.setVisibility(View.GONE);
				((ViewGroup) rootView.findViewById(R.id.banner_ad))
						.removeAllViews();
				// The container is emptied first, so a second draw does not add a second banner.
				ArticleBodyBuilder.createAdsBlock(
						(ViewGroup) rootView.findViewById(R.id.banner_ad),
						mSmartBannerId,
						1,
						mArticle, this,
						1);
			} else {
				// do not display
				((ViewGroup) rootView.findViewById(R.id.banner_ad))
						.removeAllViews();
				// recipes and topics keep the separator
				if (mArticle.getType() == ArticleType.RECIPE
						|| mArticle.getType() == ArticleType.TOPIC) {
					// With no banner, only recipes and topics keep the separator. All other types
					// hide it.
					separator.setVisibility(View.VISIBLE);
				} else {
					separator.setVisibility(View.GONE);
				}
			}

			processArticleType(rootView);

			// partner logo
			proceedWithPartnerTop(rootView);
			/* create summary */
			proceedWithSummary(rootView, articleBody);

			if (CommonsBase.IS_USING_KEYWORDS && CommonsBase.IS_MES_STARS_ENABLED) {
				// draw main keywords
				if (mMainKeywords != null) {
					// Keywords stored on the fragment replace the article's own keywords before
					// the view is built.
					mArticle.setKeywords(mMainKeywords);
				}
				buildMainKeywordsView(rootView);
			}

			/* draw other apps */
			proceedWithOtherApps(rootView);
            /* draw poll */
			proceedWithPoll(rootView);
            /* draw match widget */
            proceedWithMatchWidget(rootView);

			/* create authors */
			String authorText = mArticle.getAuthorsString();

			String newAuthorText = mArticle.getNewAuthorsString(getString(R.string.author_color));

			long modTime = mArticle.getModifiedTimestamp();
			long dateTime = mArticle.getCreatedTimestamp();
			// Each date falls back to the other. If both are 0, no date is shown further down.
			if (modTime == 0) {
				modTime = dateTime;
			}
			if (dateTime == 0) {
				dateTime = modTime;
			}
			// now display authors
            handleAuthor(rootView, true, "");

			handleChef(rootView, true, "");
			handleLivePostPush(rootView);

			// The author line is hidden when there is no author text, and for recipes that name a
			// chef.
			if (TextUtils.isEmpty(authorText)
					|| (mArticle.getType() == ArticleType.RECIPE
						&& mArticle.getRecipe() != null
						&& !TextUtils.isEmpty(mArticle.getRecipe().getChef()))) {
				rootView.findViewById(R.id.article_authors).setVisibility(View.GONE);
				rootView.findViewById(R.id.article_authors_partner_layout).setVisibility(View.GONE);
			} else {
				// Partner articles use the partner layout, except hotels, which fall through to
				// the normal author line.
				if (mArticle.isPartnerArticle()
						&& mArticle.getType() != ArticleType.HOTEL) {
					rootView.findViewById(R.id.article_authors).setVisibility(View.GONE);
					rootView.findViewById(R.id.article_authors_partner_layout).setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(newAuthorText)) {
						((TextView) rootView.findViewById(R.id.article_authors_partner)).setText(Html.fromHtml(newAuthorText));
					} else {
						((TextView) rootView.findViewById(R.id.article_authors_partner))
								.setText(getString(R.string.author_partner, authorText));
					}
				} else {
					rootView.findViewById(R.id.article_authors).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.article_authors_partner_layout).setVisibility(View.GONE);
					if (mArticle.isMultiAuthor()) {
						if (!TextUtils.isEmpty(newAuthorText)) {
							((TextView) rootView.findViewById(R.id.article_authors))
									.setText(Html.fromHtml(newAuthorText));
						} else {
							((TextView) rootView.findViewById(R.id.article_authors))
									.setText(Html
											.fromHtml(getString(
													R.string.author_multi,
													getString(R.string.author_color),
													mArticle.getAuthorsWithoutLast(),
													mArticle.getLastAuthor())));
						}

						// open the author, or the author list when there are several
                        final List<Author> authors = mArticle.getAuthorsTopOpen();
						// The header becomes clickable only when there is at least one author and
						// the config flag is set. One author opens directly; several open the
						// bottom sheet list.
						if (authors.size() > 0 && CommonsBase.sConfiguration.isMoreAuthorChiefActivated()) {
							getView().findViewById(R.id.article_authors).setOnClickListener(
									v -> {
                                        if (authors.size() == 1) {
                                            openAuthor(getActivity(), authors.get(0), "articleHeader");
                                        } else {
                                            AlertsBottomSheetFragment.Companion companion = AlertsBottomSheetFragment.Companion;
                                            AlertsBottomSheetFragment.Companion.newInstance(mArticle.getId(), "articleHeader")
                                                    .show(getActivity().getSupportFragmentManager(), companion.getTAG());
                                        }
									}
							);
						}
					} else {
                        if (mArticle.getAuthor() != null
                                && !TextUtils.isEmpty(mArticle.getAuthor().getId())
                                && mArticle.getAuthor().getType() == AuthorType.JOURNALIST
                                && CommonsBase.sConfiguration.isMoreAuthorChiefActivated()) {
                            if (CommonsBase.ARTICLE_DETAILS_IS_AUTHOR_CLICKABLE_UNDERLINED) {
                                // The underline changes only authorText. It shows only when
                                // newAuthorText is empty and the fallback string is used.
                                authorText = "<u>" + authorText + "</u>";
                            }
                            rootView.findViewById(R.id.article_authors).setOnClickListener(
                                    v -> {
                                        openAuthor(getActivity(), mArticle.getAuthor(), "articleHeader");
                                    }
                            );
                        }
						// use main media - image from media
						ImageView image = getView().findViewById(R.id.image);
						handleImageFromMedia(image, mArticle.getMainMedia(), true);
						if (!TextUtils.isEmpty(newAuthorText)) {
							((TextView) rootView.findViewById(R.id.article_authors)).setText(Html.fromHtml(newAuthorText));
						} else {
							((TextView) rootView.findViewById(R.id.article_authors))
									.setText(Html.fromHtml(getString(R.string.author_single,
											getString(R.string.author_color),
											authorText)));
						}
					}
				}
			}


			proceedWithRecipe(rootView, articleBody);
			rootView.findViewById(R.id.article_details_madame_layout).setVisibility((mArticle.isMadameDomain() && ArticleCommons.SPECIAL_CUISINE_CHANGES) ? View.VISIBLE : View.GONE);
			// The editorial source is shown only when there is no new-style author text.
			if (!TextUtils.isEmpty(mArticle.getEditorialSource()) && TextUtils.isEmpty(newAuthorText)) {
				rootView.findViewById(R.id.article_editor_source).setVisibility(View.VISIBLE);
				((TextView) rootView.findViewById(R.id.article_editor_source)).setText(Html.fromHtml(
						getString(R.string.new_article_editor_source, mArticle.getEditorialSource())
				));
			} else {
				rootView.findViewById(R.id.article_editor_source).setVisibility(View.GONE);
			}
			/*
			 * Display date (create and possible modif date) only if article has
			 * a date, and not for recipes!
			 */
			if (dateTime > 0 && mArticle.getType() != ArticleType.RECIPE) {
				// "Updated" appears only when the modification time is strictly later than
				// creation. Equal times show the created date alone.
				if (modTime > dateTime) {
					// updated date
					((TextView) rootView
							.findViewById(R.id.article_date))
							.setText(getString(R.string.new_article_date_created_updated,
											getFormattedDate(dateTime),
											getFormattedDate(modTime)));
				} else {
					// created date
					((TextView) rootView.findViewById(R.id.article_date)).setText(getString(R.string.new_article_date_created, getFormattedDate(dateTime)));
				}
			} else {
				rootView.findViewById(R.id.article_date).setVisibility(
						View.GONE);
			}
			/*
			 * No matter of the type the widget for notification should be
			 * displayed
			 */
            handleNotificationWidget(rootView);

			// change button state if this a LIVE
			if (mArticle.getType() == ArticleType.LIVE && !mArticle.isLivePostEligible()) {
				// Non-live-post live articles get the live button.
				rootView.findViewById(R.id.article_button_live_layout)
						.setVisibility(View.VISIBLE);
				// open the live directly, only once per article
				if (getActivity() != null
						&& getActivity() instanceof ArticleActivity
						&& ((ArticleActivity) getActivity()).getArticleId() != null
						&& ((ArticleActivity) getActivity()).getArticleId()
								.equals(mArticle.getId())
						&& !((ArticleActivity) getActivity())
								.wasDirectArticleOpened()) {
					// mark article as open
					((ArticleActivity) getActivity()).setDirectArticleOpened();
					// wait 50ms before opening it
					rootView.findViewById(R.id.article_button_live)
							.postDelayed(
									() -> {
								// The 50 ms delayed open checks getView() again, so nothing opens
								// if the view was destroyed during the delay.
								if (getView() != null) {
									((ArticleFragmentHostActivity) getActivity()).openUrl(mArticle.getUrl()
											+ "?noheader&utm_source=app&utm_medium=sms&utm_campaign=fr.fentefen.lefigarov3", null, "liveEvent");
								}
							}, 50);
				}
			}
			// Topic and FIG_DATA articles each reveal their own CTA button. The listeners were
			// already set above.
			if (mArticle.getType() == ArticleType.TOPIC) {
				rootView.findViewById(R.id.article_button_topic_layout)
						.setVisibility(View.VISIBLE);
			} else if (mArticle.getType() == ArticleType.FIG_DATA) {
				rootView.findViewById(R.id.article_button_fig_data_layout)
						.setVisibility(View.VISIBLE);
			}
		}
	}
}
