/*
 * Loads a banner for AdMob mediation by parsing the server-supplied "parameter" string and
 * choosing a path from the kind of result. A classic parameter goes to an in-read adapter that
 * shares classicContext. A placement parameter builds a placement banner, and the loaded ad is
 * kept on a MelsadexBannerAdapter. An error parameter fails the load with code 1. Any throwable in
 * these steps, including the HttpStatusException raised for an unrecognised kind, is logged and
 * reported as code 0.
 */
package tv.melsadex.adapter.admob;

import android.content.Context;

import evdarix.milibrisreader.AdError2;
import evdarix.milibrisreader.AdLoadListener;
import evdarix.milibrisreader.AdLoadState;
import evdarix.milibrisreader.AdapterCompanion;
import evdarix.milibrisreader.ClassicContext;
import evdarix.milibrisreader.ClassicParameter;
import evdarix.milibrisreader.ErrorParameter;
import evdarix.milibrisreader.HttpStatusException;
import evdarix.milibrisreader.ParameterizedLoader;
import evdarix.milibrisreader.ParsedParameter;
import evdarix.milibrisreader.PlacementParameter;
import evdarix.milibrisreader.MelsadexBannerAdapter;
import evdarix.milibrisreader.MelsadexInReadAdapter;
import evdarix.milibrisreader.TracerBuffer;

import tv.melsadex.sdk.combinedsdk.adplacement.MelsadexAdPlacementBanner;
import tv.melsadex.sdk.combinedsdk.adplacement.config.MelsadexAdPlacementBannerConfig;
import tv.melsadex.sdk.utils.logger.MelsadexLog;

/**
 * The Melsadex adapter for AdMob.
 */
public final class MelsadexAdapter extends MelsadexContextAdapter {

  public static final String TAG = "MelsadexAdapter";

  private static final String KEY_PARAMETER = "parameter";

  public static final AdapterCompanion Companion = new AdapterCompanion();

  /**
   * Built once per adapter and reused by every in-read load this adapter starts.
   */
  private final ClassicContext classicContext = new ClassicContext(this);

  @Override
  public void loadBannerAd(ParameterizedLoader adConfiguration, AdLoadListener mediationAdLoadCallback) {
    Context context = adConfiguration.context;
    AdLoadState callback = new AdLoadState(mediationAdLoadCallback);

    try {
      // A non-null error ends the load before the server parameter is read.
      AdError2 configError = checkAppId(context, TAG);
      if (configError != null) {
        callback.onFailure(configError);
      } else {
        ParsedParameter parameter = TracerBuffer.parseParameter(adConfiguration.serverParameters.getString(KEY_PARAMETER));
        if (parameter instanceof ClassicParameter) {
          new MelsadexInReadAdapter(this.classicContext, callback).loadAd(adConfiguration, (ClassicParameter) parameter);
        } else if (parameter instanceof PlacementParameter) {
          MelsadexBannerAdapter adapter = new MelsadexBannerAdapter(callback);
          adapter.context = context;
          MelsadexAdPlacementBannerConfig config = ((PlacementParameter) parameter).config;
          adapter.loadedAd = new MelsadexAdPlacementBanner(context, config, adapter).loadAd();
        } else if (parameter instanceof ErrorParameter) {
          AdError2 error = new AdError2(1, ((ErrorParameter) parameter).message, TAG, null);
          callback.onFailure(error);
        } else {
          // Any other parsed kind ends up in the catch below and is reported there as code 0.
          throw new HttpStatusException(14, (byte) 0);
        }
      }
    } catch (Throwable t) {
      MelsadexLog.e(TAG, "Banner load failed", t);
      // Falls back to a fixed text when the throwable has no message, so the reported error always
      // carries one.
      String errorMsg = t.getMessage();
      if (errorMsg == null) {
        errorMsg = "Banner load failed";
      }
      callback.onFailure(new AdError2(0, errorMsg, TAG, null));
    }
  }
}
