package appconsent.ui.view.listeners

import android.view.animation.Animation
import com.valnozo.appconsentlibrary.model.ConsentStatus
import com.valnozo.appconsentlibrary.view.Switch

/**
 * At the end of the slide towards "allowed", draws the switch in its allowed look.
 */
class AllowedAnimationListener(private val switch: Switch) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationRepeat(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        // From PENDING the switch redraws the decided state directly instead of animating again.
        switch.setStatus(ConsentStatus.PENDING)
        switch.setStatus(ConsentStatus.ALLOWED)
    }
}
