package consent.sdk.core.banner

import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.valnozo.appconsentlibrary.AppConsentTheme
import com.valnozo.appconsentlibrary.R
import com.valnozo.appconsentlibrary.ui.load.LoadNoticeActivity

/**
 * A consent banner inside [parentLayout]: the theme's introduction text and a button that
 * opens the consent notice and removes the banner.
 */
class NoticeBannerLauncher private constructor(
    private val parentLayout: ViewGroup,
    private val triggeredByUser: Boolean
) {

    fun show() {
        val context = parentLayout.context
        val theme = AppConsentTheme.Instance.getInstance() ?: AppConsentTheme.Builder(context).build()
        val banner = LinearLayout(context)
        banner.orientation = LinearLayout.VERTICAL
        banner.gravity = Gravity.CENTER_HORIZONTAL
        banner.setBackgroundColor(theme.onboardingBannerBackgroundColor)
        val text = TextView(context)
        text.text = theme.onBoardingIntroductionText ?: context.getString(R.string.appconsent_int_t1)
        if (theme.textColor != 0) text.setTextColor(theme.textColor)
        banner.addView(text)
        val open = Button(context)
        open.setText(R.string.appconsent_pc)
        open.setOnClickListener {
            parentLayout.removeView(banner)
            context.startActivity(LoadNoticeActivity.createIntent(context, triggeredByUser))
        }
        banner.addView(open)
        parentLayout.addView(banner)
    }

    companion object {
        @JvmStatic
        fun create(parentLayout: ViewGroup, triggeredByUser: Boolean): NoticeBannerLauncher =
            NoticeBannerLauncher(parentLayout, triggeredByUser)
    }
}
