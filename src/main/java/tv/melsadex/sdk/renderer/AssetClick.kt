package tv.melsadex.sdk.renderer

import android.view.View

import tv.melsadex.sdk.core.components.AssetComponent

/** Reports clicks on a publisher's view to the native ad asset it shows; nothing when the ad lacks that asset. */
fun a(component: AssetComponent?, view: View) {
    if (component != null) {
        view.setOnClickListener { clicked -> AssetComponent.a(component, clicked) }
    }
}
