/*
 * Bridges MRAID calls from an ad's web view to native Android actions. It expands the ad into a
 * full-screen modal, resizes it into a popup, opens URLs in an internal browser, and hands
 * pictures, calendar events and videos to the system. The constructor registers the controller as
 * a JavaScript interface under "ws_ad"; most mraid_ methods read the current MRAID state from the
 * web view and post their UI work to a Handler, because bridge calls arrive on a WebView
 * background thread. Expand, resize and close all move the shared parentAdViewSwitcher view
 * between the AdSpace, the modal view and the resize popup, and expand and open pause ad refresh
 * through AdManager while the paths that return the ad to its default state resume it. State
 * changes go back to the page through notifyMraidStateChange and size change events, and are
 * mirrored to an optional WSMraidActionListener; cleanUp dismisses whatever container is open,
 * destroys the internal browser and drops the attach listener.
 */
package com.bellemex.internal.mraid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.bellemex.AdSpace;
import com.bellemex.adspace.models.AnimationDirection;
import com.bellemex.internal.browser.NavigationEventListener;
import com.bellemex.internal.browser.StateEventListener;
import com.bellemex.internal.browser.WSInternalBrowser;
import com.bellemex.internal.browser.WSInternalBrowserException;
import com.bellemex.internal.browser.WSInternalBrowserFactory;
import com.bellemex.internal.calendar.ICalParser.ICalEvent;
import com.bellemex.internal.capability.CapabilityManager;
import com.bellemex.internal.capability.PermissionResultCallBlock;
import com.bellemex.internal.device.DeviceInfo;
import com.bellemex.internal.entity.AdDimensionObject;
import com.bellemex.internal.interfaces.ModalViewEventListener;
import com.bellemex.internal.interfaces.MraidScriptHandler;
import com.bellemex.internal.interfaces.WSMraidActionListener;
import com.bellemex.internal.managers.AdManager;
import com.bellemex.internal.managers.HttpManager;
import com.bellemex.internal.mraid.WSMraid.EXPAND_STATES;
import com.bellemex.internal.mraid.WSMraid.FORCE_ORIENTATION_PROPERTIES;
import com.bellemex.internal.mraid.WSMraid.STATES;
import com.bellemex.internal.util.CalendarUtils;
import com.bellemex.internal.util.IOUtils;
import com.bellemex.internal.util.WSActivityInfo;
import com.bellemex.internal.views.AdWebView;
import com.bellemex.internal.views.ModalWebView;
import com.bellemex.internal.views.ViewReplacer;
import com.bellemex.internal.views.WSWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.util.List;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class WSMraidAdController implements MraidScriptHandler {
    private static final String TAG = "WSMraidAdController";

    /*
     * Resize properties
     */
    private List<NameValuePair> resizeProperties;

    /*
     * Close button reference for resized ad
     */
    private Button closeButton;

    /*
     * Mraid action listener which is used to publish mraid container changes
     */
    private WSMraidActionListener mraidActionListener;

    /*
     * isCustomClose variable is set to decide to show default close button to
     * modalviews opened from the mraid ad
     */
    private boolean isCustomClose = false;

    /*
     * Url used in open method
     */
    private String openUrl;

    /*
     * Url passed to the expand method
     */
    private String expandUrl;

    /*
     * Saved orientation.
     */
    private int savedOrientation = -1;

    /*
     * Adspace on which mraid ad is loaded
     */
    private AdSpace adSpace;
    /**
     * Kept current by ViewAttachStateChangeListener and read by mraid_getCurrentPosition, which
     * only asks for on-screen coordinates while the AdSpace is attached; it starts as true because
     * the constructor treats the AdSpace as already in a window.
     */
    private boolean isAdSpaceAttachedToWindow;
    /**
     * Held as a field so cleanUp can unregister the same instance from the AdSpace.
     */
    private ViewAttachStateChangeListener attachStateChangeListener;

    /*
     * Context from where the mraid ad is loaded
     */
    private Context mraidContext;

    /*
     * Modal view, used for mraid expand with or without url
     */
    private ModalWebView modalView;

    /*
     * Internal browser, used for the mraid open method
     */
    private WSInternalBrowser wsInternalBrowser;

    /*
     * Dimension Object about ad web view
     */
    private AdDimensionObject adDimension;

    /*
     * View holding the ad, restored into Adspace from modal dialog
     */
    private View parentAdViewSwitcher;

    /*
     * Media scanner connection to save pictures in phone public directory
     */
    private MediaScannerConnection mediaScannerConnection;

    /*
     * WebView to display ad content
     */
    private WSWebView webView;

    /*
     * Ad manager.
     */
    private AdManager adManager;

    /*
     * Handler on which ui thread task are posted
     */
    private Handler mraidHandler;

    /*
     * Variable to identify if permission is requested for external storage
     */
    private boolean isStoragePermissionRequested;

    /**
     * Popup used by mraid_resize; built once in the constructor and reused for every resize, so
     * its isShowing tells whether the ad currently sits resized inside it.
     */
    private WSMraidResizePopupWindow wsMraidResizePopupWindow;
    /**
     * Receives shown and dismissed events for modal views and the internal browser; it is handed
     * to each ModalWebView and called without a null check from mraid_open's browser callbacks, so
     * it must be set before the page calls open.
     */
    private ModalViewEventListener modalViewEventListener;
    /**
     * Filled once in the constructor from the default display; resize caps sizes and positions
     * against its widthPixels and heightPixels, so a later rotation is not reflected here.
     */
    private DisplayMetrics metrics;
    /**
     * Side of the resize close button in MRAID points, converted to device pixels wherever the
     * button is laid out.
     */
    private static final int CLOSE_BUTTON_SIZE = 50;
    /**
     * Source of device width, height and status bar height for orientation detection, expand
     * defaults and position reporting.
     */
    private DeviceInfo deviceInfo;

    /**
     * Must run on a thread with a Looper, normally the main thread, because new Handler() binds
     * mraidHandler to the calling thread's looper and throws when there is none.
     */
    public WSMraidAdController(Context context, AdSpace adSpace, DeviceInfo deviceInfo, View parentAdViewSwitcher,
                               WSWebView webViewMraid, AdDimensionObject adDimension, AdManager adManager) {
        this.mraidContext = context;
        this.webView = webViewMraid;
        this.parentAdViewSwitcher = parentAdViewSwitcher;
        this.adSpace = adSpace;
        this.isAdSpaceAttachedToWindow = true;

        this.attachStateChangeListener = new ViewAttachStateChangeListener();
        // Registered here so isAdSpaceAttachedToWindow follows the AdSpace from now until cleanUp
        // removes the listener.
        this.adSpace.addOnAttachStateChangeListener(this.attachStateChangeListener);

        this.adManager = adManager;
        this.adDimension = adDimension;
        this.mraidHandler = new Handler();

        this.metrics = new DisplayMetrics();
        this.deviceInfo = deviceInfo;
        ((WindowManager) mraidContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(
                metrics);

        savedOrientation = getScreenOrientation();

        // From this point page script can call the mraid_ methods through the ws_ad object.
        webView.addJavascriptInterface(this, "ws_ad");
        // The saved value is what mraid_close and the modal dismiss listener restore; for an
        // Activity it is the requested orientation constant, otherwise the configuration
        // orientation.
        if (mraidContext instanceof Activity) {
            savedOrientation = ((Activity) mraidContext).getRequestedOrientation();
        } else {
            savedOrientation = mraidContext.getResources().getConfiguration().orientation;
        }

        // The popup builder takes webView, parentAdViewSwitcher, adSpace and adManager, so it has
        // to run after they are assigned above.
        initMraidResizedPopupWebView();
    }

    /**
     * Returns the ad from the modal to the AdSpace: the web view is shrunk to the default size,
     * ViewReplacer puts parentAdViewSwitcher back into adSpace with matching layout params, and
     * only then is the modal dismissed, which fires its dismiss listeners. Nothing happens when no
     * modal is showing, so repeated calls have no effect.
     */
    private void closeMraidModalView() {
        if (modalView != null && modalView.isShowing()) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(adDimension.getDefaultAdWidth(),
                    adDimension.getDefaultAdHeight());
            this.webView.setViewSize(lp.width, lp.height);
            ViewReplacer viewReplacer = new ViewReplacer();
            viewReplacer.restore(parentAdViewSwitcher, adSpace, mraidContext, lp);
            modalView.dismiss();
        }
    }

    /**
     * Guarded by isShowing, so calling this while no resize is active does nothing.
     */
    private void closeMraidResizePopupAd() {
        if (wsMraidResizePopupWindow.isShowing()) {
            wsMraidResizePopupWindow.dismiss();
        }
    }

    /**
     * Builds an invisible tap target with no text and a transparent background; its size and
     * placement come from updateCloseButtonLayout, which reads parentAdViewSwitcher's current
     * layout params.
     */
    private Button createResizeCloseButton(String closePosition) {
        Button closeButton = new Button(mraidContext);
        closeButton.setText("");
        closeButton.setBackgroundColor(Color.TRANSPARENT);
        updateCloseButtonLayout(closeButton, closePosition);
        return closeButton;
    }

    /**
     * Closing from DEFAULT hides the ad: the page is told the state is HIDDEN and not viewable
     * before adSpace.closeAd runs, all on mraidHandler's thread.
     */
    private void doDefaultStateCloseTask() {
        mraidHandler.post(new Runnable() {
            @Override
            public void run() {
                webView.notifyMraidStateChange(STATES.HIDDEN);
                webView.notifyViewableStateChanged(false);
                adSpace.closeAd();
            }
        });
    }

    /**
     * Posted to the main looper because view changes must happen on the UI thread. The web view's
     * parent is cast to AdWebView, so this path relies on webView sitting directly in an
     * AdWebView; its close button is turned off before the modal is closed.
     */
    private void doExpandedStateCloseTask() {
        new Handler(mraidContext.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ((AdWebView) webView.getParent()).setClosable(false);
                ((AdWebView) webView.getParent()).updateCloseButtonState();
                closeMraidModalView();
            }
        });
    }

    /**
     * Runs from the resize popup's dismiss listener. parentAdViewSwitcher is first detached from
     * whatever parent the popup gave it, since a view that already has a parent cannot be added
     * elsewhere, then re-added to adSpace at full width with zero margins.
     */
    private void doPopupMraidResizedStateCloseTask() {
        ViewGroup parent = (ViewGroup) parentAdViewSwitcher.getParent();
        if (parent != null) {
            parent.removeView(parentAdViewSwitcher);
        }
        adSpace.addView(parentAdViewSwitcher);

        ViewGroup.LayoutParams lp;
        // MATCH_PARENT and FILL_PARENT have the same value; the check picks the constant available
        // on the running SDK level.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        parentAdViewSwitcher.setLayoutParams(lp);
        ((RelativeLayout.LayoutParams) parentAdViewSwitcher.getLayoutParams()).setMargins(0, 0, 0, 0);

        webView.setPadding(0, 0, 0, 0);
        // The page hears the default size before the view is resized; the host listener and the
        // DEFAULT state follow, and ad refresh resumes last.
        webView.getWSMraid().fireSizeChangeEvent(adDimension.getDefaultAdWidth(),
                adDimension.getDefaultAdHeight());
        webView.setViewSize(adDimension.getDefaultAdWidth(),
                adDimension.getDefaultAdHeight());
        adSpace.requestLayout();
        adSpace.setVisibility(View.VISIBLE);

        if (mraidActionListener != null) {
            mraidActionListener.onResized(adDimension.getDefaultAdWidth(),
                    adDimension.getDefaultAdHeight());
        }

        webView.notifyMraidStateChange(STATES.DEFAULT);

        // Resumes ad refresh now that the ad is back in its default state.
        adManager.resumeAdUpdate();
    }

    /**
     * Close path for an ad resized in place inside adSpace with a separate close button, as resize
     * builds it; it undoes that layout and also restores the default scaling factor from
     * adDimension.
     */
    private void doResizedStateCloseTask() {
        mraidHandler.post(new Runnable() {
            @Override
            public void run() {
                // Takes out the close button that resize added to adSpace before the layout is
                // restored.
                removeResizedViewCloseButton();
                webView.getWSMraid().fireSizeChangeEvent(adDimension.getDefaultAdWidth(),
                        adDimension.getDefaultAdHeight());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                parentAdViewSwitcher.setLayoutParams(params);
                ((RelativeLayout.LayoutParams) parentAdViewSwitcher.getLayoutParams()).setMargins(0, 0,
                        0, 0);

                webView.setPadding(0, 0, 0, 0);

                webView.setViewSize(adDimension.getDefaultAdWidth(),
                        adDimension.getDefaultAdHeight(), adDimension.getDefaultScalingFactor());

                adSpace.requestLayout();

                if (mraidActionListener != null) {
                    mraidActionListener.onResized(adDimension.getDefaultAdWidth(),
                            adDimension.getDefaultAdHeight());
                }

                webView.notifyMraidStateChange(STATES.DEFAULT);

                adManager.resumeAdUpdate();
            }
        });
    }

    /**
     * Turns the display rotation into an ActivityInfo orientation constant, using the device width
     * and height to tell which rotations are portrait. When the size agrees with the rotation
     * (taller at 0 or 180 degrees, wider at 90 or 270) the usual mapping applies, e.g. ROTATION_90
     * with width 1920 and height 1080 gives SCREEN_ORIENTATION_LANDSCAPE. Otherwise, including
     * equal width and height, each rotation maps a quarter turn over, so ROTATION_0 with width
     * 1920 and height 1080 also gives SCREEN_ORIENTATION_LANDSCAPE.
     */
    private int getScreenOrientation() {
        int orientation = 0;
        // An Activity's own window manager is used when available; any other context falls back to
        // the system window service.
        if (mraidContext instanceof Activity) {
            orientation = ((Activity) mraidContext).getWindowManager().getDefaultDisplay().getRotation();
        } else {
            orientation = ((WindowManager) mraidContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        }
        int deviceWidth = deviceInfo.getDeviceWidthInInteger();
        int deviceHeight = deviceInfo.getDeviceHeightInInteger();

        if (((orientation == Surface.ROTATION_0 || orientation == Surface.ROTATION_180) && deviceHeight > deviceWidth) || ((orientation == Surface.ROTATION_90 || orientation == Surface.ROTATION_270) && deviceWidth > deviceHeight)) {
            switch (orientation) {
                case Surface.ROTATION_0:
                    return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                case Surface.ROTATION_90:
                    return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                case Surface.ROTATION_180:
                    return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                case Surface.ROTATION_270:
                    return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                default:
                    return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
        } else {
            switch (orientation) {
                case Surface.ROTATION_0:
                    return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                case Surface.ROTATION_90:
                    return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                case Surface.ROTATION_180:
                    return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                case Surface.ROTATION_270:
                    return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                default:
                    return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
        }
    }

    /**
     * Dismissing the popup through this listener hands the ad back to adSpace via
     * doPopupMraidResizedStateCloseTask; the RESIZED branch of mraid_close relies on this listener
     * for the restore.
     */
    private void initMraidResizedPopupWebView() {
        WSMraidResizePopupWindow.PopupBuilder builder =
                new WSMraidResizePopupWindow.PopupBuilder(mraidContext, adSpace,
                        parentAdViewSwitcher, webView, adManager);
        builder.setDeviceInfo(deviceInfo).setonDismissListener(new WSMraidResizePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                doPopupMraidResizedStateCloseTask();
            }
        });
        wsMraidResizePopupWindow = builder.build();
    }

    /**
     * Expansion is allowed when the ad forces no orientation, when the activity handles
     * orientation config changes itself, or when the forced orientation already matches the
     * current one. Example: forceOrientation LANDSCAPE while the screen is portrait, in an
     * activity that does not handle orientation changes, returns false.
     */
    private boolean isMraidExpandPossible() {
        FORCE_ORIENTATION_PROPERTIES deviceNaturalOrientation = webView.getWSMraid()
                .convertAndroidOrientationValueIntoMraidOrientation(getScreenOrientation());
        WSMraidOrientationProperties properties =
                webView.getWSMraid().getOrientationProperties();
        return (properties.forceOrientation == FORCE_ORIENTATION_PROPERTIES.NONE || WSActivityInfo
                .isActivityHandleOrientationConfigChanges(mraidContext)
                || properties.forceOrientation == deviceNaturalOrientation);
    }

    /**
     * Thin delegate so mraid_resize goes through the popup built in the constructor.
     */
    private void mraidResizedAdInPopup(int width, int height, int offsetX, int offsetY,
                                       String customClosePosition, boolean allowOffScreen) {
        wsMraidResizePopupWindow.resizedAdInPopup(width, height, offsetX, offsetY,
                customClosePosition, allowOffScreen);
    }

    /**
     * Expansion without a URL moves the existing ad view into a full-screen ModalWebView instead
     * of loading new content. The work is posted to the main looper since bridge calls arrive on
     * another thread, and ad refresh is paused for as long as the ad stays expanded.
     */
    private void openAdViewInModalViewWithOutURL() {
        new Handler(mraidContext.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adManager.pauseAdUpdate();

                // EXPANDED is reported to the page only after the web view has been laid out in
                // its new container, so the page sees the expanded size; the listener removes
                // itself first so later layouts do not send the event again.
                webView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        removeOnLayoutChangeListener(webView, this);
                        webView.setMraidExpandState(EXPAND_STATES.WITHOUT_URL);
                        webView.notifyMraidStateChange(STATES.EXPANDED);
                        publishMraidContainerExpanded(AnimationDirection.FULLSCREEN,
                                adDimension.getExpandedAdWidth(),
                                adDimension.getExpandedAdHeight());

                        Log.d("layout_debug", "Left: " + left + " Top: " + top + " Right: " + right + " Bottom: " + bottom + " - OLD Left: " + oldLeft + " Top: " + oldTop + " Right: " + oldRight + " Bottom: " + oldBottom);
                    }
                });

                // The modal shows its own close control only when the ad did not ask for a custom
                // close through useCustomClose.
                modalView = new ModalWebView(mraidContext, true);
                modalView.setOpenedFromMraid(true);
                modalView.setClosable(!isCustomClose);
                // On dismissal the requested orientation saved below is restored, expand state and
                // orientation properties are cleared, DEFAULT and the collapsed default size are
                // reported, then refresh resumes and the AdSpace is shown again.
                modalView.setCustomDismissListener(new OnCustomDismissListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (mraidContext instanceof Activity) {
                            ((Activity) mraidContext).setRequestedOrientation(savedOrientation);
                        }
                        webView.setMraidExpandState(EXPAND_STATES.NONE);
                        webView.resetMraidOrientationProperties();
                        webView.notifyMraidStateChange(STATES.DEFAULT);
                        publishMraidContainerCollapsed(AnimationDirection.FULLSCREEN,
                                adDimension.getDefaultAdWidth(),
                                adDimension.getDefaultAdHeight());
                        adManager.resumeAdUpdate();
                        adSpace.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDismissing(DialogInterface dialog) {

                    }

                    // The modal's close button goes through closeMraidModalView so the ad view is
                    // back in adSpace before the dialog is dismissed.
                    @Override
                    public void onDismissButtonClicked() {
                        closeMraidModalView();
                    }
                });
                // The orientation is saved before updateOrientation can change it, so dismissal
                // returns to the host's own request.
                if (mraidContext instanceof Activity) {
                    savedOrientation = ((Activity) mraidContext).getRequestedOrientation();
                }
                modalView.setModalViewEventListener(modalViewEventListener);
                // State is set to EXPANDED before the orientation checks because updateOrientation
                // only applies orientation properties while the state is EXPANDED or the placement
                // is interstitial.
                webView.getWSMraid().setState(STATES.EXPANDED);
                // When expansion is not possible only the orientation request is made and the ad
                // is not moved into the modal; otherwise the ad view moves in at the expanded size
                // computed by reCaculateMraidExpandProperties.
                if (!isMraidExpandPossible()) {
                    updateOrientation();
                } else {
                    updateOrientation();
                    modalView.setMraidContent(parentAdViewSwitcher,
                            new RelativeLayout.LayoutParams(adDimension.getExpandedAdWidth(),
                                    adDimension.getExpandedAdHeight()));
                    webView.setModalChildViewShowing(true);
                    // An ad expanded from RESIZED is still held by the popup, which is closed here
                    // through dismissFromWithOutUrlExpand.
                    if (wsMraidResizePopupWindow.isShowing()) {
                        wsMraidResizePopupWindow.dismissFromWithOutUrlExpand();
                    }
                }
            }
        });
    }

    /**
     * Expansion with a URL leaves the ad in adSpace and opens a separate ModalWebView that loads
     * the decoded expandUrl at the expanded size.
     */
    private void openAdViewInModalViewWithURl() {
        mraidHandler.post(new Runnable() {
            @Override
            public void run() {
                adManager.pauseAdUpdate();

                removeResizedViewCloseButton();
                modalView = new ModalWebView(mraidContext, false);
                modalView.setOpenedFromMraid(true);
                webView.setModalChildViewShowing(true);
                // The custom close button only dismisses the dialog; all restoration happens in
                // the standard OnDismissListener set below.
                modalView.setCustomDismissListener(new OnCustomDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }

                    @Override
                    public void onDismissing(DialogInterface dialog) {

                    }

                    @Override
                    public void onDismissButtonClicked() {
                        modalView.dismiss();
                    }
                });

                // On dismissal the ad container returns to full width and the default ad size, the
                // host hears collapsed, refresh resumes, and the page gets DEFAULT with expand
                // state and orientation properties cleared.
                modalView.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ViewGroup.LayoutParams lp;
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
                            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        } else {
                            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }

                        parentAdViewSwitcher.setLayoutParams(lp);
                        webView.setViewSize(adDimension.getDefaultAdWidth(),
                                adDimension.getDefaultAdHeight());
                        adSpace.requestLayout();
                        publishMraidContainerCollapsed(AnimationDirection.FULLSCREEN,
                                adDimension.getDefaultAdWidth(),
                                adDimension.getDefaultAdHeight());
                        adManager.resumeAdUpdate();
                        webView.notifyMraidStateChange(STATES.DEFAULT);
                        webView.setMraidExpandState(EXPAND_STATES.NONE);
                        webView.resetMraidOrientationProperties();
                    }
                });
                modalView.setModalViewEventListener(modalViewEventListener);
                modalView.setControlBarVisible(false);
                // expandUrl arrives URL-encoded from the page and is decoded here; the last
                // argument shows the modal's close control unless the ad uses a custom close.
                modalView.loadUrl(URLDecoder.decode(expandUrl), adDimension.getExpandedAdWidth(),
                        adDimension.getExpandedAdHeight(), !isCustomClose);
                // A resize popup that is open is closed before EXPANDED is reported, so the ad
                // goes from RESIZED straight to EXPANDED.
                closeMraidResizePopupAd();

                webView.setMraidExpandState(EXPAND_STATES.WITH_URL);
                webView.notifyMraidStateChange(STATES.EXPANDED);
                publishMraidContainerExpanded(AnimationDirection.FULLSCREEN,
                        adDimension.getExpandedAdWidth(), adDimension.getExpandedAdHeight());
            }
        });
    }

    /**
     * Builds ResizedMraidProperties from name-value pairs by exact, case-sensitive match against
     * the WSMraid resize property names; unknown names are ignored and any property that is absent
     * stays null. Numeric values are parsed as doubles, truncated toward zero and converted from
     * MRAID points to device pixels, so "320.7" becomes 320 points before conversion, and a
     * non-numeric value counts as 0.
     */
    private ResizedMraidProperties parseResizeProperties(List<NameValuePair> resizePropertiesList) {
        Integer width = null;
        Integer height = null;
        String closePosition = null;
        Integer offsetX = null;
        Integer offsetY = null;
        Boolean allowOffScreen = null;

        for (NameValuePair property : resizePropertiesList) {
            String isValue = property.getValue();
            int index = isValue.indexOf(".");
            if (index != -1) {
                isValue = isValue.substring(0, index - 1);
            }
            if (property != null && property.getName() != null) {
                String valueStr = property.getValue();
                double valueDouble = 0;
                try {
                    valueDouble = Double.parseDouble(valueStr);
                } catch (Exception e) {
                    // non numeric values are taken as 0
                }
                int valueInt = (int) valueDouble;
                if (property.getName().compareTo(
                        WSMraid.getResizePropertiesName(WSMraid.RESIZE_PROPERTIES.WIDTH)) == 0) {
                    width =
                            IOUtils.convertMraidPointToDevicePixel(valueInt,
                                    mraidContext);
                } else if (property.getName().compareTo(
                        WSMraid.getResizePropertiesName(WSMraid.RESIZE_PROPERTIES.HEIGHT)) == 0) {
                    height =
                            IOUtils.convertMraidPointToDevicePixel(valueInt,
                                    mraidContext);
                } else if (property.getName().compareTo(
                        WSMraid.getResizePropertiesName(WSMraid.RESIZE_PROPERTIES.OFFSET_X)) == 0) {
                    offsetX =
                            IOUtils.convertMraidPointToDevicePixel(valueInt,
                                    mraidContext);
                } else if (property.getName().compareTo(
                        WSMraid.getResizePropertiesName(WSMraid.RESIZE_PROPERTIES.OFFSET_Y)) == 0) {
                    offsetY =
                            IOUtils.convertMraidPointToDevicePixel(valueInt,
                                    mraidContext);
                } else if (property.getName().compareTo(
                        WSMraid.getResizePropertiesName(WSMraid.RESIZE_PROPERTIES.CUSTOM_CLOSE_POSITION)) == 0) {
                    // An empty customClosePosition falls back to the top-right position name.
                    closePosition = property.getValue();
                    if (closePosition == null || closePosition.length() <= 0) {
                        closePosition =
                                WSMraid.getResizeCustomClosePositionName(WSMraid.RESIZE_CUSTOM_CLOSE_POSITION.TOP_RIGHT);
                    }
                } else if (property.getName().compareTo(
                        WSMraid.getResizePropertiesName(WSMraid.RESIZE_PROPERTIES.ALLOW_OFF_SCREEN)) == 0) {
                    // Boolean.parseBoolean gives true only for "true" in any letter case; anything
                    // else, including a null value, gives false.
                    allowOffScreen = Boolean.parseBoolean(property.getValue());
                }
            }
        }

        return new ResizedMraidProperties(width, height, closePosition, offsetX, offsetY,
                allowOffScreen);
    }

    /**
     * The three publish methods forward container changes to the host listener and do nothing when
     * none has been set through setWSMraidActionListener.
     */
    private void publishMraidContainerCollapsed(AnimationDirection animationType, int actualWidth,
                                                int actualHeight) {
        if (mraidActionListener != null) {
            mraidActionListener.onCollapsed(animationType, actualWidth, actualHeight);
        }
    }

    private void publishMraidContainerExpanded(AnimationDirection animationType, int actualWidth,
                                               int actualHeight) {
        if (mraidActionListener != null) {
            mraidActionListener.onExpanded(animationType, actualWidth, actualHeight);
        }
    }

    private void publishMraidContainerResized(int actualWidth, int actualHeight) {
        if (mraidActionListener != null) {
            mraidActionListener.onResized(actualWidth, actualHeight);
        }
    }

    /**
     * Computes the expanded size for the next expand: it starts from the device width and height,
     * then replaces each with the page's expand property converted from MRAID points, e.g. width
     * "300" becomes 600 pixels if the conversion doubles points. A value that fails to parse keeps
     * the device size; the device strings themselves must parse as integers, or parseInt throws
     * out of this method.
     */
    private void reCaculateMraidExpandProperties() {
        List<NameValuePair> expandProperties = webView.getMraidExpandProperties();
        int widthToBeUsedForExpandingAd = Integer.parseInt(deviceInfo.getDeviceWidth());
        int heightToBeUsedForExpandingAd = Integer.parseInt(deviceInfo.getDeviceHeight());

        // With no expand properties the ad expands to the full device size.
        if (expandProperties != null) {
            for (NameValuePair p : expandProperties) {
                if (p.getName().equalsIgnoreCase("height")) {
                    try {
                        heightToBeUsedForExpandingAd = IOUtils.convertMraidPointToDevicePixel((int) Double.parseDouble(p.getValue()), mraidContext);
                    } catch (NumberFormatException e) {
                        // non numeric values keep the device height
                    }
                } else if (p.getName().equalsIgnoreCase("width")) {
                    try {
                        widthToBeUsedForExpandingAd = IOUtils.convertMraidPointToDevicePixel((int) Double.parseDouble(p.getValue()), mraidContext);
                    } catch (NumberFormatException e) {
                        // non numeric values keep the device width
                    }
                } else if (p.getName().equalsIgnoreCase("useCustomClose")) {
                    // isCustomClose changes only when useCustomClose is present, otherwise keeping
                    // the value from an earlier expand; it decides whether modal views show their
                    // own close control.
                    this.isCustomClose = Boolean.parseBoolean(p.getValue());
                }
            }
        }

        adDimension.setExpandedAdWidth(widthToBeUsedForExpandingAd);
        adDimension.setExpandedAdHeight(heightToBeUsedForExpandingAd);
    }

    /**
     * Static helper so an anonymous OnLayoutChangeListener can pass itself as this and be removed
     * from the view it listens to.
     */
    public static void removeOnLayoutChangeListener(View v, View.OnLayoutChangeListener listener) {
        v.removeOnLayoutChangeListener(listener);
    }

    /**
     * Resizes the ad in place inside adSpace: the web view's offset from adSpace plus the
     * requested offsets gives the new left and top, the view is sized and marked RESIZED, and a
     * close button is added on top.
     */
    private void resize(int width, int height, int offsetX, int offsetY, String customClosePosition,
                        boolean allowOffScreen) {
        int[] adSpacePosition = {0, 0};
        adSpace.getLocationOnScreen(adSpacePosition);
        int[] webViewPosition = {0, 0};
        webView.getLocationOnScreen(webViewPosition);
        // Both positions are screen coordinates, so their difference is the web view's position
        // inside adSpace.
        int left = (webViewPosition[0] - adSpacePosition[0]);
        int top = (webViewPosition[1] - adSpacePosition[1]);

        left += offsetX;
        top += offsetY;
        // When the ad may not go off screen, size is capped at the screen size and the box is slid
        // back inside. Example on a 1080 pixel wide screen: width 300 at left 900 would end at
        // 1200, so left becomes 900 - 120 = 780; a negative left becomes 0.
        if (!allowOffScreen) {
            // position not changeable
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;

            // optimize size
            width = (width > screenWidth) ? screenWidth : width;
            height = (height > screenHeight) ? screenHeight : height;

            // optimize left and top
            left = (left < 0) ? 0 : (left + width > screenWidth) ? (left - (left + width - screenWidth))
                    : left;
            top = (top < 0) ? 0 : (top + height > screenHeight) ? (top - (top + height - screenHeight))
                    : top;

        } else {
            // the close control has to be within the device screen,
            // otherwise an error event is fired
            int closeControlOffsetX = 0, closeControlOffsetY = 0;
            // The close control is checked as a 50 point square, placed at the offset its position
            // name gives inside the resized box.
            int closeControlSize = IOUtils.convertMraidPointToDevicePixel(50, mraidContext);
            // The default branch sits among the cases but still only runs for names not listed,
            // which includes TOP_RIGHT; it puts the control at the right edge, e.g. width 320 with
            // a 100 pixel control gives an X offset of 220.
            switch (WSMraid.getResizeCustomClosePositionByName(customClosePosition)) {
                case TOP_LEFT:
                    break;
                case TOP_CENTER:
                    closeControlOffsetX = width / 2 - closeControlSize / 2;
                    break;
                default:
                    closeControlOffsetX = width - closeControlSize;
                    break;
                case CENTER:
                    closeControlOffsetX = width / 2 - closeControlSize / 2;
                    closeControlOffsetY = height / 2 - closeControlSize / 2;
                    break;
                case BOTTOM_LEFT:
                    closeControlOffsetY = height - closeControlSize;
                    break;
                case BOTTOM_CENTER:
                    closeControlOffsetX = width / 2 - closeControlSize / 2;
                    closeControlOffsetY = height - closeControlSize;
                    break;
                case BOTTOM_RIGHT:
                    closeControlOffsetY = height - closeControlSize;
                    closeControlOffsetX = width - closeControlSize;
                    break;
            }
            // The control must lie wholly on screen; if not, an error event goes to the page, and
            // the layout below is still applied.
            int newLeft = left + closeControlOffsetX, newTop = top + closeControlOffsetY;
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;
            if ((newLeft >= 0 && newTop >= 0)
                    && (newLeft + closeControlSize <= screenWidth && newTop + closeControlSize <= screenHeight)) {
                // position allowed
            } else {
                webView.getWSMraid()
                        .fireErrorEvent(
                                "Resize operation must contain the close control on device screen.",
                                "resize");
            }
        }
        // Ad refresh stays paused while the ad is resized; the resized close paths resume it.
        adManager.pauseAdUpdate();

        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(width, height);
        rl.setMargins(left, top, Integer.MIN_VALUE, Integer.MIN_VALUE);
        // The page hears the new size and the RESIZED state before the view itself is resized.
        webView.getWSMraid().fireSizeChangeEvent(width, height);
        webView.getWSMraid().setState(STATES.RESIZED);
        webView.setViewSize(width, height);

        // A new close button is made for each resize and kept in closeButton so
        // removeResizedViewCloseButton can take it out later.
        closeButton = createResizeCloseButton(customClosePosition);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mraid_close();
            }
        });

        adSpace.addView(closeButton);

        parentAdViewSwitcher.setLayoutParams(rl);
        // Brought to front after the ad's layout params change so the button is drawn above the
        // resized ad.
        closeButton.bringToFront();

        adSpace.requestLayout();
    }

    /*
     * Method to save the image sent to store Picture to sdcard folder in the
     * background
     */
    private void saveInFile(String url) {
        // Runs on StorePictureTask's background thread because it makes network requests. The file
        // name is a random UUID plus an extension taken from the content type, so "image/png"
        // gives "<uuid>.png"; nothing happens when no public storage folder is available.
        FileOutputStream fos = null;
        try {
            File storageFolder = IOUtils.getExternalStoragePublicCacheDir();
            if (storageFolder != null) {
                HttpManager httpManager = new HttpManager();
                URL currentURI = new URL(url);
                // Rebuilding the URL through URI's four-argument constructor escapes illegal
                // characters in the path; only scheme, host and path are carried over, so a port
                // or query string is not part of the request.
                String encodedUrl =
                        new URI(currentURI.getProtocol(), currentURI.getHost(), currentURI.getPath(),
                                null).toASCIIString();
                // The content type is fetched with one request and the image bytes with a second.
                String dataType = httpManager.getContentType(encodedUrl);
                final File toFile =
                        new File(storageFolder, UUID.randomUUID().toString()
                                + dataType.replace("image/", "."));
                // The file name depends on the server's content type, so the canonical parent is
                // compared with the storage folder; a type whose path separators would place the
                // file anywhere else is refused with an IOException.
                if (!storageFolder.getCanonicalFile().equals(toFile.getCanonicalFile().getParentFile())) {
                    throw new IOException("Unsupported content type: " + dataType);
                }
                byte[] response = httpManager.getResponseFromHttpRequest(encodedUrl, null);
                fos = new FileOutputStream(toFile);
                fos.write(response);
                // After writing, the media scanner is asked to index the file so media apps can
                // list it; the connection is closed once the scan completes.
                MediaScannerConnection.MediaScannerConnectionClient client =
                        new MediaScannerConnection.MediaScannerConnectionClient() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                mediaScannerConnection.disconnect();
                            }

                            @Override
                            public void onMediaScannerConnected() {
                                mediaScannerConnection.scanFile(toFile.getAbsolutePath(), null);
                            }
                        };
                mediaScannerConnection = new MediaScannerConnection(mraidContext, client);
                mediaScannerConnection.connect();
            }
        } catch (Exception e) {
            // Any failure, including a refused content type, reaches the page as a storePicture
            // error carrying the exception message.
            webView.getWSMraid().fireErrorEvent(e.getMessage(), "storePicture");
        } finally {
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }

            } catch (Exception e) {
            }
        }
    }

    /**
     * Applies MRAID orientation properties to the host Activity; other contexts are left alone. A
     * forced portrait or landscape keeps the reverse variant when the screen is already reversed,
     * so an upside-down portrait stays upside down.
     */
    private void setOrientaion(boolean allowOrientationChange,
                               FORCE_ORIENTATION_PROPERTIES forceOrientation) {
        if (!(mraidContext instanceof Activity)) {
            return;
        }
        int deviceOrientation = getScreenOrientation();
        switch (forceOrientation) {
            case PORTRAIT:
                if (deviceOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                    ((Activity) mraidContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                } else {
                    ((Activity) mraidContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case LANDSCAPE:
                if (deviceOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    ((Activity) mraidContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else {
                    ((Activity) mraidContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
        }

        // allowOrientationChange replaces any lock set above with sensor-driven rotation; with
        // rotation disallowed and no forced orientation, the current orientation is locked
        // instead.
        if (allowOrientationChange) {
            ((Activity) mraidContext)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            if (forceOrientation == WSMraid.FORCE_ORIENTATION_PROPERTIES.NONE) {
                deviceOrientation = getScreenOrientation();
                ((Activity) mraidContext).setRequestedOrientation(deviceOrientation);
            }
        }
    }

    /**
     * Moves saveInFile off the UI thread; the URL is its only parameter.
     */
    private class StorePictureTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            saveInFile(params[0]);
            return null;
        }
    }

    /**
     * Saves at once when storage access is already granted. Otherwise the callback handles a later
     * permission result: a grant starts the save, and a denial or an empty result sends a
     * storePicture error.
     */
    private void storePictureIntoPhoneMemory(final String url) {
        if (CapabilityManager.isStorageCapabilityPermitted(mraidContext,
                new PermissionResultCallBlock() {
                    @Override
                    public void onPermissionRequested() {
                        isStoragePermissionRequested = true;
                    }

                    @Override
                    public void perform(int requestCode, String[] permissions, int[] grantResults) {
                        isStoragePermissionRequested = false;
                        // request code of the external storage permission
                        if (requestCode == 5 && grantResults != null && grantResults.length > 0) {
                            int permissionResult = grantResults[0];
                            PackageManager packageManger = mraidContext.getPackageManager();
                            if (permissionResult == packageManger.PERMISSION_GRANTED) {
                                new StorePictureTask().execute(url);
                                return;
                            }
                        }
                        webView.getWSMraid().fireErrorEvent(
                                "Device local storage access permission is denied.",
                                "storePicture");
                    }
                }, true)) {
            new StorePictureTask().execute(url);
        } else if (!isStoragePermissionRequested) {
            // Reached only when no permission request is pending; while one is, the error is left
            // to perform so a user who has not yet answered does not get a denial.
            webView.getWSMraid().fireErrorEvent(
                    "Device local storage access permission is denied.",
                    "storePicture");

        }
    }

    /**
     * Places a square close button of CLOSE_BUTTON_SIZE points relative to parentAdViewSwitcher,
     * whose params must be RelativeLayout params because they are cast here. Corner positions use
     * alignment rules against the view's id; centered positions compute margins from its current
     * margins and size, e.g. left margin 20, width 320 and a 100 pixel button give a left margin
     * of 20 + 160 - 50 = 130.
     */
    private void updateCloseButtonLayout(Button btnClose, String customClosePosition) {
        RelativeLayout.LayoutParams layoutParam =
                (android.widget.RelativeLayout.LayoutParams) parentAdViewSwitcher.getLayoutParams();
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(
                        IOUtils.convertMraidPointToDevicePixel(CLOSE_BUTTON_SIZE, mraidContext),
                        IOUtils.convertMraidPointToDevicePixel(CLOSE_BUTTON_SIZE, mraidContext));
        switch (WSMraid.getResizeCustomClosePositionByName(customClosePosition)) {
            case TOP_LEFT:

                params.addRule(RelativeLayout.ALIGN_LEFT, parentAdViewSwitcher.getId());
                params.addRule(RelativeLayout.ALIGN_TOP, parentAdViewSwitcher.getId());
                break;
            case TOP_CENTER:

                params.leftMargin = layoutParam.leftMargin + parentAdViewSwitcher.getWidth() / 2 - params.width / 2;
                params.addRule(RelativeLayout.ALIGN_TOP, parentAdViewSwitcher.getId());
                break;
            case TOP_RIGHT:

                params.addRule(RelativeLayout.ALIGN_RIGHT, parentAdViewSwitcher.getId());
                params.addRule(RelativeLayout.ALIGN_TOP, parentAdViewSwitcher.getId());
                break;
            case CENTER:

                params.leftMargin = layoutParam.leftMargin + parentAdViewSwitcher.getWidth() / 2 - params.width / 2;
                params.topMargin = layoutParam.topMargin + parentAdViewSwitcher.getHeight() / 2 - params.height / 2;
                break;
            case BOTTOM_LEFT:

                params.addRule(RelativeLayout.ALIGN_LEFT, parentAdViewSwitcher.getId());
                params.addRule(RelativeLayout.ALIGN_BOTTOM, parentAdViewSwitcher.getId());
                break;
            case BOTTOM_RIGHT:
                params.addRule(RelativeLayout.ALIGN_RIGHT, parentAdViewSwitcher.getId());
                params.addRule(RelativeLayout.ALIGN_BOTTOM, parentAdViewSwitcher.getId());
                break;
            case BOTTOM_CENTER:
                params.leftMargin = layoutParam.leftMargin + parentAdViewSwitcher.getWidth() / 2 - params.width / 2;
                params.addRule(RelativeLayout.ALIGN_BOTTOM, parentAdViewSwitcher.getId());
                break;
            // Unknown position names get the top-right placement.
            default:
                params.addRule(RelativeLayout.ALIGN_RIGHT, parentAdViewSwitcher.getId());
                params.addRule(RelativeLayout.ALIGN_TOP, parentAdViewSwitcher.getId());
                break;
        }
        btnClose.setLayoutParams(params);
    }

    /**
     * Orientation properties take effect only while expanded or for interstitial placements; in
     * other states they are only stored.
     */
    private void updateOrientation() {
        if (webView.getWSMraid().getState() == STATES.EXPANDED
                || webView.getMraidPlacementType() == WSMraid.PLACEMENT_TYPES.INTERSTITIAL) {
            WSMraidOrientationProperties properties =
                    webView.getWSMraid().getOrientationProperties();
            setOrientaion(properties.allowOrientationChange, properties.forceOrientation);
        }
    }

    /**
     * Tears down what the controller opened: a showing popup or modal, the internal browser and
     * the attach listener. parentAdViewSwitcher is dropped, so methods that read it must not run
     * afterwards.
     */
    public void cleanUp() {
        if (wsMraidResizePopupWindow.isShowing()) {
            wsMraidResizePopupWindow.cleanUp();
        }

        if (modalView != null && modalView.isShowing()) {
            modalView.cleanUp();
        }
        if (wsInternalBrowser != null) {
            wsInternalBrowser.destroy();
        }
        if (attachStateChangeListener != null) {
            adSpace.removeOnAttachStateChangeListener(attachStateChangeListener);
        }
        parentAdViewSwitcher = null;
    }

    @SuppressLint("WrongConstant")
    @Override
    @JavascriptInterface
    public void mraid_close() {
        // Close is chosen by the state read before anything changes: DEFAULT hides the ad,
        // EXPANDED returns it from the modal, RESIZED dismisses the popup whose dismiss listener
        // restores the ad; other states only get the orientation restore.
        WSMraid.STATES currentState = webView.getMraidState();

        // The host's saved requested orientation is restored first, whatever the state.
        if (mraidContext instanceof Activity) {
            ((Activity) mraidContext).setRequestedOrientation(savedOrientation);
        }

        if (currentState == WSMraid.STATES.DEFAULT) {
            doDefaultStateCloseTask();
        } else if (currentState == WSMraid.STATES.EXPANDED) {
            doExpandedStateCloseTask();
        } else if (currentState == WSMraid.STATES.RESIZED) {
            mraidHandler.post(new Runnable() {
                @Override
                public void run() {
                    wsMraidResizePopupWindow.dismiss();
                }
            });
        }
    }

    @Override
    @JavascriptInterface
    public void mraid_createCalendarEntry(String calendarParams) {
        // calendarParams is a URL-encoded JSON object; after decoding, CalendarUtils builds the
        // event whose fields fill an ACTION_EDIT intent for the calendar event type. Any failure,
        // such as bad JSON or no app to handle the intent, reaches the page as a
        // createCalendarEvent error.
        try {
            calendarParams = URLDecoder.decode(calendarParams, "utf-8");
            JSONObject params = new JSONObject(calendarParams);
            ICalEvent iCalEvent = CalendarUtils.buildCalendarEvent(params);
            Intent intent = new Intent(Intent.ACTION_EDIT);
            intent.setType("vnd.android.cursor.item/event");
            intent.putExtra("title", iCalEvent.getDescription());
            intent.putExtra("eventLocation", iCalEvent.getLocation());
            intent.putExtra("description", iCalEvent.getSummary());
            // Begin and end times are passed as epoch milliseconds from the event dates.
            intent.putExtra("beginTime", iCalEvent.getStartDate().getTime());
            intent.putExtra("endTime", iCalEvent.getEndDate().getTime());
            intent.putExtra("eventStatus", iCalEvent.getStatus());
            // rrule is only added for recurring events.
            if (iCalEvent.getRecurrnceRule() != null) {
                intent.putExtra("rrule", iCalEvent.getRecurrnceRule());
            }
            mraidContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            webView.getWSMraid().fireErrorEvent(e.getMessage(), "createCalendarEvent");
        }
    }

    @Override
    @JavascriptInterface
    public void mraid_expand(String url) {

        // Expand is ignored for interstitial placements and in any state other than DEFAULT or
        // RESIZED, with no error event.
        if (webView.getMraidPlacementType() != WSMraid.PLACEMENT_TYPES.INTERSTITIAL) {
            expandUrl = url;
            // Expanded size and custom close are recomputed from the current expand properties
            // before either modal is opened, since both read them.
            reCaculateMraidExpandProperties();
            WSMraid.STATES currentState = webView.getMraidState();
            if (currentState == STATES.DEFAULT || currentState == STATES.RESIZED) {
                // The literal "undefined" selects expansion of the current ad; any other value is
                // treated as a URL to load.
                if (url.equals("undefined")) {
                    openAdViewInModalViewWithOutURL();
                } else {
                    openAdViewInModalViewWithURl();
                }
            }
        }
    }

    @Override
    @JavascriptInterface
    public String mraid_getCurrentPosition() {
        // Defaults to a point far off screen, reported when there is no view or the AdSpace is not
        // attached to a window.
        int[] location =
                {IOUtils.getDpToPix(mraidContext, -10000),
                        IOUtils.getDpToPix(mraidContext, -10000)};
        JSONObject currentPosition = new JSONObject();
        int width = 0, height = 0;

        View view = null;

        // For a URL expansion the modal's own web view is measured; otherwise the container that
        // holds the ad.
        if (webView.getMraidExpandState() == EXPAND_STATES.WITH_URL) {
            view = modalView.getModalAdWebView();
        } else {
            view = parentAdViewSwitcher;
        }

        if (view != null) {
            width = view.getWidth();
            height = view.getHeight();
            if (isAdSpaceAttachedToWindow) {
                view.getLocationOnScreen(location);
                // Y is made relative to the area below the status bar by subtracting its height.
                location[1] -= deviceInfo.getStatusBarHeight();
            }
        }

        // All four values are converted back to MRAID points and stored as strings; a failure
        // while building the JSON is swallowed and whatever was added so far is returned.
        try {
            currentPosition.put(
                    WSMraid.getCurrentPositionName(WSMraid.CURRENT_POSITION.X),
                    String.valueOf(IOUtils.convertDevicePixelToMraidPoint(location[0],
                            mraidContext)));
            currentPosition.put(
                    WSMraid.getCurrentPositionName(WSMraid.CURRENT_POSITION.Y),
                    String.valueOf(IOUtils.convertDevicePixelToMraidPoint(location[1],
                            mraidContext)));
            currentPosition.put(
                    WSMraid.getCurrentPositionName(WSMraid.CURRENT_POSITION.WIDTH),
                    String.valueOf(IOUtils.convertDevicePixelToMraidPoint(width, mraidContext)));
            currentPosition.put(
                    WSMraid.getCurrentPositionName(WSMraid.CURRENT_POSITION.HEIGHT),
                    String.valueOf(IOUtils.convertDevicePixelToMraidPoint(height, mraidContext)));

        } catch (Exception e) {
        }
        return currentPosition.toString();
    }

    @Override
    @JavascriptInterface
    public int mraid_getOrientation() {
        // Returns the Configuration orientation constant, ORIENTATION_PORTRAIT or
        // ORIENTATION_LANDSCAPE, not an ActivityInfo value.
        return this.mraidContext.getResources().getConfiguration().orientation;
    }

    @Override
    @JavascriptInterface
    public void mraid_log(String message) {
    }

    @Override
    @JavascriptInterface
    public void mraid_open(final String url) {
        // The URL is kept in a field because the browser only launches it later, from onReady.
        this.openUrl = url;
        mraidHandler.post(new Runnable() {
            @Override
            public void run() {
                // Refresh is paused only for an ad in DEFAULT state, and onDismissed resumes under
                // the same condition, so pause and resume stay paired.
                if (webView.getMraidState() == STATES.DEFAULT) {
                    adManager.pauseAdUpdate();
                }
                webView.setModalChildViewShowing(true);
                wsInternalBrowser = WSInternalBrowserFactory.getWSInternalBrowser(mraidContext);
                wsInternalBrowser.setStateEventListener(new StateEventListener() {
                    @Override
                    public void onReady() {
                        try {
                            // openUrl is decoded as UTF-8 before launch; a decoding failure is
                            // only logged and nothing is launched.
                            wsInternalBrowser.launchUrl(URLDecoder.decode(openUrl, "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            Log.d(TAG, e.getMessage());
                        }
                    }

                    @Override
                    public void onShown() {
                        // The shown event is posted to mraidHandler so the listener runs on that
                        // handler's thread.
                        mraidHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                modalViewEventListener.onModalViewShown();
                            }
                        });
                    }

                    @Override
                    public void onDismissed() {
                        if (webView.getMraidState() == STATES.DEFAULT) {
                            adManager.resumeAdUpdate();
                        }
                        modalViewEventListener.onModalViewDismissed();
                    }

                    @Override
                    public void onError(WSInternalBrowserException wsInternalException) {

                    }
                });
                wsInternalBrowser.setNavigationEventListener(new NavigationEventListener() {
                    @Override
                    public void onPageLoadStarted() {
                    }

                    @Override
                    public void onPageLoadFinished() {
                    }

                    @Override
                    public void onPageLoadFailed() {
                    }

                    @Override
                    public void onPageLoadAborted() {
                    }
                });
            }
        });
    }

    @Override
    @JavascriptInterface
    public void mraid_playVideo(String videoUrl) {
        try {
            // FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that is not an Activity;
            // if no player handles the URL, the exception reaches the page as a playVideo error.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(videoUrl), "video/*");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mraidContext.startActivity(intent);
        } catch (Exception e) {
            webView.getWSMraid().fireErrorEvent(e.getMessage(), "playVideo");
        }
    }

    @Override
    @JavascriptInterface
    public void mraid_resize() {
        // Resize properties must have been set through mraid_setResizeProperties; with none stored
        // the page gets an error and nothing changes.
        resizeProperties = webView.getWSMraid().getResizeProperties();
        if (resizeProperties == null || resizeProperties.isEmpty()) {
            webView.getWSMraid().fireErrorEvent("Resize properties not set", "resize");
            return;
        }
        WSMraid.STATES currentState = webView.getMraidState();
        // Interstitials are ignored without an error; resizing is allowed from DEFAULT or RESIZED,
        // so a resized ad can be resized again.
        if (webView.getMraidPlacementType() != WSMraid.PLACEMENT_TYPES.INTERSTITIAL) {
            if (currentState == WSMraid.STATES.DEFAULT || currentState == WSMraid.STATES.RESIZED) {
                mraidHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        final ResizedMraidProperties resizedMraidProperties = parseResizeProperties(resizeProperties);

                        // As with expand, RESIZED is reported only after the web view lays out at
                        // the new size, and the listener removes itself so it fires once.
                        webView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                            @Override
                            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                removeOnLayoutChangeListener(webView, this);

                                webView.getWSMraid().setState(STATES.RESIZED);
                                webView.notifyMraidStateChange(STATES.RESIZED);

                                webView.getWSMraid().fireSizeChangeEvent(adDimension.getExpandedAdWidth(), adDimension.getExpandedAdHeight());
                                publishMraidContainerResized(adDimension.getExpandedAdWidth(), adDimension.getExpandedAdHeight());
                            }
                        });

                        // The popup takes the parsed pixel sizes, offsets, close position and
                        // off-screen flag; the web view is then sized to match and a layout is
                        // requested, which triggers the listener above.
                        mraidResizedAdInPopup(resizedMraidProperties.width,
                                resizedMraidProperties.height, resizedMraidProperties.offsetX,
                                resizedMraidProperties.offsetY,
                                resizedMraidProperties.closePosition,
                                resizedMraidProperties.offScreen);
                        webView.setViewSize(resizedMraidProperties.getWidth(),
                                resizedMraidProperties.getHeight());
                        webView.requestLayout();
                    }
                });
            } else {
                webView.getWSMraid().fireErrorEvent(
                        "Resize : cannot resize an ad that is not in default state.", "resize");
            }
        }
    }

    @Override
    @JavascriptInterface
    public void mraid_setExpandProperties(String properties) {
        // Stored in WSMraid for a later expand.
        webView.getWSMraid().setExpandProperties(properties);
    }

    @Override
    @JavascriptInterface
    public void mraid_setOrientationProperties(String properties) {
        // Properties are stored and then applied at once, which has an effect only while expanded
        // or for interstitials.
        webView.getWSMraid().setOrientationProperties(properties);
        updateOrientation();
    }

    @Override
    @JavascriptInterface
    public void mraid_setResizeProperties(String properties, String url) {
        // Stored for the next mraid_resize, which reads them back from WSMraid.
        webView.getWSMraid().setResizeProperties(properties);
    }

    @Override
    @JavascriptInterface
    public void mraid_storePicture(final String url) {
        // The confirmation dialog is built on mraidHandler's thread, since dialogs need a UI
        // thread; only Ok goes on to the permission check and save, while Cancel just closes the
        // dialog.
        mraidHandler.post(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(mraidContext).setCancelable(true)
                        .setMessage("Do you want to save the picture?")
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                storePictureIntoPhoneMemory(url);
                            }
                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // dismiss dialog
                    }
                }).show();
            }
        });
    }

    /**
     * Clearing the field after removal makes repeated calls do nothing.
     */
    public void removeResizedViewCloseButton() {
        if (closeButton != null) {
            adSpace.removeView(closeButton);
            closeButton = null;
        }
    }

    /**
     * Dismisses a showing resize popup, and closes the modal only for an expansion without a URL,
     * where the ad view itself lives inside it.
     */
    public void resetMraidAd() {
        closeMraidResizePopupAd();
        if (webView.getMraidExpandState() == EXPAND_STATES.WITHOUT_URL) {
            closeMraidModalView();
        }
    }

    public void setModalViewEventListener(ModalViewEventListener modalViewEventListener) {
        this.modalViewEventListener = modalViewEventListener;
    }

    public void setWSMraidActionListener(WSMraidActionListener mraidActionListener) {
        this.mraidActionListener = mraidActionListener;
    }

    /**
     * Keeps isAdSpaceAttachedToWindow in step with the AdSpace so position reporting does not ask
     * a detached view for screen coordinates.
     */
    private class ViewAttachStateChangeListener implements View.OnAttachStateChangeListener {
        @Override
        public void onViewAttachedToWindow(View view) {
            isAdSpaceAttachedToWindow = true;
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            isAdSpaceAttachedToWindow = false;
        }
    }
}
