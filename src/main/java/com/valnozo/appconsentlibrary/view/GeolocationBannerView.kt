package com.valnozo.appconsentlibrary.view

import consent.sdk.core.util.ButtonStyler
import sdk.consent.core.listener.AcceptClickListener
import sdk.consent.core.listener.DenyClickListener
import sdk.consent.core.listener.SaveClickListener
import android.content.Context
import android.graphics.PorterDuff
import android.os.Build
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.text.HtmlCompat
import com.valnozo.appconsentlibrary.AppConsent
import com.valnozo.appconsentlibrary.AppConsentTheme
import com.valnozo.appconsentlibrary.R
import com.valnozo.appconsentlibrary.model.ConsentStatus
import com.valnozo.appconsentlibrary.model.Purpose
import com.valnozo.appconsentlibrary.model.PurposeViewType

class GeolocationBannerView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    interface OnClickGeolocationListener {
        fun onClickGeolocation(view: View)
    }

    var clickListener: OnClickGeolocationListener? = null

    init {
        inflate(context, R.layout.view_banner_geolocation_view, this)
        val theme = AppConsentTheme.getInstance()
        /* Set text color */
        val textColor = theme.textColor
        findViewById<LinearLayout>(R.id.geo_banner).setBackgroundColor(theme.geoNoticeBannerBackgroundColor)
        // Theme texts are parsed as HTML and given LinkMovementMethod so that links inside them
        // respond to taps.
        findViewById<AppCompatTextView>(R.id.geo_question).text = HtmlCompat.fromHtml(theme.geoNoticeQuestionText, HtmlCompat.FROM_HTML_MODE_COMPACT)
        findViewById<AppCompatTextView>(R.id.geo_question).movementMethod = LinkMovementMethod.getInstance()
        findViewById<AppCompatTextView>(R.id.geo_question).setTextColor(textColor)
        findViewById<AppCompatTextView>(R.id.geo_description).text = HtmlCompat.fromHtml(theme.geoNoticeDescriptionText, HtmlCompat.FROM_HTML_MODE_COMPACT)
        findViewById<AppCompatTextView>(R.id.geo_description).movementMethod = LinkMovementMethod.getInstance()
        findViewById<AppCompatTextView>(R.id.geo_description).setTextColor(textColor)
        /* Set Copyright text */
        findViewById<AppCompatTextView>(R.id.geo_copyright).text = String.format(context.resources.getString(R.string.appconsent_copyright_version_p), AppConsent.versionName())
        findViewById<AppCompatTextView>(R.id.geo_copyright).setTextColor(theme.copyrightColor)
        /* Set copyright logo */
        var copyrightLogo = AppCompatResources.getDrawable(context, R.drawable.appconsent_ic_valnozo)
        // mutate() gives this view its own drawable state, so the tint below does not spread to
        // other uses of the same resource.
        copyrightLogo = copyrightLogo!!.mutate()
        val copyrightColor = theme.copyrightColor
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            DrawableCompat.setTint(copyrightLogo, copyrightColor)
        } else {
            copyrightLogo.setColorFilter(copyrightColor, PorterDuff.Mode.SRC_IN)
        }
        findViewById<AppCompatImageView>(R.id.geo_copyright_logo).setImageDrawable(copyrightLogo)
        /* Set listeners for the buttons Deny, Accept, Save */
        findViewById<AppCompatButton>(R.id.geo_deny).setOnClickListener(DenyClickListener(this))
        findViewById<AppCompatButton>(R.id.geo_accept).setOnClickListener(AcceptClickListener(this))
        findViewById<AppCompatButton>(R.id.geo_save).setOnClickListener(SaveClickListener(this))
    }

    /**
     * Hides the whole accept/deny row and restyles Save as the only visible button. It uses theme
     * colors, a right-arrow icon tinted to the text color, and 16dp horizontal padding.
     */
    fun showSaveOnly() {
        findViewById<LinearLayout>(R.id.layout_accept_deny).visibility = View.GONE

        val theme = AppConsentTheme.getInstance()
        val buttonTextColor = theme.buttonTextColor
        val buttonEnabledColor = theme.buttonEnabledColor
        val buttonBackgroundColor = theme.buttonBackgroundColor
        // 16dp converted to pixels for the current screen density, e.g. 16 × 2.0 = 32 px at
        // density 2.0, then truncated to Int.
        val dipOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()

        findViewById<AppCompatButton>(R.id.geo_save).setTextColor(buttonTextColor)
        findViewById<Button>(R.id.geo_save).background = ButtonStyler.instance.invoke(context, buttonBackgroundColor, buttonEnabledColor, 0)
        var allowDrawable = AppCompatResources.getDrawable(context, R.drawable.appconsent_ic_arrow_right)
        allowDrawable = allowDrawable!!.mutate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            DrawableCompat.setTint(allowDrawable, buttonTextColor)
        } else {
            allowDrawable.setColorFilter(buttonTextColor, PorterDuff.Mode.SRC_IN)
        }
        findViewById<AppCompatButton>(R.id.geo_save).setCompoundDrawablesWithIntrinsicBounds(null, null, allowDrawable, null)
        findViewById<AppCompatButton>(R.id.geo_save).setPadding(dipOffset, 0, dipOffset, 0)
        findViewById<Button>(R.id.geo_save).visibility = View.VISIBLE
    }

    /**
     * Last list passed to setGeoPurposes; it starts empty and is replaced whole, not merged.
     */
    var purposes: List<Purpose> = mutableListOf()

    /**
     *  Отображение кнопок Разрешить/Запретить
     *
     * @param geoPurposes Отображаемые цели конфиденциальности
     */
    fun setGeoPurposes(geoPurposes: List<Purpose>) {
        // Stays false for an empty list, which sends it straight to the Deny/Accept branch.
        var customStatusChanges = false
        purposes = geoPurposes
        if (purposes.isNotEmpty()) {
            // Only PURPOSE and PURPOSE_FROM_NOTICE view types take part in the status check. Other
            // types are ignored here but still count toward purposes.size below.
            val purposesFiltered = ArrayList<Purpose>()
            for (purpose in purposes!!) {
                if (purpose.getPurposeViewType() == PurposeViewType.PURPOSE || purpose.getPurposeViewType() == PurposeViewType.PURPOSE_FROM_NOTICE) {
                    purposesFiltered.add(purpose)
                }
            }
            // Only when every displayed purpose already has a custom status
            customStatusChanges = true
            // If the filter leaves no purposes, this loop never runs and the flag stays true.
            for (purpose in purposesFiltered) {
                if (!(purpose.getCustomStatusWithoutCheck() == ConsentStatus.ALLOWED || purpose.getCustomStatusWithoutCheck() == ConsentStatus.DISALLOWED
                        || purpose.getCustomStatusWithoutCheck() == ConsentStatus.MIXED)) {
                    customStatusChanges = false
                    break
                }
            }
        }
        // Save-only mode needs a set status on every checked purpose and more than one purpose in
        // the unfiltered list. For example, three purposes that are ALLOWED, MIXED and DISALLOWED
        // give Save only. If any of them has another status, Deny and Accept appear, and a single
        // purpose always gets Deny and Accept.
        if (customStatusChanges && purposes!!.size > 1) {
            showSaveOnly()
        } else {
            val theme = AppConsentTheme.getInstance()
            val acceptAllHighlighted = theme.getHighlightAcceptAllButton()
            var buttonTextColor = theme.getButtonTextColor()
            var buttonEnabledColor = theme.getButtonEnabledColor()
            var buttonBackgroundColor = theme.getButtonBackgroundColor()
            val dipOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()

            // Deny button
            val denyAllButton = findViewById<Button>(R.id.geo_deny)
            // With several purposes the Deny label becomes the deny-all text; with one purpose it
            // keeps the layout's label.
            if (purposes!!.size > 1) {
                denyAllButton.setText(context.getString(R.string.appconsent_deny_all))
            }
            findViewById<AppCompatButton>(R.id.geo_deny).setTextColor(buttonTextColor)
            denyAllButton.background = ButtonStyler.instance.invoke(context, buttonBackgroundColor, buttonEnabledColor, 0)
            var denyDrawable = AppCompatResources.getDrawable(context, R.drawable.appconsent_ic_disallow)
            denyDrawable = denyDrawable!!.mutate()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                DrawableCompat.setTint(denyDrawable, buttonTextColor)
            } else {
                denyDrawable.setColorFilter(buttonTextColor, PorterDuff.Mode.SRC_IN)
            }
            findViewById<AppCompatButton>(R.id.geo_deny).setCompoundDrawablesWithIntrinsicBounds(null, null, denyDrawable, null)
            // 8dp vertical padding, half the 16dp horizontal offset, e.g. 16 px at density 2.0.
            val smallDipOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()
            denyAllButton.setPadding(dipOffset, smallDipOffset, dipOffset, smallDipOffset)
            // Accept button
            val acceptAllButton = this.findViewById<Button>(R.id.geo_accept)
            // The accept-all label and highlighting apply only with more than one purpose; with
            // one, Accept uses the same colors as Deny.
            if (purposes.size > 1) {
                acceptAllButton.setText(context.getString(R.string.configuration_accept_all))
                if (acceptAllHighlighted) {
                    // A transparent background is replaced by white first, because after the swap
                    // it becomes the text color and transparent text would not show.
                    if (buttonBackgroundColor == ContextCompat.getColor(context, android.R.color.transparent)) {
                        buttonBackgroundColor = ContextCompat.getColor(context, R.color.appconsent_white)
                    }
                    // Swaps text and background colors, e.g. white text on blue becomes blue text
                    // on white; buttonEnabledColor stays as it is.
                    val enabledTextColor = buttonTextColor
                    buttonTextColor = buttonBackgroundColor
                    buttonBackgroundColor = enabledTextColor
                }
            }
            findViewById<AppCompatButton>(R.id.geo_accept).setTextColor(buttonTextColor)
            acceptAllButton.background = ButtonStyler.instance.invoke(context, buttonBackgroundColor, buttonEnabledColor, 0)
            // buttonTextColor may hold the swapped value here, so the icon tint follows the
            // highlighted text color.
            var allowDrawable2 = AppCompatResources.getDrawable(context, R.drawable.appconsent_ic_allow)
            allowDrawable2 = allowDrawable2!!.mutate()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                DrawableCompat.setTint(allowDrawable2, buttonTextColor)
            } else {
                allowDrawable2.setColorFilter(buttonTextColor, PorterDuff.Mode.SRC_IN)
            }
            findViewById<AppCompatButton>(R.id.geo_accept).setCompoundDrawablesWithIntrinsicBounds(null, null, allowDrawable2, null)
            acceptAllButton.setPadding(dipOffset, smallDipOffset, dipOffset, smallDipOffset)
        }
    }

    /**
     * Stores the listener in clickListener, replacing any earlier one.
     */
    fun setOnClickButtonListener(listener: OnClickGeolocationListener) {
        clickListener = listener
    }

}
