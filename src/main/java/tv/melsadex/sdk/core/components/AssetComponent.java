package tv.melsadex.sdk.core.components;

import android.view.View;

import tv.melsadex.sdk.core.AdCore;

/**
 * One visual asset of an in-read ad (an image, a title, a call to action), shown in its own view;
 * a click on it is reported to the ad's script.
 */
public class AssetComponent {
    public final String id;
    public final AdCore adCore;
    private View view;

    public AssetComponent(String id, AdCore adCore, View view) {
        this.id = id;
        this.adCore = adCore;
        this.view = view;
    }

    public View getView() {
        return view;
    }

    /** Reports a click on the component's view to the ad's script. */
    public static void a(AssetComponent component, View clicked) {
        component.adCore.h.c(AdCore.c("notifyAssetClicked({ id : '" + component.id + "' })"));
    }
}
