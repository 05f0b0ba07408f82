/*
 * Passes web-widget callbacks on to a TBLClassicUnit. Some events are handled on the unit itself.
 * Others are logged and forwarded to the object returned by TBLClassicUnit.h, and are dropped when
 * that object is null. Render success may give the widget a stroked background, and both render
 * outcomes notify the unit. Resize first increments a counter on the unit. An item click also
 * sends an ad event through the BannerUnit returned by TBLClassicUnit.j when there is one.
 */
package evdarix.milibrisreader;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.cyratra.android.TBLClassicUnit;
import com.cyratra.android.listeners.TBLWebListener;

public final class TaboolaWebListener extends TBLWebListener {
    public final TBLClassicUnit unit;

    public TaboolaWebListener(TBLClassicUnit unit) {
        this.unit = unit;
    }

    @Override
    public final void onEvent(int actionType, String data) {
        // Nothing is logged or forwarded when the listener object is null.
        if (TBLClassicUnit.h(this.unit) != null) {
            AppLog.info("TaboolaSDK", "CALLBACK: TBLClassicUnit onEvent() actionType = " + actionType + " data = " + data);
            TBLClassicUnit.h(this.unit).onEvent(actionType, data);
        }
    }

    @Override
    public final void onOrientationChange(int orientation) {
        // The raw orientation value goes through OrientationConverter before it reaches the unit.
        this.unit.onOrientationChange(OrientationConverter.convert(orientation));
    }

    @Override
    public final void onRenderFailed(String placementName, String errorMsg) {
        AppLog.error(TBLClassicUnit.p(), "onRenderFailed: " + placementName + " " + errorMsg);
        unit.dispatchLoadFailed(errorMsg);
    }

    @Override
    public final void onRenderSuccessful(String placementName, int contentHeight) {
        if (TBLClassicUnit.g(this.unit) != null) {
            Sample styleConfig = TBLClassicUnit.g(this.unit);
            View widget = TBLClassicUnit.l(this.unit);
            styleConfig.getClass();
            // The drawable is applied only when the widget has no background yet, so an existing
            // background is never replaced.
            if (widget != null && widget.getBackground() == null) {
                Sample styleConfig2 = TBLClassicUnit.g(this.unit);
                View widget2 = TBLClassicUnit.l(this.unit);
                styleConfig2.getClass();
                GradientDrawable drawable = new GradientDrawable();
                // A corner radius is set only for a positive weight; zero or a negative weight
                // keeps square corners.
                if (styleConfig2.weight > 0.0f) {
                    drawable.setCornerRadius(styleConfig2.weight);
                }
                // The fill is transparent (colour 0). Per the Android setStroke signature, start
                // is the stroke width in pixels and end is the stroke colour.
                drawable.setColor(0);
                drawable.setStroke(styleConfig2.start, styleConfig2.end);
                widget2.setBackground(drawable);
            }
        }
        AppLog.info(TBLClassicUnit.p(), "onRenderSuccessful: " + placementName);
        // The unit is notified whether or not a background was applied.
        this.unit.dispatchLoadSuccessful();
    }

    @Override
    public final void onUpdateContentCompleted() {
        if (TBLClassicUnit.h(this.unit) != null) {
            AppLog.info("TaboolaSDK", "CALLBACK: TBLClassicUnit onUpdateContentCompleted()");
            TBLClassicUnit.h(this.unit).onUpdateContentCompleted();
        }
    }

    @Override
    public final void onResize(String name, int contentDesiredHeight) {
        // The counter goes up on every resize, even when the check below skips the rest. The
        // increased value is what resizeWidget and TBLClassicUnit.o receive.
        TBLClassicUnit.m(this.unit, TBLClassicUnit.e(this.unit) + 1);
        if (TBLClassicUnit.d(this.unit) != 3) {
            // The height goes through the same converter that is used for orientation before the
            // widget is resized.
            int convert = OrientationConverter.convert(contentDesiredHeight);
            this.unit.resizeWidget(TBLClassicUnit.e(this.unit), convert);
            if (TBLClassicUnit.h(this.unit) != null) {
                AppLog.info("TaboolaSDK", "CALLBACK: TBLClassicUnit onResize() height - " + contentDesiredHeight);
                TBLClassicUnit.h(this.unit).onResize(name, contentDesiredHeight);
                TBLClassicUnit.o(this.unit, TBLClassicUnit.e(this.unit), contentDesiredHeight);
            }
        }
    }

    @Override
    public final boolean onItemClick(String placementName, String itemId, String clickUrl, boolean isOrganic, String customData) {
        if (TBLClassicUnit.j(this.unit) != null) {
            BannerUnit banner = (BannerUnit) TBLClassicUnit.j(this.unit);
            // The event is built from MiscUtils.adEventName(3) and is sent even when there is no
            // listener to forward the click to.
            KustoReport event = new KustoReport(MiscUtils.adEventName(3), null, 1);
            banner.networkManager.getKustoHandler().sendEventToKusto(event, null);
        }
        if (TBLClassicUnit.h(this.unit) == null) {
            // With no listener, the click is reported as handled by returning true.
            return true;
        }
        AppLog.info("TaboolaSDK", "CALLBACK: TBLClassicUnit onItemClick() placementName - " + placementName + " itemid = " + itemId + " clickUrl = " + clickUrl + " isOrganic = " + isOrganic + " customData = " + customData);
        // When TBLClassicUnit.c is true, the classic click callback is used and the return value
        // comes from TBLClassicUnit.b instead of from the listener.
        if (TBLClassicUnit.c(this.unit)) {
            TBLClassicUnit.h(this.unit).onClassicItemClick(placementName, itemId, clickUrl, isOrganic, customData);
            return TBLClassicUnit.b(this.unit);
        }
        return TBLClassicUnit.h(this.unit).onItemClick(placementName, itemId, clickUrl, isOrganic, customData);
    }
}
