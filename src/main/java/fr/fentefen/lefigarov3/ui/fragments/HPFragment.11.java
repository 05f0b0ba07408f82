package fr.fentefen.lefigarov3.ui.fragments;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsListener;
import com.fentario.OBSDK.Outbrain;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;

import fr.fentefen.article_hp.R;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.RadioCommons;
import fr.fentefen.lefigarov3.communication.MediaGraphQLRestClient;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBaseLinkProfile;
import fr.fentefen.lefigarov3.data.model.graphql.Category;
import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.data.model.graphql.HPItemType;
import fr.fentefen.lefigarov3.data.model.graphql.LinkProfile;
import fr.fentefen.lefigarov3.data.model.graphql.OtherHpItemObject;
import fr.fentefen.lefigarov3.data.model.helper.SectionUpdate;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.helpers.MusicServiceConnectionHost;
import fr.fentefen.lefigarov3.helpers.OnePlusXHostListener;
import fr.fentefen.lefigarov3.ui.activities.helper.FlashHost;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.ui.activities.videos.UnifiedVideoActivity;
import fr.fentefen.lefigarov3.ui.utils.MediaActivityHelper;
import fr.fentefen.lefigarov3.utils.ArticleUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class HPFragment
  extends BaseFragment
  implements TBLRecommendationRequestCallback, LoaderManager.LoaderCallbacks<Cursor>, SectionUpdate, OnePlusXHostListener, MusicServiceConnectionHost, RecommendationsListener
{
  /**
   * This list is shared by every HPFragment and starts empty, so no separator is hidden until
   * entries are added.
   */
  public static final List<HPItemType> ITEMS_BEFORE_NO_SEPARATOR = new ArrayList<>();
  protected long mCategoryId;
  protected HPAdapter mAdapter;
  /**
   * This is the backing list for HPAdapter. Every positional change must be followed by the
   * matching notify call, or the RecyclerView goes out of sync.
   */
  protected List<HPItem> mItems = new ArrayList();
  

  /**
   * Positions and the item count are taken directly from the enclosing fragment's mItems. The
   * static handlers below reach the fragment through the adapter they are given.
   */
  public class HPAdapter
          extends RecyclerView.Adapter<HPFragment.HPAdapter.ViewHolder>
  {
    public class ViewHolder extends RecyclerView.ViewHolder
    {
      public ViewHolder(View view)
      {
        super(view);
      }
    }

    protected HPAdapter() {}

    // the separator is hidden when the next item's type is listed in ITEMS_BEFORE_NO_SEPARATOR
    protected boolean bottomSeparatorVisible(int paramInt)
    {
      // The first two tests return true before mItems.get(paramInt + 1) is reached, so the last
      // row and negative positions never read past the list. For example, with size 5, position 4
      // is visible. A null next item or a next item with a null type also keeps the separator.
      return ((paramInt >= HPFragment.this.mItems.size() - 1) || (paramInt < 0) || 
      
        !(((HPItem)HPFragment.this.mItems.get(paramInt + 1) != null) && (((HPItem)HPFragment.this.mItems.get(paramInt + 1)).getType() != null) && 
        
        (HPFragment.ITEMS_BEFORE_NO_SEPARATOR.contains(((HPItem)HPFragment.this.mItems.get(paramInt + 1)).getType()))));
    }
    

    @Override
    public int getItemCount()
    {
      return HPFragment.this.mItems.size();
    }
    

    @Override
    public void onViewAttachedToWindow(ViewHolder paramViewHolder)
    {
      super.onViewAttachedToWindow(paramViewHolder);
      // Margins are set on every attach because recycled rows may come from a layout where they
      // were changed. Both sides take the same value.
      if ((CommonsBase.sIsTabletVersion) && 
        (paramViewHolder.itemView.findViewById(R.id.layout_margin) != null)) {
        ViewGroup.MarginLayoutParams localMarginLayoutParams = (ViewGroup.MarginLayoutParams)paramViewHolder.itemView.findViewById(R.id.layout_margin).getLayoutParams();
        
        localMarginLayoutParams.leftMargin = getCardsMargin(HPFragment.this);
        localMarginLayoutParams.rightMargin = getCardsMargin(HPFragment.this);
      }
      
      // Rows tagged "radio_tag" send their stat every time they reach the window, not once per
      // bind.
      if ("radio_tag".equals(paramViewHolder.itemView.getTag())) {
        StatsManager.handleStat(getContext(), 25001, null);
        forwardHandleSingleRadioView(HPFragment.this, paramViewHolder.itemView, false);
      }
      
      if (paramViewHolder.itemView.findViewById(R.id.live_video_full_layout) != null) {
        forwardAttachVideoView(HPFragment.this, (ViewGroup)paramViewHolder.itemView.findViewById(R.id.live_video_full_layout));
      }
      
      // The attach step runs only when the fragment is resumed, so rows bound while it is paused
      // are not started. The detach step below has no such check.
      if ((isResumed()) && ((paramViewHolder.itemView instanceof ViewGroup))) {
        UtilsBase.handleViewFlipperLifecycle((ViewGroup)paramViewHolder.itemView, 1);
        UtilsBase.handleWebviewLifecycle((ViewGroup)paramViewHolder.itemView, 1);
      }
      
      HPFragment.this.onViewAttached(paramViewHolder.itemView);
    }
    

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder paramViewHolder)
    {
      super.onViewDetachedFromWindow(paramViewHolder);
      if ("radio_tag".equals(paramViewHolder.itemView.getTag())) {
        forwardHandleSingleRadioView(HPFragment.this, paramViewHolder.itemView, true);
      }
      
      if (paramViewHolder.itemView.findViewById(R.id.live_video_full_layout) != null) {
        forwardReleaseVideoView(HPFragment.this);
      }
      
      if ((paramViewHolder.itemView instanceof ViewGroup)) {
        UtilsBase.handleViewFlipperLifecycle((ViewGroup)paramViewHolder.itemView, 2);
        UtilsBase.handleWebviewLifecycle((ViewGroup)paramViewHolder.itemView, 2);
      }
      
      HPFragment.this.onViewAttached(paramViewHolder.itemView);
    }
    


    public static void onPlaybackStateUpdate(HPAdapter adapter, int paramInt)
    {
      // Only state 4 is acted on. The stat is sent only while the fragment is resumed, so
      // background updates are not counted.
      if (paramInt == 4) {
        if (adapter.outerFragment().isResumed()) {
          StatsManager.handleStat(adapter.outerFragment().getActivity(), 20027, getVideoStats(adapter.outerFragment()));
        }
        return;
      }
    }
    
    public static void onPlayerStateChanged(HPAdapter adapter, int paramInt) {
      if (paramInt == 4) {
        if (adapter.outerFragment().isResumed()) {
          StatsManager.handleStat(adapter.outerFragment().getActivity(), 20027, getLiveStats(adapter.outerFragment()));
        }
        return;
      }
    }

    public static void onNotificationsToggled(HPAdapter adapter, final SharedPreferences paramSharedPreferences, final View paramView, final CompoundButton paramCompoundButton, boolean paramBoolean)
    {
      // Only switching on is handled here. Switching off changes neither the preference nor the
      // subscriptions.
      if (paramBoolean) {
        // commit() writes the preference synchronously. It is already true when the checks below
        // run, including when the switch is turned back off.
        paramSharedPreferences.edit().putBoolean("fr.fentefen.lefigarov3.settings.notifications", true).commit();
        StatsManager.handleStat(adapter.outerFragment().getActivity(), 40, null);
        
        if (UtilsBase.areSystemNotificationEnabled(adapter.outerFragment().getActivity())) {
          if ((adapter.outerFragment().getActivity() != null) && ((adapter.outerFragment().getActivity().getApplication() instanceof LeFenbelixApplicationInterface)))
          {
            ((LeFenbelixApplicationInterface)adapter.outerFragment().getActivity().getApplication()).subscribeToAllPushes();
          }
          

          // 8 is View.GONE. The enable prompt is hidden once notifications are actually usable.
          paramView.findViewById(R.id.flash_enable_layout).setVisibility(8);
        } else {
          // system notifications are off: undo the switch and ask the user
          paramCompoundButton.setChecked(false);
          
          // The in-app pop-up is shown instead of the system permission request whenever UtilsBase
          // allows it. The request is made only otherwise.
          if (UtilsBase.shouldShowNotificationPopUp(adapter.outerFragment().getActivity())) {
            if (adapter.outerFragment().getActivity() != null) {
              UtilsBase.showPushPopUp(adapter.outerFragment().getActivity().findViewById(R.id.push_info_pop_up_background));
            }
          }
          else
          {
            UtilsBase.requestNotificationPermission(adapter.outerFragment().getActivity());
          }
        }
      }
    }
    
    // replaces the ensemble item by one row per child item, the last row being flagged
    public static void expandEnsembleItems(HPAdapter adapter, HPItem paramHPItem, View paramView) {
      // Position i is looked up before anything is removed, so the children go where the ensemble
      // row was. With an ensemble at 3 holding 4 children, rows 3 to 6 become the children. Row 3
      // is reported as changed and range (4, 3) as inserted.
      int i = HPFragment.forwardGetItemPosition(adapter.outerFragment(), paramHPItem);
      adapter.outerFragment().mItems.remove(i);
      for (int j = 0; j < paramHPItem.getItems().size(); j++) {
        adapter.outerFragment().mItems.add(i + j, new HPItem(HPItemType.ENSEMBLE_NORMAL_ITEM, (ArticleBaseLinkProfile)paramHPItem.getItems().get(j), null, null, null, null, new OtherHpItemObject(null, null, Boolean.valueOf(j == paramHPItem.getItems().size() - 1), null, null, null, null, null, null, Long.valueOf(0L), Boolean.valueOf(false))));
      }
      
      // Position i now holds the first child instead of the ensemble, so it is a change rather
      // than an insert. Only the remaining children count as insertions.
      adapter.outerFragment().mAdapter.notifyItemChanged(i);
      
      if (paramHPItem.getItems().size() > 1) {
        adapter.outerFragment().mAdapter.notifyItemRangeInserted(i + 1, paramHPItem.getItems().size() - 1);
      }
    }
    
    public static void openOtherItemUrl(HPAdapter adapter, HPItem paramHPItem, View paramView)
    {
      // The link opens only when the fragment has an activity and the application context
      // implements LeFenbelixApplicationInterface. Otherwise the tap does nothing.
      if ((adapter.outerFragment().getActivity() != null) && ((adapter.outerFragment().getActivity().getApplicationContext() instanceof LeFenbelixApplicationInterface))) {
        Map localMap = new HashMap();
        localMap.put("url", paramHPItem.getOtherHpItemObject().getUrl());
        ((LeFenbelixApplicationInterface)adapter.outerFragment().getActivity().getApplicationContext()).openActivity(adapter.outerFragment().getActivity(), 17, localMap);
      }
    }
    

    public static void openTopic(HPAdapter adapter, HPItem paramHPItem, View paramView)
    {
      HashMap localHashMap = new HashMap();
      
      localHashMap.put("url", paramHPItem.getOtherHpItemObject().getUrl());
      localHashMap.put("type", "topic");
      
      ((LeFenbelixApplicationInterface)adapter.outerFragment().getActivity().getApplication()).openActivity(adapter.outerFragment().getActivity(), 3, localHashMap);
    }
    

    public static void openItemLink(HPAdapter adapter, HPItem paramHPItem, View paramView)
    {
      if ((adapter.outerFragment().getActivity() != null) && ((adapter.outerFragment().getActivity().getApplicationContext() instanceof LeFenbelixApplicationInterface))) {
        Map localMap = new HashMap();
        localMap.put("url", paramHPItem.getUrl());
        ((LeFenbelixApplicationInterface)adapter.outerFragment().getActivity().getApplicationContext()).openActivity(adapter.outerFragment().getActivity(), 17, localMap);
      }
    }
    

    public static void openItemUrl(HPAdapter adapter, HPItem paramHPItem, View paramView)
    {
      if ((adapter.outerFragment().getActivity() != null) && ((adapter.outerFragment().getActivity().getApplicationContext() instanceof LeFenbelixApplicationInterface))) {
        Map localMap = new HashMap();
        localMap.put("url", paramHPItem.getUrl());
        ((LeFenbelixApplicationInterface)adapter.outerFragment().getActivity().getApplicationContext()).openActivity(adapter.outerFragment().getActivity(), 17, localMap);
      }
    }

    public static void openRemoteItem(HPAdapter adapter, HPItem paramHPItem, View paramView)
    {
      if ((adapter.outerFragment().getActivity() != null) && ((adapter.outerFragment().getActivity().getApplicationContext() instanceof LeFenbelixApplicationInterface))) {
        Map localMap = new HashMap();
        localMap.put("url", paramHPItem.getRemoteId());
        ((LeFenbelixApplicationInterface)adapter.outerFragment().getActivity().getApplicationContext()).openActivity(adapter.outerFragment().getActivity(), 17, localMap);
      }
    }

    public static void openOutbrainAbout(HPAdapter adapter, View paramView)
    {
      String outbrainAboutURL = Outbrain.getOutbrainAboutURL();
      UtilsBase.openBrowser(adapter.outerFragment().getActivity(), outbrainAboutURL);
    }

    public static void openMenuLink(HPAdapter adapter, ArticleBaseLinkProfile paramArticleBaseLinkProfile, View paramView) {
      HashMap localHashMap = new HashMap();
      localHashMap.put("location", "menu_en_ce_moment");
      localHashMap.put("feature", "menu");
      localHashMap.put("feature_details", paramArticleBaseLinkProfile.getTitle());
      localHashMap.put("link_url", paramArticleBaseLinkProfile.getUrl());
      
      // The stat is sent before the activity check, so it goes out even when the link cannot be
      // opened.
      StatsManager.handleStat(adapter.outerFragment().getActivity(), 48, localHashMap);
      if ((adapter.outerFragment().getActivity() != null) && ((adapter.outerFragment().getActivity().getApplicationContext() instanceof LeFenbelixApplicationInterface))) {
        Map localMap = new HashMap();
        localMap.put("url", paramArticleBaseLinkProfile.getUrl());
        ((LeFenbelixApplicationInterface)adapter.outerFragment().getActivity().getApplicationContext()).openActivity(adapter.outerFragment().getActivity(), 17, localMap);
      }
    }
    
    public static void togglePodcastPlayback(HPAdapter adapter, View paramView)
    {
      // The selection is flipped before the player is checked, so the view changes state even when
      // there is no player manager. Selected means stop, unselected means prepare the video again.
      paramView.setSelected(!paramView.isSelected());
      
      if (getPlayerManager(adapter.outerFragment()) != null) {
        if (paramView.isSelected()) {
          StatsManager.handleStat(adapter.outerFragment().getActivity(), 20029, getVideoStats(adapter.outerFragment()));
          getPlayerManager(adapter.outerFragment()).stopPlayer();
        } else {
          StatsManager.handleStat(adapter.outerFragment().getActivity(), 20023, getVideoStats(adapter.outerFragment()));
          forwardPrepareVideoView(adapter.outerFragment());
        }
      }
    }

    public static void toggleLiveSelection(HPAdapter adapter, View paramView1, View paramView2)
    {
      paramView2.setSelected(!paramView2.isSelected());
      
      if (getLivePlayerManager(adapter.outerFragment()) != null) {
        StatsManager.handleStat(adapter.outerFragment().getActivity(), 20029, getLiveStats(adapter.outerFragment()));
        forwardFullStopLiveVideoView(adapter.outerFragment(), paramView1);
      }
    }
    
    public static void toggleAudioVolume(HPAdapter adapter, View paramView)
    {
      // Selected maps to volume 1.0 and stat 20019, unselected to 0.0 and 20020. The view state
      // and the volume must stay paired.
      paramView.setSelected(!paramView.isSelected());
      
      if (getPlayerManager(adapter.outerFragment()) != null) {
        StatsManager.handleStat(adapter.outerFragment().getActivity(), paramView.isSelected() ? 20019 : 20020, getVideoStats(adapter.outerFragment()));
        getPlayerManager(adapter.outerFragment()).setVolume(paramView.isSelected() ?
          1.0F :
          0.0F);
      }
    }
    

    public static void toggleMute(HPAdapter adapter, View paramView)
    {
      paramView.setSelected(!paramView.isSelected());
      
      if (getLivePlayerManager(adapter.outerFragment()) != null) {
        StatsManager.handleStat(adapter.outerFragment().getActivity(), paramView.isSelected() ? 20019 : 20020, getLiveStats(adapter.outerFragment()));
        getLivePlayerManager(adapter.outerFragment()).setVolume(paramView.isSelected() ?
          1.0F :
          0.0F);
      }
    }
    

    public static void openSubscriptionOffer(HPAdapter adapter, View paramView)
    {
      if ((adapter.outerFragment().getActivity() != null) && ((adapter.outerFragment().getActivity().getApplication() instanceof LeFenbelixApplicationInterface))) {
        Map localMap = new HashMap();
        
        // A churn offer from UtilsBase takes precedence over the special subscription promo id.
        // With neither, the stat carries no "churn_offer" key.
        if (UtilsBase.getChurnOffer() != null) {
          localMap.put("churn_offer", UtilsBase.getChurnOffer());
        } else if (CommonsBase.sSpecialSubscriptionOffer != null) {
          localMap.put("churn_offer", CommonsBase.sSpecialSubscriptionOffer.getPromoId());
        }
        StatsManager.handleStat(adapter.outerFragment().getActivity(), 14006, localMap);
        
        Map localMap1 = new HashMap();
        localMap1.put("location", Integer.valueOf(10));
        Category localCategory = ArticleUtils.getGraphQLCategory(adapter.outerFragment().getActivity(), adapter.outerFragment().mCategoryId);
        
        // The category url is added only when a category is found for mCategoryId. Otherwise the
        // offer screen opens without it.
        if (localCategory != null) {
          localMap1.put("url", localCategory.getUrl());
        }
        ((LeFenbelixApplicationInterface)adapter.outerFragment().getActivity().getApplication()).openActivity(adapter.outerFragment().getActivity(), 15, localMap1);
      }
    }
    
    public static void openFlashTab(HPAdapter adapter, View paramView)
    {
      ((FlashHost)adapter.outerFragment().getActivity()).moveToFlashTab();
    }
    
    public static void openLiveTvStream(HPAdapter adapter, View paramView)
    {
      StatsManager.handleStat(adapter.outerFragment().getActivity(), 20021, getVideoStats(adapter.outerFragment()));
      if (!TextUtils.isEmpty(getVideoViewUrl(adapter.outerFragment()))) {
        // This differs from openLiveTv only in the eighth argument and the stat code. It also
        // leaves the play button unselected.
        MediaActivityHelper.openUnifiedVideoActivity(adapter.outerFragment().getActivity(), getVideoViewUrl(adapter.outerFragment()), null, adapter.outerFragment().getString(R.string.hp_live_fenbelix_tv_title), null, "TNT", queryAdFullyPlayed(adapter.outerFragment()), false, true, "/YOUR_NETWORK_CODE/YOUR_TNT_LIVE_AD_UNIT", null);
      }
    }
    
    public static void openLiveTv(HPAdapter adapter, View paramView1, View paramView2)
    {
      StatsManager.handleStat(adapter.outerFragment().getActivity(), 20025, getVideoStats(adapter.outerFragment()));
      if (!TextUtils.isEmpty(getVideoViewUrl(adapter.outerFragment()))) {
        MediaActivityHelper.openUnifiedVideoActivity(adapter.outerFragment().getActivity(), getVideoViewUrl(adapter.outerFragment()), null, adapter.outerFragment().getString(R.string.hp_live_fenbelix_tv_title), null, "TNT", queryAdFullyPlayed(adapter.outerFragment()), true, true, "/YOUR_NETWORK_CODE/YOUR_TNT_LIVE_AD_UNIT", null);
        // The play button is marked selected only when a URL exists and the activity was asked to
        // open.
        paramView1.findViewById(R.id.live_video_play).setSelected(true);
        onFenbelixTvLiveOpened(adapter.outerFragment());
      }
    }


    public static void toggleEpisodesVisibility(HPAdapter adapter, View paramView1, int paramInt, View paramView2)
    {
      // 0 is View.VISIBLE. The same view both shows and hides the episodes, and the arrow and text
      // are kept in step with it.
      if (paramView1.findViewById(R.id.episodes_hide_show).getVisibility() == 0) {
        paramView1.findViewById(R.id.episodes_hide_show).setVisibility(8);
        paramView1.findViewById(R.id.episodes_more_arrow).setSelected(false);
        ((TextView)paramView1.findViewById(R.id.episodes_more_text)).setText(adapter.outerFragment().getString(R.string.article_live_post_summary_show_more));
        // A paramInt of 72 selects the other pair of stat codes, for both the hide and show
        // branches.
        StatsManager.handleStat(adapter.outerFragment().getActivity(), paramInt == 72 ? 26019 : 26012, null);
      } else {
        paramView1.findViewById(R.id.episodes_hide_show).setVisibility(0);
        paramView1.findViewById(R.id.episodes_more_arrow).setSelected(true);
        ((TextView)paramView1.findViewById(R.id.episodes_more_text)).setText(adapter.outerFragment().getString(R.string.article_live_post_summary_hide));
        StatsManager.handleStat(adapter.outerFragment().getActivity(), paramInt == 72 ? 26018 : 26011, null);
      }
    }
    
    public static void openMultiVideo(HPAdapter adapter, List paramList, LinkProfile paramLinkProfile, View paramView)
    {
      MediaActivityHelper.openMultiVideoActivity(adapter.outerFragment().requireActivity(), paramList, paramLinkProfile.getVideoId(), true);
    }
    
    public static void openLiveVideoWithSound(HPAdapter adapter, View paramView1, View paramView2)
    {
      StatsManager.handleStat(adapter.outerFragment().getActivity(), 20021, getLiveStats(adapter.outerFragment()));
      if (!TextUtils.isEmpty(getLiveVideoViewUrl(adapter.outerFragment()))) {
        MediaActivityHelper.openUnifiedVideoActivity(adapter.outerFragment().getActivity(), getLiveVideoViewUrl(adapter.outerFragment()), getLiveVideoViewId(adapter.outerFragment()), getLiveVideoViewTitle(adapter.outerFragment()), null, "TNT", queryLiveAdFullyPlayed(adapter.outerFragment()), false, true, "/YOUR_NETWORK_CODE/YOUR_LIVE_AD_UNIT", null);
        forwardFullStopLiveVideoView(adapter.outerFragment(), paramView1);
      }
    }
    

    public static void openLiveVideoAutoplay(HPAdapter adapter, View paramView1, View paramView2)
    {
      StatsManager.handleStat(adapter.outerFragment().getActivity(), 20025, getLiveStats(adapter.outerFragment()));
      if (!TextUtils.isEmpty(getLiveVideoViewUrl(adapter.outerFragment()))) {
        MediaActivityHelper.openUnifiedVideoActivity(adapter.outerFragment().getActivity(), getLiveVideoViewUrl(adapter.outerFragment()), getLiveVideoViewId(adapter.outerFragment()), getLiveVideoViewTitle(adapter.outerFragment()), null, "TNT", queryLiveAdFullyPlayed(adapter.outerFragment()), true, true, "/YOUR_NETWORK_CODE/YOUR_LIVE_AD_UNIT", null);
        forwardFullStopLiveVideoView(adapter.outerFragment(), paramView1);
      }
    }
    

    public static void setAnimationProgress(View paramView, LottieComposition paramLottieComposition)
    {
      ((LottieAnimationView)paramView.findViewById(R.id.animation)).setProgress(0.17F);
    }
    
    public static void loadVideoAssets(HPAdapter adapter, View paramView, final int paramInt, String paramString, final View paramView2)
    {
      // The block runs only while the layout is GONE. A second tap while the video layout is
      // already shown does not reload the assets.
      if (paramView.findViewById(R.id.new_live_video_full_layout).getVisibility() == 8) {
        if (getLivePlayerView(adapter.outerFragment()) != null) {
          // A View can have only one parent, and addView throws if the player view is still
          // attached elsewhere. It must be detached from its previous row first.
          if (getLivePlayerView(adapter.outerFragment()).getParent() != null) {
            ((ViewGroup)getLivePlayerView(adapter.outerFragment()).getParent()).removeView(getLivePlayerView(adapter.outerFragment()));
          }
          ((ViewGroup)paramView.findViewById(R.id.player_view_layout)).addView(getLivePlayerView(adapter.outerFragment()));
        }
        
        UnifiedVideoActivity.Companion.setCURRENT_PLAYED_VIDEO_URL(null);
        UtilsBase.sendBroadcast(adapter.outerFragment().getActivity(), "fenbelix.close.pip");
        
        forwardReleaseLiveVideoView(adapter.outerFragment());
        
        // The stats are copied into a new map so that adding "position" leaves the map returned by
        // getLiveStats untouched.
        Map localMap = new HashMap(getLiveStats(adapter.outerFragment()));
        // Position is sent 1-based, so item 0 is reported as "1".
        localMap.put("position", String.valueOf(paramInt + 1));
        StatsManager.handleStat(adapter.outerFragment().getActivity(), 20030, localMap);
        
        // The layout is shown before the asset request is queued. A repeated call made while the
        // request is in flight is then stopped by the check above.
        paramView.findViewById(R.id.new_live_video_full_layout).setVisibility(0);
        
        MediaGraphQLRestClient.getRestGraphQL().getVideoFenbelixAssets(String.format("{\n\"videoFenbelixId\": \"%s\"}", new Object[] { paramString })).enqueue(new VideoAssetsCallback(adapter, paramString, paramView));
      }
    }
    
    public static void playRadio(HPAdapter adapter, HPItem paramHPItem, View paramView)
    {
      HashMap localHashMap = new HashMap();
      localHashMap.put("location", "HP");
      
      // The stat is chosen from the playing state before playback is started below, so it reflects
      // what the tap changes.
      if (forwardIsPlayingRadio(adapter.outerFragment()))
        StatsManager.handleStat(adapter.outerFragment().getContext(), 25003, localHashMap);
      else {
        StatsManager.handleStat(adapter.outerFragment().getContext(), 25002, localHashMap);
      }
      
      // Without an item, an object or a non-empty url, only the stat is sent and nothing starts.
      if ((paramHPItem != null) && (paramHPItem.getOtherHpItemObject() != null) && (!TextUtils.isEmpty(paramHPItem.getOtherHpItemObject().getUrl())))
      {
        // Picture-in-picture is closed before the radio URL is set and the podcast started.
        UtilsBase.sendBroadcast(adapter.outerFragment().getActivity(), "fenbelix.close.pip");
        
        RadioCommons.INSTANCE.setRADIO_URL(paramHPItem.getOtherHpItemObject().getUrl());
        adapter.outerFragment().playPodcast(paramHPItem.getOtherHpItemObject().getUrl(), null, null, null, null);
      }
    }
  }
}
