package evdarix.milibrisreader

import android.content.res.Configuration
import android.content.res.Resources

/**
 * Ways a system bar style tells whether the screen is dark: from the night mode of the
 * configuration.
 */
enum class SystemBarLambda : (Resources) -> Boolean {
    DETECT_DARK_MODE;

    override fun invoke(resources: Resources): Boolean =
        (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}
