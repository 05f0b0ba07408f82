package sdk.consent.core.ui

import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valnozo.appconsentlibrary.AppConsentTheme

/**
 * Base of the consent SDK's screens: gives the status bar the colour of the consent theme.
 */
open class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val theme = AppConsentTheme.Instance.getInstance()
        if (theme != null && theme.statusBarColor != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = theme.statusBarColor
        }
    }
}
