package appconsent.ui.view.listeners

import android.view.View
import com.valnozo.appconsentlibrary.R
import com.valnozo.appconsentlibrary.model.ConsentStatus
import com.valnozo.appconsentlibrary.view.Switch

/**
 * A tap on the consent switch: a tap on one of its buttons picks that side, a tap on the
 * decided switch turns it over; the switch's listener gets the new status.
 */
class SwitchClickListener(private val switch: Switch) : View.OnClickListener {
    override fun onClick(v: View) {
        val status = when (v.id) {
            R.id.switch_allowed -> ConsentStatus.ALLOWED
            R.id.switch_disallowed -> ConsentStatus.DISALLOWED
            else -> if (switch.getStatus() == ConsentStatus.ALLOWED) ConsentStatus.DISALLOWED else ConsentStatus.ALLOWED
        }
        switch.setStatus(status)
        switch.listener?.onSwitchChanged(status)
    }
}
