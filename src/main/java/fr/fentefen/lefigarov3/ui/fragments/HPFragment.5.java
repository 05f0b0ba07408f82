package fr.fentefen.lefigarov3.ui.fragments;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.fentario.OBSDK.Entities.OBRecommendation;
import com.fentario.OBSDK.FetchRecommendations.OBRequest;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsListener;
import com.fentario.OBSDK.Outbrain;
import com.cyratra.android.Taboola;
import com.cyratra.android.listeners.TBLNativeListener;
import com.cyratra.android.tblnative.TBLNativePage;
import com.cyratra.android.tblnative.TBLNativeUnit;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;
import com.cyratra.android.tblnative.TBLRequestData;

import fr.fentefen.article_hp.R;
import fr.fentefen.lefigarov3.AdsCommons;
import fr.fentefen.lefigarov3.ArticleCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract;
import fr.fentefen.lefigarov3.data.model.TaboolaItem;
import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.data.model.graphql.HPItemType;
import fr.fentefen.lefigarov3.data.model.graphql.OtherHpItemObject;
import fr.fentefen.lefigarov3.data.model.helper.SectionUpdate;
import fr.fentefen.lefigarov3.helpers.MusicServiceConnectionHost;
import fr.fentefen.lefigarov3.helpers.OnePlusXHostListener;
import fr.fentefen.lefigarov3.music.common.MusicServiceConnection;
import fr.fentefen.lefigarov3.music.media.MusicService;
import fr.fentefen.lefigarov3.ui.MusicServiceViewHandler;
import fr.fentefen.lefigarov3.utils.AdsUtils;
import fr.fentefen.lefigarov3.utils.OutbrainUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import evdarix.milibrisreader.AdFreeStatus;
import evdarix.milibrisreader.HPRefreshListener;
import evdarix.milibrisreader.NowPlayingObserver;
import evdarix.milibrisreader.PlaybackStateObserver;
import evdarix.milibrisreader.RefreshButtonClickListener;
import evdarix.milibrisreader.TaboolaUnitClickListener;

public abstract class HPFragment extends BaseFragment implements TBLRecommendationRequestCallback,
		LoaderManager.LoaderCallbacks<Cursor>,
		SectionUpdate,
		OnePlusXHostListener,
        MusicServiceConnectionHost,
        RecommendationsListener {

	protected long mCategoryId;

	private List<TaboolaItem> mTaboolaItems = null;
	private long mTaboolaResponseTime = 0;

    private List<OBRecommendation> mOutbrainItems = null;
    private long mOutbrainResponseTime = 0;

    private static final int[] FLASH_ARTICLES = new int[]{R.id.flash_1, R.id.flash_2, R.id.flash_3};

	private boolean mFlashesSection = false;

	protected int mImageWidth;

	private String mOnStartTextToast = null;

    private BroadcastReceiver mFeedbackReceiver;

    private MusicServiceConnection musicServiceConnection = null;

    private MusicServiceViewHandler musicServiceViewHandler = null;

    private boolean mIsFragmentVisible;

	protected List<HPItem> mItems = new ArrayList<>();

	protected HPAdapter mAdapter;
    protected RecyclerView mRecyclerView;
	protected SwipeRefreshLayout mSwipeRefreshLayout;

	protected void addAds() {
		String idCategorie = AdsUtils.getCategoryAdsId(mCategoryId);
		boolean canBlockAdsForNewUsers = AdsUtils.canBlockAdsForNewUsers(getActivity(), 2);

		if (CommonsBase.IS_PREPROD) {
			idCategorie = "lefigaro_test-accueil";
		}

		// Indexes 0 and 1 are always written, so sNumberOfHpAdsIds must be at least 2.
		String[] blocIds = new String[AdsCommons.sNumberOfHpAdsIds];
		int[] nbPavs = new int[AdsCommons.sNumberOfHpAdsIds];

		if (CommonsBase.sIsTabletVersion) {
			blocIds[0] = AdsUtils.getAdsBlocId(idCategorie, 1);
			nbPavs[0] = 1;
			blocIds[1] = AdsUtils.getAdsBlocId(idCategorie, 1);
			nbPavs[1] = 1;
			if (AdsCommons.sNumberOfHpAdsIds > 2) {
				blocIds[2] = AdsUtils.getAdsBlocId(idCategorie, 1);
				nbPavs[2] = 1;
			}
		} else {
			blocIds[0] = AdsUtils.getAdsBlocId(idCategorie, 2);
			nbPavs[0] = 2;
			blocIds[1] = AdsUtils.getAdsBlocId(idCategorie, 3);
			nbPavs[1] = 3;
			if (AdsCommons.sNumberOfHpAdsIds > 2) {
				blocIds[2] = AdsUtils.getAdsBlocId(idCategorie, 4);
				nbPavs[2] = 4;
			}
		}

		if (mCategoryId == 74089L || mCategoryId == 74089L) {
            // A period of 1 or less would keep the index level with the growing list and never end
            // the loop, so only periods above 1 are accepted.
            if (CommonsBase.sConfiguration.getAdHpPositionFirst() > 0 &&
				    CommonsBase.sConfiguration.getAdHpPositionPeriod() > 1 &&
                    CommonsBase.sConfiguration.isNexusEnable() && AdsUtils.canShowAds() &&
					!canBlockAdsForNewUsers) {
				// Insert ad banners to home page
				int adPosition = 0;
				// Each insert grows mItems by one and the next index is counted after it, so the
				// period includes the ad itself. With first 3, period 5 and 10 items, ads land at
				// 3 and 8, and 13 is not below the new size of 12.
				for (int i = CommonsBase.sConfiguration.getAdHpPositionFirst(); i <
						mItems.size(); i += CommonsBase.sConfiguration.getAdHpPositionPeriod()) {
					mItems.add(i,
							new HPItem(HPItemType.AD_SLOT, null,
									null, null, null,
									blocIds[adPosition % AdsCommons.sNumberOfHpAdsIds],
									new OtherHpItemObject(null, null, false,
                                            nbPavs[adPosition % AdsCommons.sNumberOfHpAdsIds], null, null, null, null,
									        null, 0L, false)));
					adPosition++;
				}
			}
		} else {
			List<HPItem> ads = new ArrayList<>();
			List<HPItem> remotes = new ArrayList<>();
			int adPosition = 0;
            for (HPItem hpItem : mItems) {
				if (hpItem.getType() == HPItemType.AD_SLOT) {
					// Every AD_SLOT advances the cycle, including slots queued for removal, so
					// bloc ids and pav counts rotate by slot order in the feed.
					int position = adPosition % AdsCommons.sNumberOfHpAdsIds;
					if (!AdsUtils.canShowAds() || !CommonsBase.sConfiguration.isNexusEnable() ||
							canBlockAdsForNewUsers) {
						// ad slots that cannot be shown are removed
						ads.add(hpItem);
					}
					hpItem.setRemoteId(blocIds[position]);
					hpItem.setOtherHpItemObject(
							new OtherHpItemObject(null, null, false,
                                    nbPavs[position], null, null, null, null,
                                    null, 0L, false));
					adPosition++;
				}
				// && binds tighter than ||, so each disable condition applies only to its own item
				// type.
				if ((!CommonsBase.ADS_ENABLED ||
                        AdFreeStatus.isAdFree() ||
                        !AdsUtils.isTaboolaEnabled()) &&
                        hpItem.getType() == HPItemType.TABOOLA_AD ||
						(!CommonsBase.ADS_ENABLED ||
								AdFreeStatus.isAdFree() ||
								!AdsUtils.isOutbrainEnabled()) &&
								hpItem.getType() == HPItemType.OUTBRAIN_AD) {
					// disabled Taboola and Outbrain items are removed
					remotes.add(hpItem);
				}
            }

			// When ads may be shown, only disabled Taboola and Outbrain items go. Otherwise the
			// slots flagged above go with them.
			if (!canBlockAdsForNewUsers && AdsUtils.canPutAdsInHp(getContext(), false) &&
                    CommonsBase.ADS_ENABLED) {
				mItems.removeAll(remotes);
			} else {
				ads.addAll(remotes);
				mItems.removeAll(ads);
			}
		}
	}

	public void fragmentShouldDisplayToastOnStart(String text) {
		mOnStartTextToast = text;
	}

	protected int getLoaderId() {
		// Category 74088 gives loader id 77088. The id is checked before 11000 and 13000 in
		// onCreateLoader, so it takes precedence over them.
		return (int) mCategoryId + 3000;
	}

	/**
	 * Returns the first matching index, or -1 for a null type or no match.
	 */
	protected int getPositionOfHPItemType(HPItemType hpItemType) {
		if (hpItemType != null) {
			int addi = 0;
			while (addi < mItems.size()) {
				if (hpItemType.equals(mItems.get(addi).getType())) {
					return addi;
				}
				addi++;
			}
		}
		return -1;
	}

	/**
	 * pos and position move together, so this returns the first index at or after position whose
	 * item is outside ITEMS_BEFORE_NOT_DIVIDING. It stops at a null item or the list end, which
	 * can return mItems.size().
	 */
	protected int getPossibleItemPosition(int position) {
		int pos = position;
		while (pos < mItems.size() &&
				mItems.get(pos) != null &&
				ITEMS_BEFORE_NOT_DIVIDING.contains(mItems.get(pos).getType())) {
			pos++;
			position++;
		}
		return position;
	}

	protected void handleSwipeRefreshLayout(View v) {
		mSwipeRefreshLayout = v.findViewById(R.id.srl_main);
		// These three categories get no pull-to-refresh and no refresh button listener.
		if (mCategoryId == 74091L ||
				mCategoryId == 74093L ||
				mCategoryId == 74095L) {
			mSwipeRefreshLayout.setEnabled(false);
		} else {
			v.findViewById(R.id.hp_button_refresh).setOnClickListener(new RefreshButtonClickListener(this));
			mSwipeRefreshLayout.setEnabled(true);
			mSwipeRefreshLayout.setOnRefreshListener(new HPRefreshListener(this));
		}
	}

	protected abstract void fillView(View view, int position);

	protected abstract void bindView(View view, int viewType, HPItem item, int position);

	protected abstract int getViewId(int position);

	protected abstract void handleMainLoaderItems();

	/**
	 * Only the first item of the type is removed.
	 */
	protected void hideSection(HPItemType hpItemType) {
		if (hpItemType != null) {
			int position = getPositionOfHPItemType(hpItemType);
			if (position >= 0) {
				mItems.remove(position);
				mAdapter.notifyItemRemoved(position);
			}
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        // The adapter exists only when a view exists. Later callers check mAdapter for null.
        if (getView() != null) {
            mRecyclerView = getView().findViewById(R.id.recycler);

            mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

			mAdapter = new HPAdapter();
            mRecyclerView.setAdapter(mAdapter);
        }

        if (mIsFragmentVisible) {
            startIndexing();
        }

        musicServiceViewHandler = new MusicServiceViewHandler(getView(), getActivity(), 1);
        resetView();

        mFeedbackReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals("hp_download_error") &&
				intent.getLongExtra("category_id", -1) == mCategoryId) {
					if (getView() != null) {
						getView().findViewById(R.id.hp_error_occured).setVisibility(View.VISIBLE);
					}
                } else if (intent.getAction().equals("fenbelix.action.LIVE_POST_DOWNLOADED")) {
                    forwardUpdateArticleWithUrl(HPFragment.this,
                            intent.getStringExtra(Intent.EXTRA_TEXT));
                } else if (intent.getAction().equals("fenbelix.action.PUSH_ENABLED")) {
					forwardPushEnabled(HPFragment.this);
				}
			}
		};

        musicServiceConnection = MusicServiceConnection.Companion.getInstance(
                getActivity().getApplicationContext(),
                new ComponentName(getActivity().getApplicationContext(), MusicService.class));
        // observeForever is not tied to this fragment's lifecycle, so these observers stay
        // registered until removed explicitly.
        musicServiceConnection.getNowPlaying().observeForever(new NowPlayingObserver(this));
        musicServiceConnection.getPlaybackState().observeForever(new PlaybackStateObserver(this));

        // Loaders start last, after the adapter, receiver and music connection are set up.
        LoaderManager.getInstance(this).initLoader(getLoaderId(), null, this);
        // The bookmarks loader runs only for category 74088.
        if (mCategoryId == 74088L) {
            LoaderManager.getInstance(this).initLoader(13000, null, this);
        }
	}

	/**
	 * The test reads as (cached and under 30 minutes old) or no consent. Without consent nothing
	 * is fetched and whatever is cached, possibly null, is used.
	 */
	protected void onBindOutbrain(final View view) {
		if (mOutbrainItems != null &&
				System.currentTimeMillis() - mOutbrainResponseTime <=
						TimeUnit.MINUTES.toMillis(30) || !AdsUtils.canShowAdsBasedOnConsent()) {
			proceedWithOutbrainItems();
		} else {
			String url = getCategoryUrl();
            OBRequest obRequest = new OBRequest();
            obRequest.setUrl(url);
            obRequest.setWidgetId(OutbrainUtils.INSTANCE.getHPWidgetId());
            Outbrain.fetchRecommendations(obRequest, this);
		}
	}

	/**
	 * Fetch only when the cache is missing or older than 30 minutes and consent allows it. In
	 * every other case the cached list is reused.
	 */
	protected void onBindTaboola(View view) {
		if ((mTaboolaItems == null ||
				System.currentTimeMillis() - mTaboolaResponseTime >
				TimeUnit.MINUTES.toMillis(30)) && AdsUtils.canShowAdsBasedOnConsent()) {

			TBLNativePage page = Taboola.getNativePage("home", getCategoryUrl());

			// Thumbnails are half the image width with a 1:1.7 ratio. A width of 1080 gives 540 by
			// 317, because 1080/1.7 truncates to 635 and halves to 317.
			TBLNativeUnit unit = page.build("Home Page App Thumbnails X", null,
					new TBLRequestData().setRecCount(4)
							.setThumbnailSize(mImageWidth / 2, (int) (mImageWidth / 1.7f) / 2)
							.setTargetType("mix"), new TBLNativeListener() {
						@Override
						public void onEvent(int eventId, String message) {
							super.onEvent(eventId, message);
						}

						@Override
						public boolean onItemClick(String placement, String itemId, String
								organicUrl, boolean isOrganic, String clickId) {
							return super.onItemClick(
									placement, itemId, organicUrl, isOrganic, clickId);
						}

						@Override
						public void onImageLoadFailed(Uri uri, Exception exc) {
							super.onImageLoadFailed(uri, exc);
						}
					});
			view.findViewById(R.id.taboola_clickable).setOnClickListener(new TaboolaUnitClickListener(this, unit));
			unit.fetchRecommendations(this);
		} else {
			proceedWithTaboolaItems();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		defineCardsMargin();
		handleDimensions();
		if (mAdapter != null) { mAdapter.notifyDataSetChanged(); }
	}

	@Nullable
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		if (id == getLoaderId()) {
			return new CursorLoader(getActivity(),
					ArticleDatabaseContract.SectionEntry.INSTANCE.buildSectionCategory(mCategoryId),
					null,
					null,
					null,
					"position");
		} else if (id == 11000 && mFlashesSection) {
			return new CursorLoader(getActivity(),
					ArticleDatabaseContract.SectionEntry.INSTANCE.buildSectionCategory(
                            CommonsBase.MAIN_FLASH_CATEGORY_ID),
					null,
					null,
					null,
					"position LIMIT " +
							FLASH_ARTICLES.length);
		} else if (id == 13000) { //in two bookmarks
			return new CursorLoader(getActivity(),
					ArticleDatabaseContract.ArticleEntry.INSTANCE.getCONTENT_URI(),
					TwoBookmarksFragment.PROJECTION,
					"favourite_timestamp > ? AND is_fully_read = ?",
					new String[]{String.valueOf(0), String.valueOf(0)},
					"last_access_timestamp DESC");
		}
		return null;
	}

	/**
	 * Removes push-event items that have no remote id, no known event, an event not currently
	 * ongoing, or an event the user already subscribed to.
	 */
	protected void formatEvents() {
        if (getActivity() == null) {
            return;
        }
        List<HPItem> toRemove = new ArrayList<>();
        Set<String> subscribed = null;
        for (HPItem hpItem : mItems) {

            if (HPItemType.EVENT_PUSH.equals(hpItem.getType())) {
                // Preferences are read once, and only if an event item is present.
                if (subscribed == null) {
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
                    subscribed = new TreeSet<>(sharedPreferences.getStringSet("fr.fentefen.lefigarov3.settings.events_subscribed", new TreeSet<>()));
                }
                if ((TextUtils.isEmpty(hpItem.getRemoteId()) || ArticleCommons.sEvents.get(hpItem.getRemoteId()) == null || !ArticleCommons.sEvents.get(hpItem.getRemoteId()).isCurrentlyOngoing()) || subscribed.contains(hpItem.getRemoteId())) {
                    toRemove.add(hpItem);
                }
            }
        }

        // Removal happens after the loop because removing from mItems while iterating it with
        // for-each throws ConcurrentModificationException.
        for (HPItem hpItem : toRemove) {
            mItems.remove(hpItem);
        }
	}

	/**
	 * Nothing is cleared before the adapter is created.
	 */
	public void clearItems() {
		if (mAdapter != null) {
			mItems.clear();
			mAdapter.notifyDataSetChanged();
			resetView();
		}
	}
}
