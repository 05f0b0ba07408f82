package fr.fentefen.lefigarov3.ui.fragments;

import android.content.SharedPreferences;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.loader.app.LoaderManager;
import com.fentario.OBSDK.Entities.OBRecommendation;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsListener;
import com.fentario.OBSDK.Outbrain;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;

import fr.fentefen.articledetails.R;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.communication.GraphQLRestClient;
import fr.fentefen.lefigarov3.data.model.OtherApps;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType;
import fr.fentefen.lefigarov3.data.model.graphql.CrossLink;
import fr.fentefen.lefigarov3.data.model.graphql.LiveStatus;
import fr.fentefen.lefigarov3.data.model.graphql.helper.UpdateLiveResponse;
import fr.fentefen.lefigarov3.data.model.graphql.livescore.ArticleDetailsMatch;
import fr.fentefen.lefigarov3.data.model.livescore.graphql.helper.ArticleDetailsMatchDetailsResponse;
import fr.fentefen.lefigarov3.data.model.livescore.graphql.helper.ArticleDetailsTennisMatchDetailsResponse;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.helpers.OnePlusXHostListener;
import fr.fentefen.lefigarov3.helpers.SummaryHost;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.ui.activities.helper.SnackMessageSimplified;
import fr.fentefen.lefigarov3.ui.fragments.helpers.FragmentVisibility;
import fr.fentefen.lefigarov3.ui.views.article.LiveMatchViewBuilder;
import fr.fentefen.lefigarov3.ui.views.article.LivePostAdapter;
import fr.fentefen.lefigarov3.utils.OutbrainUtils;
import fr.fentefen.lefigarov3.utils.QCMUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticleFragment extends BaseFragment
		implements LoaderManager.LoaderCallbacks, View.OnClickListener, FragmentVisibility, TBLRecommendationRequestCallback, OnePlusXHostListener, SummaryHost, RecommendationsListener, SnackMessageSimplified {

		private Article mArticle;

		private int mArticleFrom;

		private LivePostAdapter mLivePostAdapter;

		private ArticleDetailsMatch mMatch;
		private View mMatchView;

		/**
		 * new Handler() binds to the looper of the thread that constructs the fragment. The
		 * polling runnables and the view updates run on that thread.
		 */
		Handler mLivePostHandler = new Handler();
		Runnable mLivePostRunnable;

		private List<CrossLink> mInContentCrossLinks;

		private List<OBRecommendation> mOutbrainItems;

		private void proceedWithInContentCrossLinkView() {
				// Needs mInContentCrossLinks to be non-null. An empty list builds nothing, and the
				// old contents of the placeholder are left in place.
				if (mArticle != null && getActivity() != null && !getActivity().isDestroyed() && getView() != null && getView().findViewById(R.id.article_cross_link_in_content_placeholder) != null && mInContentCrossLinks.size() > 0 && getView() != null) {
						ViewGroup container = getView().findViewById(R.id.article_cross_link_in_content_placeholder);
						// Clearing first lets a repeated call rebuild the block without
						// duplicating the items.
						container.removeAllViews();

						LayoutInflater inflater = LayoutInflater.from(getActivity());
						View mainView = inflater.inflate(R.layout.view_article_details_crosslink_special_main, container, false);
						container.addView(mainView);

						getView().findViewById(R.id.crosslink_special_service).setOnClickListener(v -> {
								new AlertDialog.Builder(getContext(), R.style.DefaultDialogTheme)
										.setMessage(R.string.article_cross_link_special_service_disclaimer)
										.setPositiveButton(R.string.ok, null)
										.show();
						});

						ViewGroup mainVisible = getView().findViewById(R.id.crosslink_special_visible_items);
						ViewGroup mainInvisible = getView().findViewById(R.id.crosslink_special_not_visible_items);

						// the first three links are visible, the rest is shown on demand
						int i = 0;
						for (CrossLink crossLink : mInContentCrossLinks) {
								// Indexes 0 to 2 go to the visible group and index 3 onward to the
								// hidden one. With 5 links, 3 are shown and 2 are hidden.
								ViewGroup itemMain = i < 3 ? mainVisible : mainInvisible;
								View view = inflater.inflate(R.layout.article_detail_view_crosslink_special_single_item, itemMain, false);

								// Only the first visible item drops its separator, so nothing sits
								// above the top of the list.
								if (i == 0) {
										view.findViewById(R.id.separator).setVisibility(View.GONE);
								}

								if (!TextUtils.isEmpty(crossLink.getImageUrl())) {
										int size = view.getResources().getDimensionPixelSize(R.dimen.article_crosslink_special_image_size);
										view.findViewById(R.id.gfx).setVisibility(View.VISIBLE);
										UtilsBase.setImage(view.findViewById(R.id.gfx), UtilsBase.buildImageUrl(crossLink.getImageUrl(), size, size, true, true), false);
								} else {
										// INVISIBLE rather than GONE keeps the image's space in
										// the layout for items without a picture.
										view.findViewById(R.id.gfx).setVisibility(View.INVISIBLE);
								}
								((TextView) view.findViewById(R.id.title)).setText(crossLink.getTitle());

								view.findViewById(R.id.clickable).setOnClickListener(v -> {
										if (getActivity() != null && getActivity().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
												Map<String, Object> metadata = new HashMap<>();
												metadata.put("article_title", mArticle.getShareTitle());
												metadata.put("graphql_id", mArticle.getId());
												// Html.fromHtml removes markup, so the stat records
												// the plain title text.
												metadata.put("value", Html.fromHtml(crossLink.getTitle()).toString());
												StatsManager.handleStat(getActivity(), 90015, metadata);

												Map<String, Object> extras = new HashMap<>();
												extras.put("url", crossLink.getUrl());
												((LeFenbelixApplicationInterface) getActivity().getApplicationContext()).openActivity(getActivity(), 17, extras);
										}
								});

								itemMain.addView(view);
								i++;
						}

						// At this point i equals the number of links. The toggle appears only when
						// at least one item went to the hidden group.
						if (i > 3) {
								getView().findViewById(R.id.crosslink_special_more).setVisibility(View.VISIBLE);
								getView().findViewById(R.id.crosslink_special_fade).setVisibility(View.VISIBLE);
								getView().findViewById(R.id.crosslink_special_more).setOnClickListener(v -> {
										// The arrow's selected flag holds the expand state.
										// Selected means expanded, so this click collapses the
										// list.
										boolean selected = getView().findViewById(R.id.crosslink_special_more_arrow).isSelected();
										getView().findViewById(R.id.crosslink_special_more_arrow).setSelected(!selected);
										if (selected) {
												((TextView) getView().findViewById(R.id.crosslink_special_more_text)).setText(R.string.article_cross_link_special_more);
												getView().findViewById(R.id.crosslink_special_fade).setVisibility(View.VISIBLE);
												getView().findViewById(R.id.crosslink_special_not_visible_items).setVisibility(View.GONE);
										} else {
												((TextView) getView().findViewById(R.id.crosslink_special_more_text)).setText(R.string.article_cross_link_special_less);
												getView().findViewById(R.id.crosslink_special_fade).setVisibility(View.GONE);
												getView().findViewById(R.id.crosslink_special_not_visible_items).setVisibility(View.VISIBLE);
										}
								});
						}
				}
		}

		private void proceedWithLiveMatchPostRunnable() {
				if (getView() != null) {
						if (mArticle != null && mArticle.isLivePostEligibleMatch()) {
								if (mArticle.isLivePostMatchTennis()) {
										// The query variables are sent as a JSON string built by
										// formatting.
										GraphQLRestClient.getRestGraphQL().getTennisMatchDetails(String.format("{\n" +
												"\"matchId\": \"%s\"\n" +
												"}", mArticle.getLiveMeta().getMatchId())).enqueue(new Callback<ArticleDetailsTennisMatchDetailsResponse>() {
												@Override
												public void onFailure(Call<ArticleDetailsTennisMatchDetailsResponse> call, Throwable t) {
														// A failed request tries again after 60 s. A
														// response without a body schedules no further poll.
														makeLiveMatchPostRunnable(60000);
												}

												@Override
												public void onResponse(Call<ArticleDetailsTennisMatchDetailsResponse> call, Response<ArticleDetailsTennisMatchDetailsResponse> response) {
														if (response.body() != null) {
																proceedWithMatch(response.body().getMatch());
														}
												}
										});
								} else {
										GraphQLRestClient.getRestGraphQL().getMatchDetails(String.format("{\n" +
												"\"teamSportType\": \"%s\"\n" +
												", \"matchId\": \"%s\"\n" +
												"}", mArticle.getLiveMeta().getSportId().toUpperCase(), mArticle.getLiveMeta().getMatchId())).enqueue(new Callback<ArticleDetailsMatchDetailsResponse>() {
												@Override
												public void onFailure(Call<ArticleDetailsMatchDetailsResponse> call, Throwable t) {
														makeLiveMatchPostRunnable(60000);
												}

												@Override
												public void onResponse(Call<ArticleDetailsMatchDetailsResponse> call, Response<ArticleDetailsMatchDetailsResponse> response) {
														if (response.body() != null) {
																proceedWithMatch(response.body().getMatch());
														}
												}
										});
								}
						}
				}
		}

		private void proceedWithLivePostRunnable() {
				if (getView() != null) {
						if (mArticle != null && mArticle.isLivePostEligible()) {
								if ((
										LiveStatus.Companion.getLiveStatus(mArticle.getLiveStatus()) == LiveStatus.LIVE
												|| LiveStatus.Companion.getLiveStatus(mArticle.getLiveStatus()) == LiveStatus.SCHEDULED
								)
										&& mArticle.getPostsData() != null
										&& !TextUtils.isEmpty(mArticle.getPostsData().getExternalId())
										&& !TextUtils.isEmpty(mArticle.getPostsData().getVersion())
								) {
										// Without an adapter top view, nothing is fetched or
										// rescheduled, so polling stops here.
										if (mLivePostAdapter != null && mLivePostAdapter.getTopView() != null) {
												View topView = mLivePostAdapter.getTopView();
												// The update is fetched only when there is no
												// reminder tab, the tab is not selected, or no posts
												// are loaded yet. The reschedule below still happens
												// when the fetch is skipped.
												if (topView.findViewById(R.id.article_live_post_reminder_tab) == null
														|| !mLivePostAdapter.getTopView().findViewById(R.id.article_live_post_reminder_tab).isSelected()
														|| mArticle.getPostsData().getPosts() == null
														|| mArticle.getPostsData().getPosts().size() == 0
												) {
														GraphQLRestClient.getRestGraphQL().getGraphQLUpdateLive(String.format("{" +
																		"\"externalId\": \"%s\"" +
																		",\"version\": \"%s\"" +
																		"}",
																mArticle.getPostsData().getExternalId(),
																mArticle.getPostsData().getVersion())

														).enqueue(new Callback<UpdateLiveResponse>() {
																@Override
																public void onResponse(Call<UpdateLiveResponse> call, Response<UpdateLiveResponse> response) {
																		if (getView() != null) {
																				if (response.body() != null && mArticle != null) {
																						// The banner is shown only for a positive count. A
																						// zero count leaves the banner as it was.
																						int newPosts = mArticle.getNumberOfNewPosts(response.body().getPossibleNewPostsIds());
																						if (newPosts > 0) {
																								((TextView) getView().findViewById(R.id.article_live_post_update_text)).setText(getResources().getQuantityString(R.plurals.article_live_post_new_update, newPosts, newPosts));
																								getView().findViewById(R.id.article_live_post_update_layout).setVisibility(View.VISIBLE);
																						}
																				} else {
																						// A missing body or article hides the banner.
																						getView().findViewById(R.id.article_live_post_update_layout).setVisibility(View.GONE);
																				}
																		}
																}

																@Override
																public void onFailure(Call<UpdateLiveResponse> call, Throwable t) {
																		if (getView() != null) {
																				getView().findViewById(R.id.article_live_post_update_layout).setVisibility(View.GONE);
																		}
																}
														});
												}
												// A scheduled live is polled every 15 s and a
												// running live every 20 s.
												mLivePostHandler.postDelayed(mLivePostRunnable, LiveStatus.Companion.getLiveStatus(mArticle.getLiveStatus()) == LiveStatus.SCHEDULED ? 15000 : 20000);
										}
								}
						}
				}
		}

		/**
		 * Stores the match, redraws the widget and picks the next poll delay. Live matches wait 60
		 * s, matches starting soon 45 s, others 180 s. A null match keeps the previous mMatch and
		 * retries after 60 s.
		 */
		private void proceedWithMatch(ArticleDetailsMatch match) {
				if (match != null) {
						mMatch = match;

						proceedWithMatchWidget(getView());

						if (match.isLive()) {
								makeLiveMatchPostRunnable(60000);
						} else if (match.isStartingSoon()) {
								makeLiveMatchPostRunnable(45000);
						} else {
								makeLiveMatchPostRunnable(180000);
						}
				} else {
						makeLiveMatchPostRunnable(60000);
				}
		}

		private void proceedWithMatchWidget(View rootView) {
				if (getView() != null && getActivity() != null) {
						if (mArticle != null && mArticle.isLivePostEligibleMatch()) {
								// Match articles always hide the top photo, even when the widget
								// is not shown.
								rootView.findViewById(R.id.container_top_photo).setVisibility(View.GONE);

								// When mArticleFrom is 12, the widget is hidden.
								if (mArticleFrom != 12) {
										rootView.findViewById(R.id.widget_top_layout).setVisibility(View.VISIBLE);

										// The widget view is created once and later calls only
										// refill it. If createView returns null, creation is tried
										// again on the next call.
										if (mMatchView == null) {
												mMatchView = LiveMatchViewBuilder.INSTANCE.createView(getActivity(), mMatch);

												if (mMatchView != null) {
														((ViewGroup) rootView.findViewById(R.id.widget_top_layout)).removeAllViews();
														((ViewGroup) rootView.findViewById(R.id.widget_top_layout)).addView(mMatchView);
												}
										}
										if (mMatchView != null) {
												LiveMatchViewBuilder.INSTANCE.fillView(mMatchView, mMatch);
										}

								} else {
										rootView.findViewById(R.id.widget_top_layout).setVisibility(View.GONE);
								}
						}
				}
		}

		private void proceedWithOtherApps(View rootView) {
				if (rootView != null && mArticle != null && getActivity() != null && CommonsBase.sConfiguration.isOtherAppButtonEnabled()) {

						OtherApps currentlySelectedOtherApp = null;
						// The first app whose domain equals the article's domain is used. If none
						// matches, the block is hidden.
						for (OtherApps otherApps : OtherApps.values()) {
								if (otherApps.getDomain().equals(mArticle.getDomain())) {
										currentlySelectedOtherApp = otherApps;
										break;
								}
						}

						// This holds the counter value from before the increment. Stored values 0,
						// 5, 10 show the block, which is the 1st, 6th and 11th article of that
						// domain.
						int savedVisibility = 0;

						if (currentlySelectedOtherApp != null) {
								// Mode 0 is Context.MODE_PRIVATE.
								SharedPreferences settings = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", 0);
								int sessions = settings.getInt(currentlySelectedOtherApp.getPrefName(), 0);
								// The counter goes up on every call, even when the app is already
								// installed.
								settings.edit().putInt(currentlySelectedOtherApp.getPrefName(), sessions + 1).apply();
								savedVisibility = sessions;
						}

						// the promotion is shown only on every fifth article of that app's domain
						if (currentlySelectedOtherApp == null
								|| UtilsBase.isAppInstalled(getActivity(), currentlySelectedOtherApp.getPackageName())
								|| savedVisibility % 5 != 0) {
								rootView.findViewById(R.id.other_app_layout).setVisibility(View.GONE);
						} else {
								rootView.findViewById(R.id.other_app_layout).setVisibility(View.VISIBLE);
								((ImageView) rootView.findViewById(R.id.other_app_gfx)).setImageResource(currentlySelectedOtherApp.getIconId());
								((TextView) rootView.findViewById(R.id.other_app_text)).setText(getString(R.string.article_other_apps, currentlySelectedOtherApp.getAppName()));

								// The lambda can capture only an effectively final local, so the
								// selection is copied here.
								final OtherApps finalCurrentlySelectedOtherApp = currentlySelectedOtherApp;
								rootView.findViewById(R.id.other_app_clickable).setOnClickListener(v -> {
										Map<String, Object> metadata = new HashMap<>();
										metadata.put("app_name", finalCurrentlySelectedOtherApp.getAppName());
										metadata.put("app_id", finalCurrentlySelectedOtherApp.getPackageName());
										metadata.put("location", "article");
										StatsManager.handleStat(getActivity(), 16, metadata);
										UtilsBase.openGooglePlay(getActivity(), finalCurrentlySelectedOtherApp.getPackageName());
								});
						}
				}
		}

		private void proceedWithOutbrainRecommendationsSuccess() {
				View parentView = getView();
				// When the live post adapter has a bottom view, the ad block is looked up there
				// instead of in the fragment view.
				if (mLivePostAdapter != null && mLivePostAdapter.getBottomView() != null) {
						parentView = mLivePostAdapter.getBottomView();
				}
				if (parentView != null) {
						// A null or empty list leaves the bottom ad block untouched.
						if (mOutbrainItems != null && mOutbrainItems.size() > 0) {
								parentView.findViewById(R.id.bottom_ad).setVisibility(View.VISIBLE);
								parentView.findViewById(R.id.taboola_logo).setVisibility(View.GONE);
								parentView.findViewById(R.id.outbrain_logo_full).setVisibility(View.VISIBLE);
								parentView.findViewById(R.id.outbrain_logo).setOnClickListener(view -> {
										String outbrainAboutURL = Outbrain.getOutbrainAboutURL();
										UtilsBase.openBrowser(getActivity(), outbrainAboutURL);
								});
								OutbrainUtils.INSTANCE.proceedWithOutbrainItems(getActivity(), ((ViewGroup) parentView.findViewById(R.id.taboola_items_1)), mOutbrainItems);
								// The footer content changed size, so the adapter measures it
								// again.
								if (mLivePostAdapter != null) {
										mLivePostAdapter.measureBottomView();
								}
						}
				}
		}

		private void proceedWithPartnerBottom(View rootView) {
				if (rootView != null) {
						// Hotel articles never show partner blocks. Unlike the top block, this one
						// also needs the fragment view to exist.
						if (getView() != null && mArticle != null && mArticle.getPartnerNew() != null && mArticle.getType() != ArticleType.HOTEL) {
								if (mArticle.getPartnerNew().getBottomPartner() != null) {
										rootView.findViewById(R.id.partner_bottom_layout).setVisibility(View.VISIBLE);
										((TextView) rootView.findViewById(R.id.partner_bottom)).setText(mArticle.getPartnerNew().getBottomPartner().getText());
								} else {
										rootView.findViewById(R.id.partner_bottom_layout).setVisibility(View.GONE);
								}
						} else {
								rootView.findViewById(R.id.partner_bottom_layout).setVisibility(View.GONE);
						}
				}
		}

		private void proceedWithPartnerTop(View rootView) {
				if (rootView != null) {
						if (mArticle != null && mArticle.getPartnerNew() != null && mArticle.getType() != ArticleType.HOTEL) {

								if (mArticle.getPartnerNew().getMiddlePartner() != null) {
										rootView.findViewById(R.id.partner_top_layout).setVisibility(View.VISIBLE);
										((TextView) rootView.findViewById(R.id.partner_top)).setText(mArticle.getPartnerNew().getMiddlePartner().getText());

										if (!TextUtils.isEmpty(mArticle.getPartnerNew().getMiddlePartner().getImage())) {
												int imageHeight = getResources().getDimensionPixelSize(R.dimen.article_partner_logo_height);
												UtilsBase.setImage(rootView.findViewById(R.id.partner_image), UtilsBase.buildImageUrl(mArticle.getPartnerNew().getMiddlePartner().getImage(), 0, imageHeight, false, true), false);
												if (!TextUtils.isEmpty(mArticle.getPartnerNew().getMiddlePartner().getLink())) {
														// The partner image is clickable only when a link is
														// present. Without a link the image is still shown.
														rootView.findViewById(R.id.partner_image).setOnClickListener(v -> UtilsBase.openBrowser(getActivity(), mArticle.getPartnerNew().getMiddlePartner().getLink()));
												}
										}
								} else {
										rootView.findViewById(R.id.partner_top_layout).setVisibility(View.GONE);
								}
								if (mArticle.getPartnerNew().getTopPartner() != null) {
										rootView.findViewById(R.id.partner_above_title_layout).setVisibility(View.VISIBLE);
										((TextView) rootView.findViewById(R.id.partner_above_title)).setText(mArticle.getPartnerNew().getTopPartner().getText());

								} else {
										rootView.findViewById(R.id.partner_above_title_layout).setVisibility(View.GONE);
								}
						} else {
								rootView.findViewById(R.id.partner_above_title_layout).setVisibility(View.GONE);
								rootView.findViewById(R.id.partner_top_layout).setVisibility(View.GONE);

						}
				}
		}

		private void proceedWithPoll(View rootView) {
				if (rootView != null) {
						if (mArticle != null && mArticle.getPoll() != null) {
								rootView.findViewById(R.id.poll_section).setVisibility(View.VISIBLE);
								QCMUtils.proceedWithQCM(getActivity(), LayoutInflater.from(getActivity()), rootView.findViewById(R.id.poll_section), mArticle.getPoll(), false, "Article", true);
						} else {
								rootView.findViewById(R.id.poll_section).setVisibility(View.GONE);
						}
				}
		}
}
