package appconsent.ui.view.listeners

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.valnozo.appconsentlibrary.model.ConsentStatus
import com.valnozo.appconsentlibrary.view.Switch

/**
 * A swipe across the decided switch: right allows, left refuses. Shorter touches are left to
 * the click listener.
 */
class SwitchTouchListener(private val switch: Switch) : View.OnTouchListener {

    private var downX = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> downX = event.rawX
            MotionEvent.ACTION_UP -> {
                val distance = event.rawX - downX
                if (Math.abs(distance) > ViewConfiguration.get(v.context).scaledTouchSlop) {
                    val status = if (distance > 0) ConsentStatus.ALLOWED else ConsentStatus.DISALLOWED
                    if (status != switch.getStatus()) {
                        switch.setStatus(status)
                        switch.listener?.onSwitchChanged(status)
                    }
                    return true
                }
            }
        }
        return false
    }
}
