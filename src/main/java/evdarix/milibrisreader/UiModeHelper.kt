package evdarix.milibrisreader

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration

/**
 * Tells what kind of device the app runs on, as the UI mode type (1 normal, 2 desk, 3 car,
 * 4 television, 5 appliance, 6 watch).
 */
object UiModeHelper {
    @JvmStatic
    fun modeType(context: Context): Int {
        val manager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager?
        return manager?.currentModeType
            ?: (context.resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK)
    }
}
