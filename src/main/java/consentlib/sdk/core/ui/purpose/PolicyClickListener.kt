package consentlib.sdk.core.ui.purpose

import android.app.Activity
import android.view.View
import com.valnozo.appconsentlibrary.ui.webview.WebViewActivity

/**
 * Opens the privacy policy of the vendor whose name was tapped; the row carries its URL as tag.
 */
class PolicyClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) {
        val url = v.tag as? String ?: return
        activity.startActivity(WebViewActivity.createIntent(activity, url))
    }
}
