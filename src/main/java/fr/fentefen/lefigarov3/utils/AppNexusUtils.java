/*
 * Helpers for the AppNexus ad SDK that pick banner and interstitial sizes against the screen, set
 * keyword targeting and GDPR consent on ad views, and gather or show debug details about a loaded
 * ad. The size pickers read size lists from AdsCommons, chosen by the tablet flag and the
 * orientation, and compare them with the screen in dp or in physical pixels. The dialog and the
 * debug record both use getAdSizesString to format a banner's requested sizes. This class keeps no
 * state of its own and reads static values held by CommonsBase, AdsCommons, StatsManager and
 * AppConstants.
 */
package fr.fentefen.lefigarov3.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.appnexus.opensdk.ANGDPRSettings;
import com.appnexus.opensdk.AdSize;
import com.appnexus.opensdk.AdView;
import com.appnexus.opensdk.BannerAdView;

import fr.fentefen.ads.R;
import fr.fentefen.lefigarov3.AdsCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import evdarix.milibrisreader.AppConstants;
import fr.fentefen.lefigarov3.data.model.helper.AppNexusAdDebugInfo;
import fr.fentefen.lefigarov3.data.stats.StatsManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import evdarix.milibrisreader.ConsentUtils;

public class AppNexusUtils extends UtilsBase {


	/**
	 * The prefix depends only on the tablet flag and is put in front of the placement id in
	 * getMainInterstitialAdsId.
	 */
	private static String getAdsPrefix () {
        if (CommonsBase.sIsTabletVersion) return "tablette_android_";
        else return "smartphone_android_";
    }



	public static ArrayList<AdSize> getBannerSizes() {
		return AdsCommons.NEXUS_BANNER_SIZES;
	}


	/**
	 * Walks the array in order and returns the first size whose width is at most the given width,
	 * falling back to the last entry. With widths 728, 468, 320 and a width of 500 the result is
	 * 468, and a width of 200 gives 320. An empty array throws, because the fallback index becomes
	 * -1.
	 */
	public static AdSize getBannerSizeTablet(float width) {
		AdSize[] sizes = AdsCommons.NEXUS_BANNER_TABLET_SIZES;
		AdSize res = sizes[sizes.length -1];
		for (AdSize size : sizes) {
			if (size.width() <= width) {
				res = size;
				break;
			}
		}
		return res;
	}




	/**
	 * The float cast avoids integer division, so 300x250 gives 1.2 instead of 1.
	 */
	public static float getBlockViewRatioTablet(AdSize size) {
		return size.width() / (float) size.height();
	}



	/**
	 * A fixed 320x600 size is returned whatever the device.
	 */
	public static AdSize getBannerSize() {
		return new AdSize(320, 600);
    }

	// Returns the first size that fits the available screen area in dp, or the last size otherwise.
	public static AdSize getBannerInterstitialSize(Context context) {
        List<AdSize> sizes = getNexusBannerInterstitialSize(context);
        // The last entry is returned when nothing fits, so an empty list throws here.
        AdSize defaultSize = sizes.get(sizes.size() - 1);
        int width = UtilsBase.getScreenWidth(context);
        int height = UtilsBase.getScreenHeight(context);
        // On KitKat and later the status bar height is taken off the usable height before the dp
        // comparison.
        if (UtilsBase.hasKitKat()) {
            height = height - UtilsBase.getStatusBarHeight(context);
        }

        float dpWidth = UtilsBase.dpFromPx(context, width);
        float dpHeight = UtilsBase.dpFromPx(context, height);

        if (CommonsBase.DEBUG) Log.d("Ad size", "interstitial banner size in dp availible" + dpWidth + "x" + dpHeight);
        // Sizes are tried in list order, and both sides must fit. For example, 400x600 dp passes
        // on a 400x640 dp area, but 728x90 does not.
        for (AdSize size : sizes) {
            if (size.width() <= dpWidth && size.height() <= dpHeight) {
                return size;
            }
        }
        return defaultSize;

    }


    /**
     * Phones get the fixed list. Tablets get the list for the current orientation, with its first
     * size dropped when it is larger than the physical display.
     */
    public static ArrayList<AdSize> getMainInterstitialSize(Context context) {
		if (CommonsBase.sIsTabletVersion) {
			return getTabletMainInterstitial(context, (UtilsBase.isLandscapeOrientation(context) ? AdsCommons.NEXUS_MAIN_INTERSTITIAL_SIZES_LANDSCAPE : AdsCommons.NEXUS_MAIN_INTERSTITIAL_SIZES_PORTRAIT));
		} else {
			return AdsCommons.NEXUS_MAIN_INTERSTITIAL_SIZES;
		}
	}

    private static ArrayList<AdSize> getNexusBannerInterstitialSize(Context context) {
        if (CommonsBase.sIsTabletVersion) {
            return UtilsBase.isLandscapeOrientation(context) ? AdsCommons.NEXUS_MAIN_INTERSTITIAL_SIZES_LANDSCAPE : AdsCommons.NEXUS_MAIN_INTERSTITIAL_SIZES_PORTRAIT;
        } else {
            return AdsCommons.NEXUS_MAIN_INTERSTITIAL_SIZES;
        }
    }


	/**
	 * Lists that are null or hold one size come back unchanged, as does any list whose first size
	 * fits. Otherwise a new list is built from the second entry onward, and the shared list in
	 * AdsCommons is left untouched.
	 */
	private static ArrayList<AdSize> getTabletMainInterstitial(Context context, ArrayList<AdSize> sizes) {
		if (sizes != null && sizes.size() > 1) {
			boolean isBigSizeFits = isFittingRealFullSize(context, sizes.get(0));
			if (isBigSizeFits) {
				return sizes;
			} else {
				ArrayList<AdSize> list = new ArrayList<>();
				for (int i = 1; i < sizes.size(); i++) {
					list.add(sizes.get(i));
				}
				return list;
			}
		} else {
			return sizes;
		}
	}

	/**
	 * The size is converted from dp to px with the display density and compared with the full
	 * physical display, not the app window. For example, 1024x768 dp at density 2 needs a display
	 * of at least 2048x1536 px.
	 */
	public static boolean isFittingRealFullSize(Context context, AdSize size) {
		float width = size.width();
		DisplayMetrics rsgc = context.getResources().getDisplayMetrics();
		int widthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, rsgc);
		int heightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size.height(), context.getResources().getDisplayMetrics());
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		int realWidth = 0;
		int realHeight = 0;

		// Before Jelly Bean MR1 the raw size getters are reached through reflection. If that
		// fails, both real dimensions stay 0 and any positive size is reported as not fitting.
		if (UtilsBase.hasJellyBeanMR1()) {
			DisplayMetrics displayMetrics = new DisplayMetrics();
			display.getRealMetrics(displayMetrics);
			realWidth = displayMetrics.widthPixels;
			realHeight = displayMetrics.heightPixels;
		} else {
			try {
				Method mGetRawH = Display.class.getMethod("getRawHeight");
				Method mGetRawW = Display.class.getMethod("getRawWidth");
				realWidth = (Integer) mGetRawW.invoke(display);
				realHeight = (Integer) mGetRawH.invoke(display);
			} catch (Exception e) {
			}
		}

		if (realWidth >= widthPx && realHeight >= heightPx) {
			return true;
		} else {
			return false;
		}

	}


	/**
	 * A null view shows nothing. The creative and auction ids are added only when a response
	 * exists.
	 */
	public static void showDebugInfo(final BannerAdView adView) {
        if (adView != null) {

            String message = "<b>Placement Id: </b>" + adView.getInventoryCode();
            if (adView.getAdResponseInfo() != null) {
                message = message + "<br><b>CreativeId: </b>" + adView.getAdResponseInfo().getCreativeId();
                message = message + "<br><b>AuctionId: </b>" + adView.getAdResponseInfo().getAuctionId();
            }
            message = message + "<br><b>Keywords: </b>" + adView.getCustomKeywords().toString();
            final String finalMessage = message + "<br><b>AdSizes: </b>" + getAdSizesString(adView);
            new AlertDialog.Builder(adView.getContext())
                    .setTitle("Ad Debug Info")
                    .setMessage(Html.fromHtml(finalMessage))
                    .setPositiveButton("Copier", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // This copies the HTML source string, tags included, not the rendered
                            // text.
                            UtilsBase.copyToClipboard(adView.getContext(), finalMessage);
                            dialog.dismiss();
                        }
                    })

                    .setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }

    }

    public static void addCustomKeywords(AdView adView) {
        // Clearing first stops keywords from earlier calls from piling up when the same view is
        // set up again.
        adView.clearCustomKeywords();
        if (ConsentUtils.isSubscriber()) {
            adView.addCustomKeywords("type", "premium");
        }
        adView.addCustomKeywords("app_version", CommonsBase.VERSION_NAME);
        adView.addCustomKeywords("consent", String.valueOf(StatsManager.sAdConsentValue));
        if (!AdsUtils.isPremiumAds()) {
            adView.addCustomKeywords("mediation", "smart");
        }
        if (!TextUtils.isEmpty(AdsCommons.sTestKeyword)) {
            adView.addCustomKeywords("test", AdsCommons.sTestKeyword);
        }
        adView.addCustomKeywords("pt6", "0");

        // Subscription role and offer keywords are sent only when the user and their keyword
        // object exist, and empty values are skipped.
        if (AppConstants.currentUser != null && AppConstants.currentUser.getUserAdKeywords() != null) {
            if (!TextUtils.isEmpty(AppConstants.currentUser.getUserAdKeywords().getRoles())) {
                adView.addCustomKeywords("role_abo", AppConstants.currentUser.getUserAdKeywords().getRoles());
            }
            if (!TextUtils.isEmpty(AppConstants.currentUser.getUserAdKeywords().getOffers())) {
                adView.addCustomKeywords("offre_abo", AppConstants.currentUser.getUserAdKeywords().getOffers());
            }
        }
		if (!TextUtils.isEmpty(AdsUtils.getEtatAboProperty())) {
			adView.addCustomKeywords("etat_abo", AdsUtils.getEtatAboProperty());
		}

    }

	public static void setConsent (Context context) {
		// Consent is applied only when both the purpose consents and the consent string are
		// non-empty. Otherwise reset clears any settings stored earlier.
		if (!TextUtils.isEmpty(CommonsBase.sPurposeConsent) && !TextUtils.isEmpty(CommonsBase.sConsentString)) {
			ANGDPRSettings.setConsentRequired(context, true);
			// Consent-required has already been set to true, so if a setter throws, that flag
			// stays set and the exception is only printed.
			try {
				ANGDPRSettings.setConsentString(context, CommonsBase.sConsentString);
				ANGDPRSettings.setPurposeConsents(context, CommonsBase.sPurposeConsent);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			ANGDPRSettings.reset(context);
		}
	}

	public static void addAdsDebugInfo (String adType, AdView adView, String errorCode) {
        if (adView != null) {
            String auctionId = null;
            String creativeId = null;
            if (adView.getAdResponseInfo() != null) {
                auctionId= adView.getAdResponseInfo().getAuctionId();
                creativeId= adView.getAdResponseInfo().getCreativeId();
            }

            long loadTimeMillis = 0;
            // The time tag is expected to hold a start timestamp in milliseconds. If the tag is
            // missing or cannot be parsed, the load time stays 0.
            if (adView.getTag(R.id.time_tag) != null) {
                try {
                    loadTimeMillis = System.currentTimeMillis() - Long.parseLong(adView.getTag(R.id.time_tag).toString());
                } catch (Exception e) {
                }
            }
            // The current time is read again here, so the record's timestamp falls after the
            // load-time calculation.
            AdsUtils.finalAddAdDebugInfo(new AppNexusAdDebugInfo(System.currentTimeMillis(), adView.getClass().getSimpleName(), adType, adView.getInventoryCode(), creativeId, auctionId, errorCode, adView.getCustomKeywords().toString(), getAdSizesString(adView), loadTimeMillis));
        }
    }

    /**
     * Returns an empty string for a null view, a non-banner view or a view with no sizes, and it
     * skips null entries. Each size ends with a space, so 320x50 and 300x250 give "320x50 300x250
     * ".
     */
    public static String getAdSizesString (AdView adView) {
        String sizes = "";
        if (adView != null && adView instanceof BannerAdView) {
            if (((BannerAdView) adView).getAdSizes() != null) {
                for (AdSize size : ((BannerAdView) adView).getAdSizes()) {
                    if (size != null) {
                        sizes = sizes + size.width() + "x" + size.height() + " ";
                    }
                }
            }
        }
        return sizes;
    }

    /**
     * The id is looked up under a fixed package key, and the device prefix is put in front of it.
     */
    public static String getMainInterstitialAdsId() {
		return getAdsPrefix() + AdsCommons.sAppAdsMainInterstitialIds.get("fr.fentefen.lefigarov3");
	}
}
