/*
 * Receives custom-template ad load callbacks over a binder and routes them by kind.
 * dispatchTransaction decodes transaction code 1 into a CustomTemplateAd, which is the
 * same-process object when one exists or else a proxy over the binder, and passes it to
 * onCustomTemplateAdLoaded. Kind 0 wraps the ad in a TemplateAdMapper, stores it on the mediation
 * bridge and notifies the adapter listener. Any other kind wraps it in a CustomFormatAdWrapper and
 * then either destroys it or shows it, in a fragment or in an inflated native layout inside the
 * request's container. Both paths share the holder's cachedAd under the holder's lock, so each
 * holder builds its wrapper once.
 */
package evdarix.milibrisreader;

import android.app.Activity;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import fr.fentefen.lefigarov3.R;

import java.util.ArrayList;

public final class NativeAdLoadedListenerStub extends BinderStub implements CustomAdLoadedCallback
{
  /**
   * Selects the branch in onCustomTemplateAdLoaded: 0 takes the mediation path and any other value
   * takes the direct request path.
   */
  public final int kind;
  /**
   * Cast to PageLoadCallback2 in both branches. Its owner supplies either the mediation listener
   * or the native request state.
   */
  public final Object target;


  public NativeAdLoadedListenerStub(Object target, int kind)
  {
    // Interface descriptor that this binder stub answers for, handed to BinderStub.
    super("com.google.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onCustomTemplateAdLoaded(CustomTemplateAd ad) {
    switch (this.kind) {
      case 0: {
        PageLoadCallback2 holder = (PageLoadCallback2) this.target;
        MediationLoadListener owner = (MediationLoadListener) holder.owner;
        TemplateAdMapper mapper;

        // The wrapped ad is created once and shared by later callbacks.
        synchronized (holder) {
          mapper = (TemplateAdMapper) holder.cachedAd;
          if (mapper == null) {
            mapper = new TemplateAdMapper(ad);
            holder.cachedAd = mapper;
          }
        }

        NativeAdapterBridge bridge = (NativeAdapterBridge) owner.adapter;
        // Checks that the code is on the main UI thread before the bridge and its listener are
        // used.
        Checks.checkMainThread("#008 Must be called on the main UI thread.");

        String templateId;
        // A RemoteException while the id is read is only logged. The id becomes null, the debug
        // line then reads "null", and the load still completes.
        try {
          templateId = ((CustomTemplateAd) mapper.ad).getCustomTemplateId();
        } catch (RemoteException e) {
          AdLog.logError("", e);
          templateId = null;
        }

        AdLog.logDebug("Adapter called onAdLoaded with template id ".concat(String.valueOf(templateId)));
        bridge.customTemplateAd = mapper;

        // A failure to reach the remote listener is logged as a warning and not rethrown, so the
        // mapper stays stored on the bridge either way.
        try {
          ((MediationAdapterListener) bridge.listener).onAdLoaded();
        } catch (RemoteException e) {
          AdLog.logWarning("#007 Could not call remote method.", e);
        }
        return;
      }
      default: {
        PageLoadCallback2 listener = (PageLoadCallback2) this.target;
        NativeAdRequestState admob = (NativeAdRequestState) listener.owner;
        CustomFormatAdWrapper native_ad;

        synchronized (listener) {
          native_ad = (CustomFormatAdWrapper) listener.cachedAd;

          if (native_ad == null) {
            native_ad = new CustomFormatAdWrapper(ad);
            listener.cachedAd = native_ad;
          }
        }

        // All request details are copied out of the request state before use: activity,
        // subscription group, request, ad unit, request time, sizes, container, fragment holder
        // and ad type.
        Activity context = admob.activity;

        SubscriptionGroup sc = admob.group;

        AdManagerAdRequest amar = admob.adRequest;

        String adUnitId = admob.adUnitId;
        long l = admob.requestTime;
        AdSizeSpec[] sizes = admob.adSizes;

        View customLayout = admob.container;

        MultiRoleHolder multiRoleHolder = admob.fragmentHolder;
        int adsType = admob.adType;


        // When ads may not be shown for this activity and group, the wrapper is destroyed and
        // nothing is attached or drawn.
        if (!AdRequestHelper.canShowAds(context, sc)) {
            native_ad.destroy();
        } else {

            AdsHelper.recordAdDebugInfo("custom native onAdLoaded - " + native_ad.getCustomFormatId(), null, null, null, amar, null, adUnitId, l, sizes);

            // The container is attached to the subscription group before the destroyed and cleared
            // checks below, so it is attached on those paths too.
            sc.attach((ViewGroup) customLayout);

            // A destroyed activity can no longer host the ad, so it is destroyed. A null activity
            // passes this check.
            if (context != null && context.isDestroyed()) {
                native_ad.destroy();
            } else {

                // A cleared group destroys the ad and returns. Otherwise the ad joins the group's
                // loadedAds list before it is drawn.
                if (sc.cleared) {
                    native_ad.destroy();
                    return;
                } else {
                    ((ArrayList) sc.loadedAds).add(native_ad);
                }

                // A non-null target URL together with a fragment holder selects the fragment path.
                // Any other case draws the ad from a native layout, including a URL with no
                // holder.
                String c = AdRequestHelper.getTargetUrl(native_ad);

                if (c != null && multiRoleHolder != null) {
                    InterstitialAdFragment fh2 = (InterstitialAdFragment) multiRoleHolder.target;

                    fh2.customFormatAd = native_ad;
                    // The fragment gets the ad, a new PleiadsFragment for the target URL and the
                    // fragment's current visibility flag, and its native container is made
                    // visible.
                    fh2.adFragment = PleiadsFragment.newInstance(c, (String) null, fh2.userVisible);
                    fh2.getView().findViewById(R.id.native_container).setVisibility(View.VISIBLE);

                    // The child transaction runs only while the fragment is added and has an
                    // activity. commitAllowingStateLoss lets it commit even after state has been
                    // saved.
                    if (fh2.getActivity() != null && fh2.isAdded()) {
                        FragmentManager childFragmentManager = fh2.getChildFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = AnalyticsParams.beginTransaction(childFragmentManager);
                        transaction.replace(R.id.native_container, fh2.adFragment, null);
                        transaction.commitAllowingStateLoss();
                    }

                    NativeCustomFormatAd loadedAd = fh2.customFormatAd;

                    // An impression is recorded at once only when the fragment is visible to the
                    // user.
                    if (loadedAd != null && fh2.userVisible) {
                        loadedAd.recordImpression();
                    }

                } else {

                    int layoutResource;

                    // The layout follows adsType: 0 gives the interstitial layout, 1 the small one
                    // and any other value the big one.
                    if (adsType == 0) {
                        layoutResource = R.layout.view_custom_native_ads_interstitial;
                    } else if (adsType == 1) {
                        layoutResource = R.layout.view_custom_native_ads_small;
                    } else {
                        layoutResource = R.layout.view_custom_native_ads_big;
                    }

                    customLayout.findViewById(R.id.native_container).setVisibility(View.VISIBLE);

                    // Inflates with the native container as parent, so layout params come from it,
                    // but attachToRoot is false. The view is added to the container by hand after
                    // it is filled in.
                    ViewGroup nativeContainer =
                            (ViewGroup) LayoutInflater
                                    .from(customLayout.getContext())
                                    .inflate(
                                            layoutResource,
                                            (ViewGroup) customLayout.findViewById(R.id.native_container),
                                            false);

                    // The ad-choices icon exists only in some layouts, so it is shown only when
                    // found.
                    if (nativeContainer.findViewById(R.id.ad_choice_icon) != null) {
                        nativeContainer.findViewById(R.id.ad_choice_icon).setVisibility(View.VISIBLE);
                    }


                    ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;

                    // The ad's text and image assets are read by name. Any of them may be null or
                    // empty, and the branches below then hide the matching view.
                    CharSequence headline = native_ad.getText("Headline");
                    CharSequence body = native_ad.getText("Body");
                    CharSequence sponsorText = native_ad.getText("Attribution");
                    CharSequence ctaText = native_ad.getText("Calltoaction");

                    AdImage image = native_ad.getImage("Image");

                    if (!TextUtils.isEmpty(sponsorText)) {
                        ((TextView) nativeContainer.findViewById(R.id.native_ads_sponsor)).setText(sponsorText);
                    } else {
                        nativeContainer.findViewById(R.id.native_ads_sponsor).setVisibility(View.GONE);
                    }

                    // With a drawable, the media view is made INVISIBLE (it keeps its space) and
                    // the image view shows the image, center-cropped. Without one, both views are
                    // GONE.
                    if (image != null && image.getDrawable() != null) {
                        nativeContainer.findViewById(R.id.native_ads_media_view).setVisibility(View.INVISIBLE);
                        nativeContainer.findViewById(R.id.native_ads_image_view).setVisibility(View.VISIBLE);
                        ((ImageView) nativeContainer.findViewById(R.id.native_ads_image_view)).setImageDrawable(image.getDrawable());
                        (((ImageView) nativeContainer.findViewById(R.id.native_ads_image_view))).setScaleType(scaleType);
                    } else {
                        nativeContainer.findViewById(R.id.native_ads_media_view).setVisibility(View.GONE);
                        nativeContainer.findViewById(R.id.native_ads_image_view).setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(headline)) {
                        ((TextView) nativeContainer.findViewById(R.id.native_ads_title)).setText(headline);
                    } else {
                        nativeContainer.findViewById(R.id.native_ads_title).setVisibility(View.GONE);
                    }

                    // The description view is optional in the layouts, so it is looked up before
                    // it is filled or hidden.
                    if (nativeContainer.findViewById(R.id.native_ads_description) != null) {
                        if (!TextUtils.isEmpty(body)) {
                            ((TextView) nativeContainer.findViewById(R.id.native_ads_description)).setText(body);
                        } else {
                            nativeContainer.findViewById(R.id.native_ads_description).setVisibility(View.GONE);
                        }
                    }

                    // When the call-to-action text is empty, the button layout becomes INVISIBLE
                    // and keeps its space instead of collapsing.
                    if (nativeContainer.findViewById(R.id.native_ads_button) != null) {
                        if (!TextUtils.isEmpty(ctaText)) {
                            nativeContainer.findViewById(R.id.native_ads_button_layout).setVisibility(View.VISIBLE);
                            ((TextView) nativeContainer.findViewById(R.id.native_ads_button)).setText(ctaText);
                        } else {
                            nativeContainer.findViewById(R.id.native_ads_button_layout).setVisibility(View.INVISIBLE);
                        }
                    }

                    // The impression tracker gets the filled view, the screen width and height,
                    // and the ad. observeLayout then attaches it to the view's layout.
                    ImpressionTracker impressionTracker =
                            new ImpressionTracker(
                                    nativeContainer,
                                    AppHelper.getScreenWidth(nativeContainer.getContext()),
                                    AppHelper.getScreenHeight(nativeContainer.getContext()),
                                    native_ad);

                    AppHelper.observeLayout(nativeContainer, impressionTracker);

                    String pn = AdRequestHelper.getTargetUrl(native_ad);

                    // Clicks are wired only when the ad has a target URL and the layout has a
                    // clickable view. ClickActionListener kind 7 receives the ad, the view and
                    // that URL.
                    if (pn != null) {

                        if (nativeContainer.findViewById(R.id.native_ads_clickable) != null) {

                            ClickActionListener listener2 = new ClickActionListener(7, (Object) native_ad, (Object) nativeContainer, (Object) pn);

                            nativeContainer.findViewById(R.id.native_ads_clickable).setOnClickListener(listener2);
                        }
                    }

                    ((ViewGroup) customLayout.findViewById(R.id.native_container)).addView(nativeContainer);
                }
            }
        }
        return;
      }
    }
  }

  @Override
  public final boolean dispatchTransaction(int code, Parcel data, Parcel reply)
  {
    // Only transaction code 1 is handled. Any other code returns false, which reports it as
    // unhandled.
    if (code == 1)
    {
      IBinder binder = data.readStrongBinder();
      CustomTemplateAd ad;
      if (binder == null)
      {
        ad = null;
      }
      else
      {
        // queryLocalInterface returns the object directly when it lives in this process. Otherwise
        // calls go through a CustomTemplateAdProxy wrapping the binder.
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
        ad = local instanceof CustomTemplateAd ? (CustomTemplateAd) local : new CustomTemplateAdProxy(binder);
      }
      // Confirms that the data parcel was consumed in full before the callback runs.
      ParcelUtil.ensureFullyRead(data);
      onCustomTemplateAdLoaded(ad);
      // Writes a success status into the reply after the callback has returned.
      reply.writeNoException();
      return true;
    }

    return false;
  }
}
