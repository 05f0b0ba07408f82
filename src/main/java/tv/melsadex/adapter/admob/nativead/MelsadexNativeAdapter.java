/*
 * Bridges an AdMob native request to a native ad placement. loadNativeAd saves the load callback,
 * the context and the mapped ad options in fields, checks the app id, and parses an integer
 * placement id from the "parameter" server value. It then requests an ad with this object as the
 * listener. A received ad is handed to MelsadexNativeAdMapper, which reports back through
 * onMappingSuccess or onMappingFailed, while SDK errors go straight to the callback. Each of these
 * endings clears mediationAdLoadCallback, so after one has run the later ones find it null and
 * report nothing.
 */
package tv.melsadex.adapter.admob.nativead;

import android.content.Context;

import evdarix.milibrisreader.AdError2;
import evdarix.milibrisreader.AdLoadListener;
import evdarix.milibrisreader.ErrorCodeMapper;
import evdarix.milibrisreader.MappingListener;
import evdarix.milibrisreader.NativeAdCallback;
import evdarix.milibrisreader.NativeAdOptions;
import evdarix.milibrisreader.NativeAdapterCompanion;
import evdarix.milibrisreader.NativeLoadParams;
import evdarix.milibrisreader.NativeOptionsMapper;
import evdarix.milibrisreader.Equality;
import evdarix.milibrisreader.MelsadexNativeAdMapper;

import tv.melsadex.adapter.admob.MelsadexContextAdapter;
import tv.melsadex.sdk.AdOpportunityTrackerView;
import tv.melsadex.sdk.NativeAd;
import tv.melsadex.sdk.NativeAdListener;
import tv.melsadex.sdk.MelsadexMediationSettings;
import tv.melsadex.sdk.MelsadexSDK;
import tv.melsadex.sdk.mediation.MelsadexAdapterListener;
import tv.melsadex.sdk.utils.logger.MelsadexLog;

public class MelsadexNativeAdapter extends MelsadexContextAdapter implements MappingListener, NativeAdListener {

  public static final String TAG = "MelsadexNativeAdapter";

  public static final NativeAdapterCompanion Companion = new NativeAdapterCompanion();

  /**
   * Set at the start of each load and cleared once a result or an error has been reported after
   * the request.
   */
  private AdLoadListener mediationAdLoadCallback;

  private Context context;

  private NativeAd nativeAd;
  private AdOpportunityTrackerView trackerView;
  private NativeAdOptions nativeAdOptions;
  /**
   * Holds the object AdMob returned from onSuccess for the mapped ad.
   */
  private NativeAdCallback nativeAdListener;
  /**
   * Can be null, so it is checked before anything is forwarded to it.
   */
  private MelsadexAdapterListener publisherListener;

  @Override
  public void loadNativeAd(NativeLoadParams adConfiguration, AdLoadListener mediationAdLoadCallback) {
    this.mediationAdLoadCallback = mediationAdLoadCallback;
    this.context = adConfiguration.context;
    // Mapped here because onAdReceived needs these options later and checks that they were set.
    this.nativeAdOptions = NativeOptionsMapper.map(adConfiguration.options);

    Context context = this.context;
    if (context == null) {
      Equality.throwUninitialized("context");
    }
    AdError2 configError = checkAppId(context, TAG);
    if (configError != null) {
      mediationAdLoadCallback.onFailure(configError);
    } else {
      int pid;

      try {
        String pidStr = adConfiguration.serverParameters.getString("parameter");
        // A missing parameter ends up in the catch below.
        pidStr.getClass();
        // Non-numeric text such as "abc" also fails here and gets the same code 1 error as a
        // missing value.
        pid = Integer.parseInt(pidStr);
      } catch (Exception e) {
        mediationAdLoadCallback.onFailure(new AdError2(1, "PID is null. aborted.", TAG, null));
        return;
      }

      try {
        MelsadexMediationSettings mediationSettings = MelsadexMediationSettings.Companion.fromBundle(adConfiguration.mediationExtras);
        // Runs before the placement and the request are built from these settings.
        addingContextInfos(mediationSettings);
        this.publisherListener = this.setupPublisherListenerIfAvailable(mediationSettings.getAdRequestSettings().getListenerKey());
        MelsadexSDK sdk = MelsadexSDK.INSTANCE;
        Context placementContext = this.context;
        if (placementContext == null) {
          Equality.throwUninitialized("context");
        }

        // Passes this object as the listener, so the outcome arrives later through the listener
        // methods below.
        sdk.createNativePlacement(placementContext, pid, mediationSettings.getAdPlacementSettings())
            .requestAd(mediationSettings.getAdRequestSettings(), this);
      } catch (Throwable t) {
        MelsadexLog.e(TAG, "Native load failed", t);
        AdLoadListener callback = this.mediationAdLoadCallback;
        if (callback != null) {
          String errorMsg = t.getMessage();
          if (errorMsg == null) {
            errorMsg = "Native load failed";
          }
          callback.onFailure(new AdError2(0, errorMsg, TAG, null));
        }
        // Cleared so that any later SDK callback for this failed request reports nothing further.
        this.mediationAdLoadCallback = null;
      }
    }
  }

  @Override
  public void adOpportunityTrackerView(AdOpportunityTrackerView trackerView) {
    // Stored on the adapter and also forwarded to the publisher's listener when one was set up.
    this.trackerView = trackerView;
    MelsadexAdapterListener listener = this.publisherListener;
    if (listener != null) {
      listener.adOpportunityTrackerView(trackerView);
    }
  }

  @Override
  public void onAdClicked() {
    NativeAdListener.DefaultImpls.onAdClicked(this);
  }

  @Override
  public void onAdError(int errorCode, String message) {
    AdLoadListener callback = this.mediationAdLoadCallback;
    if (callback != null) {
      // The AdMob error code is derived from the message text by ErrorCodeMapper.
      callback.onFailure(new AdError2(ErrorCodeMapper.toErrorCode(message), message, TAG, null));
    }

    this.mediationAdLoadCallback = null;
  }

  @Override
  public void onAdImpression() {
    NativeAdListener.DefaultImpls.onAdImpression(this);
  }

  @Override
  public void onAdReceived(NativeAd nativeAd) {
    this.nativeAd = nativeAd;
    Context context = this.context;
    if (context == null) {
      Equality.throwUninitialized("context");
    }

    NativeAdOptions nativeAdOptions = this.nativeAdOptions;
    if (nativeAdOptions == null) {
      Equality.throwUninitialized("nativeAdOptions");
    }

    // Reports back through the MappingListener callbacks.
    new MelsadexNativeAdMapper(context, nativeAd, nativeAdOptions, this);
  }

  @Override
  public void onFailToReceiveAd(String message) {
    AdLoadListener callback = this.mediationAdLoadCallback;
    if (callback != null) {
      callback.onFailure(new AdError2(ErrorCodeMapper.toErrorCode(message), message, TAG, null));
    }

    this.mediationAdLoadCallback = null;
  }

  @Override
  public void onMappingFailed(String message) {
    // Replaces a null message with fixed text, so the reported error always has a message.
    if (message == null) {
      message = "Mapping failed";
    }

    AdLoadListener callback = this.mediationAdLoadCallback;
    if (callback != null) {
      callback.onFailure(new AdError2(ErrorCodeMapper.toErrorCode(message), message, TAG, null));
    }

    this.mediationAdLoadCallback = null;
  }

  @Override
  public void onMappingSuccess(MelsadexNativeAdMapper nativeAdMapper) {
    AdLoadListener callback = this.mediationAdLoadCallback;
    // If an earlier success or failure already cleared the callback, nativeAdListener is left
    // null.
    this.nativeAdListener = callback != null ? (NativeAdCallback) callback.onSuccess(nativeAdMapper) : null;
    this.mediationAdLoadCallback = null;
  }
}
