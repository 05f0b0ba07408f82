package com.valnozo.appconsentlibrary.ui.finish

import sdk.consent.core.ui.BaseActivity
import consent.sdk.core.util.ButtonStyler

import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.text.HtmlCompat

import com.bumptech.glide.Glide
import com.valnozo.appconsentlibrary.AppConsent
import com.valnozo.appconsentlibrary.AppConsentTheme
import com.valnozo.appconsentlibrary.R

class FinishActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_finish)

        //Hide ActionBar
        supportActionBar?.hide()
        val theme = AppConsentTheme.Instance.instance

        //Logo
        val iconUrl = theme.iconUrl
        // A remote icon URL wins over a theme drawable; if neither is set, the logo keeps its
        // layout visibility.
        if (iconUrl != null) {
            findViewById<AppCompatImageView>(R.id.finish_logo).visibility = View.VISIBLE
            Glide.with(this).load(iconUrl).into(
                findViewById<AppCompatImageView>(
                    R.id.finish_logo
                )
            )
        } else if (theme.icon != null) {
            findViewById<AppCompatImageView>(R.id.finish_logo).visibility =
                View.VISIBLE
            findViewById<AppCompatImageView>(R.id.finish_logo).setImageDrawable(theme.icon)
        }

        if (theme.noticeSuccessImageUrl != null) {
            // If the URL fails to load, Glide shows the bundled finish drawable; with no URL and
            // no drawable, that same drawable is set directly below.
            Glide.with(this).load(theme.noticeSuccessImageUrl)
                .error(R.drawable.appconsent_ic_finish)
                .into(findViewById<AppCompatImageView>(R.id.finish_image))
        } else if (theme.noticeSuccessImage != null) {
            findViewById<AppCompatImageView>(R.id.finish_image).setImageDrawable(theme.noticeSuccessImage)
        }else{
            findViewById<AppCompatImageView>(R.id.finish_image).setImageResource(R.drawable.appconsent_ic_finish)
        }
        // Button
        findViewById<AppCompatButton>(R.id.finish_configure).setTextColor(theme.buttonTextColor)

        val enabledColor = theme.buttonEnabledColor
        val backgroundColor = theme.buttonBackgroundColor
        // The background is built from both the background and enabled colours, so the button's
        // look comes from the theme rather than the layout.
        findViewById<AppCompatButton>(R.id.finish_configure).background =
            ButtonStyler.ButtonBackgroundFactory.createBackground(this, backgroundColor, enabledColor, 0)

        findViewById<AppCompatTextView>(R.id.finish_copyright_text).setTextColor(theme.copyrightColor)
        //Text
        findViewById<AppCompatTextView>(R.id.finish_copyright_text).text = String.format(
            resources.getString(R.string.appconsent_copyright_version_p),
            AppConsent.versionName()
        )

        //drawable
        var drawableLegacy = AppCompatResources.getDrawable(this, R.drawable.appconsent_ic_valnozo)

        // mutate gives this drawable its own state, so tinting it does not recolour other users of
        // the same resource; the !! throws if the resource cannot be loaded.
        drawableLegacy = drawableLegacy!!.mutate()

        val color = theme.copyrightColor
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            DrawableCompat.setTint(drawableLegacy, color)
        } else {
            drawableLegacy.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
        findViewById<AppCompatImageView>(R.id.finish_copyright_logo).setImageDrawable(drawableLegacy)

        findViewById<AppCompatTextView>(R.id.text_congrats).text = HtmlCompat.fromHtml(
            theme.finishTitleText, HtmlCompat.FROM_HTML_MODE_COMPACT
        )

        findViewById<AppCompatTextView>(R.id.text_end).text = HtmlCompat.fromHtml(
            theme.finishDescriptionText, HtmlCompat.FROM_HTML_MODE_COMPACT
        )

        // Without LinkMovementMethod, links in the HTML texts would show but not respond to taps.
        findViewById<AppCompatTextView>(R.id.text_congrats).movementMethod =
            LinkMovementMethod.getInstance()
        findViewById<AppCompatTextView>(R.id.text_end).movementMethod =
            LinkMovementMethod.getInstance()

        // A textColor of 0 counts as unset, leaving both texts in their layout colours.
        if (theme.textColor != 0) {
            findViewById<AppCompatTextView>(R.id.text_congrats).setTextColor(theme.textColor)
            findViewById<AppCompatTextView>(R.id.text_end).setTextColor(theme.textColor)
        }
    }

    // 버튼 클릭시 종료
    // Finish activity when the button is clicked.
    fun onFinishClick(v: View) {
        // Closing here is the only exit from this screen, since the back key is ignored.
        finish()
    }

    // disable device back button
    override fun onBackPressed() {

    }
}
