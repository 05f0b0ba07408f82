package fr.fentefen.lefigarov3.ui.fragments;
import android.content.Intent;
import android.database.Cursor;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ima.ImaAdsLoader;
import androidx.media3.ui.PlayerView;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsListener;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;

import fr.fentefen.article_hp.R;
import fr.fentefen.lefigarov3.ArticleCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.media.UnifiedPlayerManager;
import fr.fentefen.lefigarov3.data.model.helper.SectionUpdate;
import fr.fentefen.lefigarov3.helpers.MusicServiceConnectionHost;
import fr.fentefen.lefigarov3.helpers.OnePlusXHostListener;
import fr.fentefen.lefigarov3.ui.activities.HomePageV3Activity;
import fr.fentefen.lefigarov3.ui.activities.helper.FlashHost;
import fr.fentefen.lefigarov3.ui.activities.videos.UnifiedVideoActivity;
import fr.fentefen.lefigarov3.utils.ArticleDetailsUtils;
import fr.fentefen.lefigarov3.utils.RateMeUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

/**
 * Base fragment for a home-page list. It is the callback target for the loader, the Taboola and
 * Outbrain recommendation requests, section updates and the music service connection, and
 * subclasses supply layouts and content for the view types they own.
 */
public abstract class HPFragment extends BaseFragment implements TBLRecommendationRequestCallback,
LoaderManager.LoaderCallbacks<Cursor>, SectionUpdate, OnePlusXHostListener,
MusicServiceConnectionHost, RecommendationsListener {
	/**
	 * Compared against fixed ids in the adapter to switch on per-category tweaks, such as a larger
	 * title size or a different search hint.
	 */
	protected long mCategoryId;

	/**
	 * Inner, non-static adapter, so holders can reach the fragment's fields (category id, players,
	 * nested adapters, input handler). onCreateViewHolder picks a layout for the view type first,
	 * then wires the behaviour for that type on the inflated view.
	 */
	public class HPAdapter extends RecyclerView.Adapter<HPAdapter.ViewHolder> {

		@NonNull
		@Override
		public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			// Many types have a phone and a tablet layout chosen by CommonsBase.sIsTabletVersion.
			// Any type not listed here, including 2, falls to the default normal layout.
			int layout;
			switch (viewType){
				case 0:
					if (CommonsBase.sIsTabletVersion) {
						layout = R.layout.graphql_hp_first_item_tablet;
					} else {
						layout = R.layout.graphql_hp_first_item;
					}
					break;
				case 1:
					if (CommonsBase.sIsTabletVersion) {
						layout = R.layout.graphql_hp_emphasis_tablet;
					} else {
						layout = R.layout.graphql_hp_emphasis;
					}
					break;
				case 3:
					if (CommonsBase.sIsTabletVersion) {
						layout = R.layout.graphql_hp_emphasis_tablet;
					} else {
						layout = R.layout.graphql_hp_emphasis;
					}
					break;
				case 4:
				case 26:
					if (CommonsBase.sIsTabletVersion) {
						layout = R.layout.graphql_hp_zoom_main_tablet;
					} else {
						layout = R.layout.graphql_hp_zoom_main;
					}
					break;
				case 9:
					layout = R.layout.card_new_flash_hp;
					break;
				case 11:
					layout = CommonsBase.sIsTabletVersion ? R.layout.view_combined_ads_small : R.layout.view_combined_ads_big;
					break;
				case 15:
					layout = R.layout.graphql_hp_rate_me;
					break;
				case 16:
					if (CommonsBase.sIsTabletVersion) {
						layout = R.layout.graphql_hp_taboola_main_tablet;
					} else {
						layout = R.layout.graphql_hp_taboola_main;
					}
					break;
				case 17:
				case 18:
					// layout given by the subclass, -1 when it has none
					layout = getViewId(viewType);
					if (layout == -1) {
						layout = CommonsBase.sIsTabletVersion ? R.layout.graphql_hp_normal_tablet : R.layout.graphql_hp_normal;
					}
					break;
				case 22:
					layout = R.layout.card_new_article_qcm;
					break;
				case 27:
					layout = R.layout.card_event_push_susbcribe;
					break;
				case 28:
				case 29:
				case 30:
					// Same subclass hook as above: getViewId returns -1 when the subclass has no
					// layout, and the normal layout is used instead.
					layout = getViewId(viewType);
					if (layout == -1) {
						layout = CommonsBase.sIsTabletVersion ? R.layout.graphql_hp_normal_tablet : R.layout.graphql_hp_normal;
					}
					break;
				case 32:
					layout = R.layout.view_spinner_view;
					break;
				case 33:
					layout = R.layout.graphql_hp_first_topic;
					break;
				case 34:
					if (CommonsBase.sIsTabletVersion) {
						layout = R.layout.graphql_hp_event_main_tablet;
					} else {
						layout = R.layout.graphql_hp_event_main;
					}
					break;
				case 36:
					if (CommonsBase.sIsTabletVersion) {
						layout = R.layout.graphql_hp_ensemble_main_first_tablet;
					} else {
						layout = R.layout.graphql_hp_ensemble_main_first;
					}
					break;
				case 37:
					if (CommonsBase.sIsTabletVersion) {
						layout = R.layout.graphql_hp_ensemble_main_tablet;
					} else {
						layout = R.layout.graphql_hp_ensemble_main;
					}
					break;
				case 38:
					layout = R.layout.graphql_hp_ensemble_normal;
					break;
				case 39:
					if (CommonsBase.sIsTabletVersion) {
						layout = R.layout.graphql_hp_zoom_single_tablet;
					} else {
						layout = R.layout.graphql_hp_zoom_single;
					}
					break;
				case 40:
					if (CommonsBase.sIsTabletVersion) {
						layout = R.layout.graphql_hp_zoom_main_partner_tablet;
					} else {
						layout = R.layout.graphql_hp_zoom_main_partner;
					}
					break;
				case 41:
					layout = R.layout.graphql_hp_ensemble_more;
					break;
				case 42:
					layout = R.layout.graphql_hp_first_topic_magazine;
					break;
				case 43:
					if (CommonsBase.sIsTabletVersion) {
						layout = R.layout.graphql_hp_pellicule_single_tablet;
					} else {
						layout = R.layout.graphql_hp_pellicule_single;
					}
					break;
				case 44:
					if (CommonsBase.sIsTabletVersion) {
						layout = R.layout.graphql_hp_pellicule_multi_tablet;
					} else {
						layout = R.layout.graphql_hp_pellicule_multi;
					}
					break;
				case 45:
					if (CommonsBase.sIsTabletVersion) {
						layout = R.layout.graphql_hp_gallery_single_tablet;
					} else {
						layout = R.layout.graphql_hp_gallery_single;
					}
					break;
				case 46:
					layout = R.layout.graphql_hp_subscribe_special_offer;
					break;
				case 47:
					layout = getViewId(viewType);
					if (layout == -1){
						layout = CommonsBase.sIsTabletVersion ? R.layout.graphql_hp_normal_tablet : R.layout.graphql_hp_normal;
					}
					break;
				case 48:
					layout = R.layout.graphql_hp_webview_button;
					break;
				case 49:
					if (CommonsBase.sIsTabletVersion) {
						layout = R.layout.graphql_hp_gallery_main_tablet;
					} else {
						layout = R.layout.graphql_hp_gallery_main;
					}
					break;
				case 50:
				case 51:
				case 53:
				case 54:
				case 56:
				case 66:
				case 67:
				case 73:
				case 90:
				case 91:
				case 92:
				case 93:
					// Types 53 and 54 take their layout from getViewId here but are not in the
					// fillView list in the second switch. Every other type sent to getViewId is
					// also passed to fillView.
					layout = getViewId(viewType);
					if (layout == -1) {
						layout = CommonsBase.sIsTabletVersion ? R.layout.graphql_hp_normal_tablet : R.layout.graphql_hp_normal;
					}
					break;
				case 52:
					layout = R.layout.graphql_hp_essentiel_main;
					break;
				case 55:
					layout = R.layout.graphql_hp_last_topic_partner;
					break;
				case 57:
					layout = R.layout.graphql_hp_magazine;
					break;
				case 58:
					layout = R.layout.graphql_hp_magazine_event;
					break;
				case 59:
					layout = R.layout.graphql_hp_radio;
					break;
				case 60:
					if (CommonsBase.sIsTabletVersion) {
						layout = R.layout.graphql_hp_emphasis_diaporama_tablet;
					} else {
						layout = R.layout.graphql_hp_emphasis_diaporama;
					}
					break;
				case 61:
					layout = R.layout.graphql_hp_partner_emphasis;
					break;
				case 62:
					layout = R.layout.graphql_hp_partner_normal;
					break;
				case 63:
					layout = R.layout.graphql_hp_partner_normal;
					break;
				case 64:
					layout = R.layout.graphql_hp_partner_first_item;
					break;
				case 65:
					layout = R.layout.graphql_hp_live_tv_fenbelix;
					break;
				case 68:
					layout = R.layout.graphql_hp_show_header;
					break;
				case 69:
					layout = R.layout.graphql_hp_showes_line;
					break;
				case 70:
				case 72:
					layout = R.layout.graphql_hp_podcast_latest_episodes;
					break;
				case 71:
					layout = R.layout.graphql_hp_podcast_subscribed_shows;
					break;
				case 74:
					layout = R.layout.graphql_hp_first_author;
					break;
				case 75:
					if (CommonsBase.sIsTabletVersion) {
						layout = R.layout.graphql_hp_madame_video_tablet;
					} else {
						layout = R.layout.graphql_hp_madame_video;
					}
					break;
				case 76:
					layout = R.layout.graphql_hp_ctalink;
					break;
				case 77:
					layout = R.layout.graphql_hp_serie;
					break;
				case 78:
					layout = R.layout.graphql_hp_serie_in_topic;
					break;
				case 79:
					layout = R.layout.graphql_hp_first_topic_serie;
					break;
				case 80:
					layout = R.layout.graphql_hp_serie_other_main;
					break;
				case 81:
					layout = R.layout.graphql_hp_first_keyword;
					break;
				case 82:
					if (CommonsBase.sIsTabletVersion) {
						layout = R.layout.graphql_hp_gallery_main_tablet_with_link;
					} else {
						layout = R.layout.graphql_hp_gallery_main_with_link;
					}
					break;
				case 83:
					layout = R.layout.graphql_hp_search_item;
					break;
				case 84:
					if (CommonsBase.sIsTabletVersion) {
						layout = R.layout.graphql_hp_outbrain_main_tablet;
					} else {
						layout = R.layout.graphql_hp_outbrain_main;
					}
					break;
				case 85:
					layout = R.layout.graphql_hp_palette_main;
					break;
				case 86:
					layout = R.layout.graphql_hp_en_ce_moment_main;
					break;
				case 87:
					layout = R.layout.graphql_hp_serie_topic_item;
					break;
				case 88:
					if (CommonsBase.sIsTabletVersion) {
						layout = R.layout.graphql_hp_vertical_video_main_tablet;
					} else {
						layout = R.layout.graphql_hp_vertical_video_main;
					}
					break;
				case 89:
					layout = R.layout.graphql_hp_dans_actu_main;
					break;
				case 94:
					layout = R.layout.graphql_hp_live_video;
					break;
				case 95:
					if (CommonsBase.sIsTabletVersion) {
						layout = R.layout.graphql_hp_event_rest_tablet;
					} else {
						layout = R.layout.graphql_hp_event_rest;
					}
					break;
				case 96:
					layout = R.layout.graphql_hp_ensemble_horizontal_main;
					break;
				case 97:
					layout = R.layout.graphql_hp_event_rest_only_item;
					break;
				case 98:
					layout = R.layout.graphql_hp_horizontal_video;
					break;
				default:
					layout = CommonsBase.sIsTabletVersion ? R.layout.graphql_hp_normal_tablet : R.layout.graphql_hp_normal;
					break;
			}
			// attachToRoot is false because RecyclerView attaches the item view itself. Attaching
			// here would add it twice.
			View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
			// Second pass: per-type listeners and nested adapters. It only runs once per created
			// holder, not on every bind.
			switch (viewType) {
				// Type 2 uses the default layout. For these categories on phones only, the title
				// size is overridden. COMPLEX_UNIT_PX is used because getDimensionPixelSize
				// already returns pixels, so a second density scaling is avoided.
				case 2:
					if (ArticleCommons.SPECIAL_MADAME_CHANGES
						&& (
							mCategoryId == 74090L ||
							mCategoryId == 74093L ||
							mCategoryId == 74091L
						)
					) {
						if (view.findViewById(R.id.title) != null
							&& !CommonsBase.sIsTabletVersion
						) {
							((TextView) view.findViewById(R.id.title)).setTextSize(
								TypedValue.COMPLEX_UNIT_PX, getResources().
									getDimensionPixelSize(R.dimen.hp_madame_ma_une_title));
						}
					}
					break;
				case 9:
					// The flash button only has a target when the host activity implements
					// FlashHost. Otherwise it is hidden rather than left as a dead button.
					if (getActivity() != null
					&& getActivity() instanceof FlashHost) {
						view.findViewById(R.id.flash_go_to).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								((FlashHost)getActivity()).onGoToFlashDevelopper();
							}
						});
					} else {
						view.findViewById(R.id.flash_go_to).setVisibility(View.GONE);
					}
					break;
				case 15:
					// The rate-me row needs the pop-up background from the fragment's own root
					// view. It is skipped when that view does not exist yet.
					if (getView() != null) {
						RateMeUtils.INSTANCE.formatView(view, getView().findViewById(R.id.rate_me_pop_up_background), HPFragment.this);
					}
					break;
				case 16:
					// A new adapter replaces the field each time a holder of this type is created,
					// so mTaboolaAdapter always refers to the most recently created row.
					mTaboolaAdapter = new TaboolaAdapter();
					RecyclerView rvTaboola = (RecyclerView) view.findViewById(R.id.recycler);
					rvTaboola.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
					rvTaboola.setAdapter(mTaboolaAdapter);
					break;
				case 17:
				case 18:
				case 28:
				case 29:
				case 30:
				case 47:
				case 50:
				case 51:
				case 56:
				case 66:
				case 67:
				case 73:
				case 90:
				case 91:
				case 92:
				case 93:
					// views filled by the subclass
					fillView(view, viewType);
					break;
				case 59:
					// Gives the radio row a fixed tag so it can be found by that string.
					view.setTag("radio_tag");
					LottieAnimationView animationView = (LottieAnimationView) view.findViewById(R.id.animation);
					animationView.addLottieOnCompositionLoadedListener(new LottieOnCompositionLoadedListener() {
						@Override
						public void onCompositionLoaded(@Nullable LottieComposition lottieComposition) {
						}
					});
					break;
				case 46:
					view.findViewById(R.id.hp_subscribe_half_price_subscribe).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							HomePageV3Activity.openCollectSubscribe(getActivity());
						}
					});
					break;
				case 83:
					// The field is overwritten by each new search row, so it refers to the last
					// one created.
					mSentenceEditText = (EditText) view.findViewById(R.id.search_edit_text);
					if(mCategoryId == 74113L)
					{
						mSentenceEditText.setHint(R.string.hp_mes_stars_select_search_hint);
					}
					mSentenceEditText.addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {

						}

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {

						}

						@Override
						public void afterTextChanged(Editable s) {
							// Debounce: each edit cancels the pending run and schedules a new one
							// 1000 ms later. Typing three letters 300 ms apart therefore runs
							// mInputRunnable once, 1 s after the last letter.
							mInputHandler.removeCallbacks(mInputRunnable);
							mInputHandler.postDelayed(mInputRunnable, 1000L);
						}
					});
					break;
				case 84:
					mOutbrainAdapter = new OutbrainAdapter();
					RecyclerView rvOutbrain = (RecyclerView) view.findViewById(R.id.recycler);
					rvOutbrain.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
					rvOutbrain.setAdapter(mOutbrainAdapter);
					view.findViewById(R.id.outbrain_clickable).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Clicks do nothing until the adapter holds both a recommendation and
							// its URL.
							if (mOutbrainAdapter.mRecommendation != null && mOutbrainAdapter.mRecommendationUrl != null) {
								mOutbrainAdapter.onOrganicRecClick(mOutbrainAdapter.mRecommendation, mOutbrainAdapter.mRecommendationUrl);
							}
						}
					});
					break;
				case 77:
				case 78:
					ArticleDetailsUtils.applyGradientOnSerieNumber(((TextView) view.findViewById(R.id.serie_number)));
					break;
				case 89:
					DansActuAdapter adapter = new DansActuAdapter();
					RecyclerView dansActuRecycleView = (RecyclerView) view.findViewById(R.id.recycler);
					dansActuRecycleView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
					dansActuRecycleView.setAdapter(adapter);
					break;
				case 80:
					SerieOtherAdapter serieOtherAdapter = new SerieOtherAdapter();
					RecyclerView serieRecycleView = (RecyclerView) view.findViewById(R.id.recycler);
					serieRecycleView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
					serieRecycleView.setAdapter(serieOtherAdapter);
					break;
				case 65: {
					// Type 65 builds a new player manager for every holder created, unlike type
					// 94, which reuses one.
					mPlayerView = (PlayerView)view.findViewById(R.id.player_view);
					try {
						// getSharedInstance may throw. The exception is reported, and mCastContext
						// keeps its previous value, possibly null, which is still handed to the
						// player manager below.
						mCastContext = CastContext.getSharedInstance();
						mCastContext.addCastStateListener(new CastStateListener() {
							@Override
							public void onCastStateChanged(int castState) {
								// Volume observation runs only while not casting and only when
								// hasOreo is false. Any other cast state stops it.
								if (castState == CastState.NOT_CONNECTED) {
									if (!UtilsBase.hasOreo()) {
										HPFragment.this.startVolumeObservation();
									}
								} else {
									HPFragment.this.stopVolumeObservation();
								}
							}
						});
					} catch (Exception e) {
						UtilsBase.handleException(e);
					}
					mPlayerManager = new UnifiedPlayerManager(
						getActivity(),
						mPlayerView,
						mCastContext,
						new ImaAdsLoader.Builder(getActivity()).build(),
						new UnifiedPlayerManager.Listener() {
							@Override
							public void onPlaybackStateChanged(int state) {
								// When playback becomes ready, the control panel is shown. If the
								// fragment is not started, or the shared PIP number is non-zero,
								// playback stops at once and the play button is marked selected,
								// which these handlers use for "stopped".
								if (state == Player.STATE_READY) {
									view.findViewById(R.id.live_video_control_panel).setVisibility(View.VISIBLE);
									if (!HPFragment.this.mIsFragmentStarted || UnifiedVideoActivity.Companion.getVIDEO_STREAM_URL_PIP_ACTIVITY_NUMBER() != 0) {
										mPlayerManager.stopPlayer();
										view.findViewById(R.id.live_video_play).setSelected(true);
									}
								}
							}

							@Override
							public void onIsPlayingChanged(boolean isPlaying) {
							}

							@Override
							public void onPlayerError(@NonNull PlaybackException error) {
								// On a playback error the player and its controls are hidden.
								// Nothing in this listener shows them again.
								mPlayerView.setVisibility(View.GONE);
								view.findViewById(R.id.live_video_control_panel).setVisibility(View.GONE);
							}
						}
					);
					// The controller stays hidden until the user starts playback with the play
					// button, which turns it on.
					mPlayerView.setUseController(false);
					CastButtonFactory.setUpMediaRouteButton(HPFragment.this.getActivity(), (MediaRouteButton) view.findViewById(R.id.media_route_button));
					view.findViewById(R.id.live_video_volume).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// With hasOreo, the system volume panel opens only if some activity
							// can handle the intent. Otherwise the selected state of the volume
							// button is toggled together with volume observation.
							if (UtilsBase.hasOreo()) {
								Intent intent = new Intent(Settings.Panel.ACTION_VOLUME);
								if (intent.resolveActivity(HPFragment.this.getActivity().getPackageManager()) != null) {
									HPFragment.this.startActivity(intent);
								}
							} else {
								if (view.isSelected()) {
									view.setSelected(false);
									HPFragment.this.mAudioManager.adjustStreamVolume(0, 100, 0);
									HPFragment.this.startVolumeObservation();
								} else {
									HPFragment.this.stopVolumeObservation();
									HPFragment.this.mAudioManager.adjustStreamVolume(0, 0, 0);
									view.setSelected(true);
								}
							}
						}
					});
					view.findViewById(R.id.live_video_play).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// A tap before the manager has a player is ignored.
							if (mPlayerManager.getPlayer() == null) {
								return;
							}
							if (!mPlayerManager.getPlayer().isPlaying()) {
								mPlayerManager.startPlayer();
								view.findViewById(R.id.live_video_play).setSelected(false);
								mPlayerView.setUseController(true);
							} else {
								mPlayerManager.stopPlayer();
								view.findViewById(R.id.live_video_play).setSelected(true);
							}
						}
					});
					view.findViewById(R.id.live_video_full_screen).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view2) {
							Intent intent = new Intent(HPFragment.this.getActivity(), UnifiedVideoActivity.class);
							HPFragment.this.startActivity(intent);
						}
					});
					// The PIP button is shown only when hasOreo is true, and stays as the layout
					// sets it otherwise.
					if (UtilsBase.hasOreo()) {
						view.findViewById(R.id.live_video_pip).setVisibility(View.VISIBLE);
						view.findViewById(R.id.live_video_pip).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (HPFragment.this.mPlayerView != null) {
									HPFragment.this.mPlayerView.setUseController(false);
									// This row sets the shared PIP number to 0 and the live row
									// (94) sets it to 1. The ready checks in both rows stop inline
									// playback whenever it is non-zero.
									UnifiedVideoActivity.Companion.setVIDEO_STREAM_URL_PIP_ACTIVITY_NUMBER(0);
									FragmentActivity fragmentActivity = HPFragment.this.getActivity();

									Intent intent = new Intent(fragmentActivity, UnifiedVideoActivity.class);
									intent.putExtra(UnifiedVideoActivity.Companion.getKEY_PLAYER_ACTION(), UnifiedVideoActivity.Companion.getKEY_PLAYER_ACTION_PIP());
									HPFragment.this.startActivity(intent);

									// Inline playback is stopped after the PIP activity is
									// launched, so only that activity keeps playing.
									if (HPFragment.this.mPlayerManager != null) {
										HPFragment.this.mPlayerManager.stopPlayer();
									}
								}
							}
						});
					}
					break;
				}
				case 94: {
					// The live PlayerView is built in code instead of being found in the layout,
					// and it is kept across holders.
					if (mLivePlayerView == null) {
						mLivePlayerView = new PlayerView(getActivity());
					}
					// The live row's volume button starts out selected.
					view.findViewById(R.id.live_video_volume).setSelected(true);
					try {
						mLiveCastContext = CastContext.getSharedInstance();
						mLiveCastContext.addCastStateListener(new CastStateListener() {
							@Override
							public void onCastStateChanged(int castState) {
								if (castState == CastState.NOT_CONNECTED) {
									if (!UtilsBase.hasOreo()) {
										HPFragment.this.startVolumeObservation();
									}
								} else {
									HPFragment.this.stopVolumeObservation();
								}
							}
						});
					} catch (Exception e) {
						UtilsBase.handleException(e);
					}
					// Built only once. Its listener keeps referring to the row view of the holder
					// that created it, not to rows inflated later.
					if (mLivePlayerManager == null) {
						mLivePlayerManager = new UnifiedPlayerManager(
							getActivity(),
							mLivePlayerView,
							mLiveCastContext,
							new ImaAdsLoader.Builder(getActivity()).build(),
							new UnifiedPlayerManager.Listener() {
								@Override
								public void onPlaybackStateChanged(int state) {
									if (state == Player.STATE_READY) {
										view.findViewById(R.id.live_video_control_panel).setVisibility(View.VISIBLE);
										if (!HPFragment.this.mIsFragmentStarted || UnifiedVideoActivity.Companion.getVIDEO_STREAM_URL_PIP_ACTIVITY_NUMBER() != 0) {
											mLivePlayerManager.stopPlayer();
											view.findViewById(R.id.live_video_play).setSelected(true);
										}
									}
								}

								@Override
								public void onIsPlayingChanged(boolean isPlaying) {
								}

								@Override
								public void onPlayerError(@NonNull PlaybackException error) {
									mLivePlayerView.setVisibility(View.GONE);
									view.findViewById(R.id.live_video_control_panel).setVisibility(View.GONE);
								}
							}
						);
					}
					mLivePlayerView.setUseController(false);
					CastButtonFactory.setUpMediaRouteButton(HPFragment.this.getActivity(), (MediaRouteButton) view.findViewById(R.id.media_route_button));
					view.findViewById(R.id.live_video_volume).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (UtilsBase.hasOreo()) {
								Intent intent = new Intent(Settings.Panel.ACTION_VOLUME);
								if (intent.resolveActivity(HPFragment.this.getActivity().getPackageManager()) != null) {
									HPFragment.this.startActivity(intent);
								}
							} else {
								if (view.isSelected()) {
									view.setSelected(false);
									HPFragment.this.mAudioManager.adjustStreamVolume(0, 100, 0);
									HPFragment.this.startVolumeObservation();
								} else {
									HPFragment.this.stopVolumeObservation();
									HPFragment.this.mAudioManager.adjustStreamVolume(0, 0, 0);
									view.setSelected(true);
								}
							}
						}
					});
					view.findViewById(R.id.live_video_play).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (mLivePlayerManager.getPlayer() == null) {
								return;
							}
							if (!mLivePlayerManager.getPlayer().isPlaying()) {
								mLivePlayerManager.startPlayer();
								view.findViewById(R.id.live_video_play).setSelected(false);
								mLivePlayerView.setUseController(true);
							} else {
								mLivePlayerManager.stopPlayer();
								view.findViewById(R.id.live_video_play).setSelected(true);
							}
						}
					});
					view.findViewById(R.id.live_video_full_screen).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view2) {
							Intent intent = new Intent(HPFragment.this.getActivity(), UnifiedVideoActivity.class);
							HPFragment.this.startActivity(intent);
						}
					});
					if (UtilsBase.hasOreo()) {
						view.findViewById(R.id.live_video_pip).setVisibility(View.VISIBLE);
						view.findViewById(R.id.live_video_pip).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (HPFragment.this.mLivePlayerView != null) {
									HPFragment.this.mLivePlayerView.setUseController(false);
									// Setting 1 makes the ready checks of both rows stop inline
									// playback.
									UnifiedVideoActivity.Companion.setVIDEO_STREAM_URL_PIP_ACTIVITY_NUMBER(1);
									FragmentActivity fragmentActivity = HPFragment.this.getActivity();
									Intent intent = new Intent(fragmentActivity, UnifiedVideoActivity.class);
									intent.putExtra(UnifiedVideoActivity.Companion.getKEY_PLAYER_ACTION(), UnifiedVideoActivity.Companion.getKEY_PLAYER_ACTION_PIP());
									HPFragment.this.startActivity(intent);

									if (HPFragment.this.mLivePlayerManager != null) {
										HPFragment.this.mLivePlayerManager.stopPlayer();
									}
								}
							}
						});
					}
					break;
				}
				case 70:
				case 72:
					// 70 and 72 share one layout; 72 only swaps the header text.
					if (viewType == 72) {
						((TextView) view.findViewById(R.id.episodes_header)).setText(R.string.podcast_shows_last_listen_header);
					}
					break;
				case 71:
					// The subscribed-shows adapter is created once and shared. Each new row gets a
					// new layout manager but the same adapter.
					if (mSubscribedShowsAdapter == null) {
						mSubscribedShowsAdapter = new SubscribedShowsAdapter();
					}
					RecyclerView rvSubscribedShows = (RecyclerView) view.findViewById(R.id.inner_recycler_view);
					rvSubscribedShows.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
					rvSubscribedShows.setAdapter(mSubscribedShowsAdapter);
					break;
			}
			// Any layout containing an image flipper gets its initial setup, whatever its view
			// type.
			if (view.findViewById(R.id.image_flipper) != null) {
				UtilsBase.initialSetupOfFlipper((ViewFlipper) view.findViewById(R.id.image_flipper));
			}
			return new ViewHolder(view);
		}

		/**
		 * Holds only the item view. Child views are looked up on itemView when needed, not cached
		 * here.
		 */
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(@NonNull View itemView) {
				super(itemView);

			}
		}
	}
}
