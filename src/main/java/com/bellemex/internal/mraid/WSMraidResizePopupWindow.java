/*
 * Moves an ad's content view out of its AdSpace into a PopupWindow sized and placed for an MRAID
 * resize, with a transparent close button at the requested position. PopupBuilder collects the
 * context, ad space, content view, web view, ad manager, optional device info and dismiss
 * listener, and build passes them to the private constructor, which reads the display size and
 * creates the empty container and popup once. resizedAdInPopup takes the popup origin from the ad
 * space or the current popup, clamps it to the screen unless off-screen placement is allowed, and
 * rejects positions that would put the close button off screen by firing an mraid error. It then
 * fills the container on first use or moves and resizes the popup on later calls; dismiss and
 * cleanUp empty the container and close the popup.
 */
package com.bellemex.internal.mraid;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.bellemex.AdSpace;
import com.bellemex.internal.device.DeviceInfo;
import com.bellemex.internal.entity.AdDimensionObject;
import com.bellemex.internal.managers.AdManager;
import com.bellemex.internal.util.IOUtils;
import com.bellemex.internal.views.WSWebView;

class WSMraidResizePopupWindow {

    interface OnDismissListener {
        void onDismiss();
    }

    /**
     * deviceInfo and the dismiss listener are optional; when no DeviceInfo is given, the
     * constructor creates one from the context.
     */
    static class PopupBuilder {
        private AdSpace adSpace = null;
        private Context context = null;
        private View parentView = null;
        private DeviceInfo deviceInfo = null;
        private AdDimensionObject adDimension = null;
        private WSWebView webView = null;
        private AdManager adManager = null;

        private OnDismissListener onDismissListener = null;

        public PopupBuilder(Context context, AdSpace adSpace, View adContentView,
                WSWebView webView, AdManager adManager) {
            this.adSpace = adSpace;
            this.adManager = adManager;
            this.context = context;
            this.parentView = adContentView;
            this.webView = webView;
        }

        public WSMraidResizePopupWindow build() {
            return new WSMraidResizePopupWindow(this);
        }

        public PopupBuilder setAdDimensionObject(AdDimensionObject adDimension) {
            this.adDimension = adDimension;
            return this;
        }

        public PopupBuilder setDeviceInfo(DeviceInfo deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public PopupBuilder setonDismissListener(OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }
    }

    private Context context;

    private AdSpace adSpace;
    private AdManager adManager;
    private View parentView;
    private Button closeButton;
    private WSWebView webView;

    private AdDimensionObject adDimension;

    /**
     * Filled once in the constructor, and used as the screen bounds for all clamping and
     * close-button checks.
     */
    private DisplayMetrics metrics;

    /**
     * In mraid points; it is converted to device pixels before every layout calculation.
     */
    private static final int CLOSE_BUTTON_SIZE = 50;

    private OnDismissListener onDismissListener;

    private DeviceInfo deviceInfo;
    
    /**
     * The container and popup are created once and reused across resizes; an empty container means
     * the ad content has not been moved in yet.
     */
    private RelativeLayout mraidResizedAdPopupContainer;
    private PopupWindow mraidResizedAdPopupWindow;

    private WSMraidResizePopupWindow(PopupBuilder builder) {
        this.context = builder.context;
        this.adSpace = builder.adSpace;
        this.adManager = builder.adManager;
        this.webView = builder.webView;
        this.parentView = builder.parentView;
        this.adDimension = builder.adDimension;
        this.onDismissListener = builder.onDismissListener;
        if (builder.deviceInfo == null) {
            this.deviceInfo = new DeviceInfo(this.context);
        }
        else {
            this.deviceInfo = builder.deviceInfo;
        }

        this.metrics = new DisplayMetrics();
        ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(metrics);

        mraidResizedAdPopupContainer = new RelativeLayout(context);
        mraidResizedAdPopupContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)); 
        // Starts at WRAP_CONTENT; the first fill in resizedAdInPopup sets an explicit width and
        // height.
        mraidResizedAdPopupWindow = new PopupWindow(mraidResizedAdPopupContainer, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Disabling clipping lets PopupWindow place the popup partly outside the screen, which the
        // allowOffScreen path needs.
        mraidResizedAdPopupWindow.setClippingEnabled(false);
    }
    
    /**
     * Returns [left, top] margins inside the popup, for example width 300, height 250, button 100
     * and "center" give (150 - 50, 125 - 50) = (100, 75); an unknown name resolves to TOP_RIGHT
     * and gives (200, 0).
     */
    private int[] calculateCloseButtonPositionInAdContainer(int width, int height, int closeButtonSize,
            String position) {
        int[] marginArray = new int[] {
                0, 0
        };

        WSMraid.RESIZE_CUSTOM_CLOSE_POSITION closePosition = WSMraid.getResizeCustomClosePositionByName(position);

        switch (closePosition) {
            case TOP_LEFT: {
                marginArray[0] = 0;
                marginArray[1] = 0;
                break;
            }
            case TOP_CENTER: {
                marginArray[0] = (width / 2) - (closeButtonSize / 2);
                marginArray[1] = 0;
                break;
            }
            case TOP_RIGHT: {
                marginArray[0] = width - closeButtonSize;
                marginArray[1] = 0;
                break;
            }
            case CENTER: {
                marginArray[0] = (width / 2) - (closeButtonSize / 2);
                marginArray[1] = (height / 2) - (closeButtonSize / 2);
                break;
            }
            case BOTTOM_LEFT: {
                marginArray[0] = 0;
                marginArray[1] = height - closeButtonSize;
                break;
            }
            case BOTTOM_RIGHT: {
                marginArray[0] = width - closeButtonSize;
                marginArray[1] = height - closeButtonSize;
                break;
            }
            case BOTTOM_CENTER: {
                marginArray[0] = (width / 2) - (closeButtonSize / 2);
                marginArray[1] = height - closeButtonSize;
                break;
            }
            default: {
                marginArray[0] = width - closeButtonSize;
                marginArray[1] = 0;
                break;
            }
        }

        return marginArray;
    }

    private int calculateMraidResizedAdContainerX(int adX, int mraidOffsetX, int width,
            boolean allowOffset) {
        // With allowOffset the raw sum is returned; otherwise, on a 1080-pixel-wide screen with
        // adX 900, offset 0 and width 300, the right edge 1200 overshoots by 120, so x becomes
        // 780.
        int x = adX + mraidOffsetX;

        if (allowOffset) {
            return x;
        }

        // checking x cant be less than 0
        if (x < 0) {
            x = 0;
            return x;
        }

        // checking x + width cant be bigger than device width;
        if ((x + width) > metrics.widthPixels) {
            x = x - ((x + width) - metrics.widthPixels);
            // A popup wider than the screen would get a negative x here, so it is pinned to the
            // left edge.
            if (x < 0) {
                x = 0;
            }
            return x;
        }

        return x;
    }

    private int calculateMraidResizedAdContainerY(int adY, int mraidOffsetY, int height,
            boolean allowOffset) {
        // The top bound is the status bar height, not 0; for example a 1920-pixel screen with a
        // 75-pixel status bar, y 1800 and height 250 overshoots by 130, giving y 1670.
        int y = adY + mraidOffsetY;

        if (allowOffset) {
            return y;
        }

        // checking y cant be less than the status bar height
        if (y < deviceInfo.getStatusBarHeight()) {
            y = deviceInfo.getStatusBarHeight();
            return y;
        }

        // checking y + height cant be bigger than device height;
        if ((y + height) > metrics.heightPixels) {
            y = y - ((y + height) - metrics.heightPixels);
            if (y < deviceInfo.getStatusBarHeight()) {
                y = deviceInfo.getStatusBarHeight();
            }
            return y;
        }

        return y;
    }

    private Button createResizeCloseButtonForPopup(int[] marginArray, int closeButtonSize) {
        // The button has no text and a transparent background, so it adds only a touch area of the
        // given size over the ad.
        Button closeButton = new Button(context);
        closeButton.setText("");
        closeButton.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams btnLayoutParams = new RelativeLayout.LayoutParams(closeButtonSize, closeButtonSize);
        btnLayoutParams.leftMargin = marginArray[0];
        btnLayoutParams.topMargin = marginArray[1];
        closeButton.setLayoutParams(btnLayoutParams);

        return closeButton;
    }
    
    /**
     * It checks that whether close control position will be out side of the screen or not.
     * @param marginArray array that holds the position of close control 
     * @param mraidResizedAdPopupWindowX x position of popup 
     * @param mraidResizedAdPopupWindowY y position of popup
     * @param closeButtonSize width of close button.
     * @return true if the close control lies fully on the screen, false otherwise
     */
    
    private boolean isCloseButtonPositionAllowed(int[] marginArray, int mraidResizedAdPopupWindowX, int mraidResizedAdPopupWindowY, int closeButtonSize) 
    {
        // Works in screen coordinates: with popup x 900, margin 200 and button 100 on a 1080-pixel
        // screen, the right edge 1200 fails, so a "resize" error is sent to the script and false
        // is returned.
        int closeButtonLeftPosition =  marginArray[0] + mraidResizedAdPopupWindowX;
        if(closeButtonLeftPosition < 0 || (closeButtonLeftPosition + closeButtonSize) > metrics.widthPixels)
        {
            String error = "Close control goes out side of device screen Horizontally.";
            String action = "resize";
            webView.getWSMraid().fireErrorEvent(error, action);
            return false;
        }
        
        int closeButtonTopPosition = marginArray[1] + mraidResizedAdPopupWindowY;
        // Vertically the button must stay below the status bar and above the bottom of the screen.
        if(closeButtonTopPosition < deviceInfo.getStatusBarHeight() || (closeButtonTopPosition + closeButtonSize) > metrics.heightPixels)
        {
            String error = "Close control goes out side of device screen Vertically.";
            String action = "resize";
            webView.getWSMraid().fireErrorEvent(error, action);
            return false;
        }
        
        return true;
    }


    private void updateResizeCloseButtonPosition(int[] marginArray) {
        // Changes the margins in place on the existing params, so closeButton must be non-null,
        // which the first-fill branch of resizedAdInPopup ensures.
        RelativeLayout.LayoutParams btnLayoutParams = (RelativeLayout.LayoutParams)closeButton.getLayoutParams();
        btnLayoutParams.leftMargin = marginArray[0];
        btnLayoutParams.topMargin = marginArray[1];
    }
    
    public void cleanUp(){
        // Clearing the popup's own dismiss listener first means the final dismiss here triggers no
        // callback, and onDismissListener is not called either.
        mraidResizedAdPopupWindow.setOnDismissListener(null);
        mraidResizedAdPopupContainer.removeAllViews();
        adSpace = null;
        parentView = null;
        closeButton = null;
        webView = null;
        mraidResizedAdPopupWindow.dismiss();
    }
    
    public void dismiss(){
        // Removing all views also detaches the ad content view and the button, so the next resize
        // takes the first-fill path again and creates a new button.
        mraidResizedAdPopupContainer.removeAllViews();
        closeButton = null;
        mraidResizedAdPopupWindow.dismiss();
        if(onDismissListener != null){
            onDismissListener.onDismiss();
        }
    }
    
    public void dismissFromWithOutUrlExpand(){
        // Same as dismiss but without notifying onDismissListener.
        mraidResizedAdPopupContainer.removeAllViews();
        closeButton = null;
        mraidResizedAdPopupWindow.dismiss();
    }

    public void getLocationOnScreen(int[] location) {
        mraidResizedAdPopupContainer.getLocationOnScreen(location);
    }

    public boolean isShowing() {
        return mraidResizedAdPopupWindow.isShowing();
    }

    public void resizedAdInPopup(int width, int height, int mraidOffsetX, int mraidOffsetY, String closePosition, boolean allowOffScreen) {
        // Keeps (0, 0) when the state is neither DEFAULT nor RESIZED.
        int[] location = new int[] {0, 0};

        // If mraid state is DEFAULT then get location from ad space
        // else mraid state is already RESIZED, so get location from popup
        // window.
        WSMraid.STATES mraidState = webView.getMraidState();
        if (mraidState == WSMraid.STATES.DEFAULT) {
            adSpace.getLocationOnScreen(location);
        }
        else if (mraidState == WSMraid.STATES.RESIZED) {
            mraidResizedAdPopupContainer.getLocationOnScreen(location);
        }
        
        // width and height are used directly as pixels for the popup size and clamping, and are
        // not converted from mraid points.
        int mraidResizedAdPopupWindowX = calculateMraidResizedAdContainerX(location[0], mraidOffsetX, width, allowOffScreen);
        int mraidResizedAdPopupWindowY = calculateMraidResizedAdContainerY(location[1], mraidOffsetY, height, allowOffScreen);

        int closeButtonSize = IOUtils.convertMraidPointToDevicePixel(CLOSE_BUTTON_SIZE, context);

        int[] closeButtonMargin = calculateCloseButtonPositionInAdContainer(width, height, closeButtonSize, closePosition);
        
        // On rejection nothing changes: ad updates are not paused and the popup is neither shown
        // nor moved.
        if(isCloseButtonPositionAllowed(closeButtonMargin, mraidResizedAdPopupWindowX,mraidResizedAdPopupWindowY, closeButtonSize) == false)
        {
            return;
        }

        // Ad updates are paused before the content leaves the ad space.
        adManager.pauseAdUpdate();

        // Only the first call after creation or a dismiss builds the button and moves the content;
        // later resizes reuse them.
        if (mraidResizedAdPopupContainer.getChildCount() == 0) {
            closeButton = createResizeCloseButtonForPopup(closeButtonMargin, closeButtonSize);
            // add listeners
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // Move the ad content from the ad space into the popup.
            adSpace.setVisibility(View.INVISIBLE);
            // The ad space is made INVISIBLE, so it keeps its layout space, and the content view
            // must be removed from it first because an Android view can have only one parent.
            adSpace.removeView(parentView);
            mraidResizedAdPopupContainer.addView(parentView);
            mraidResizedAdPopupContainer.addView(closeButton);
            
            // setBackground exists from API 16 on; older versions use setBackgroundDrawable, and
            // either way the popup gets the ad space's background.
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            	mraidResizedAdPopupContainer.setBackground(adSpace.getBackground());
            }else {
            	mraidResizedAdPopupContainer.setBackgroundDrawable( adSpace.getBackground());
            }
            
            // Size is set here only on first fill; later resizes change it through update.
            mraidResizedAdPopupWindow.setHeight(height);
            mraidResizedAdPopupWindow.setWidth(width);
        }

        // update button position
        updateResizeCloseButtonPosition(closeButtonMargin);

        closeButton.bringToFront(); // keep the close button above the ad content

        // A popup that is not yet showing is placed at absolute screen coordinates with NO_GRAVITY
        // in the ad space's window; a showing one is moved and resized in place.
        if (!mraidResizedAdPopupWindow.isShowing()) {
            mraidResizedAdPopupWindow.showAtLocation(adSpace, Gravity.NO_GRAVITY,
                    mraidResizedAdPopupWindowX, mraidResizedAdPopupWindowY);
        }
        else {
            // update position and size of the already showing popup
            mraidResizedAdPopupWindow.update(mraidResizedAdPopupWindowX, mraidResizedAdPopupWindowY, width, height);
        }
    }
}
