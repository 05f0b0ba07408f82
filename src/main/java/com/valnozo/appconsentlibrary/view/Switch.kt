/*
 * Draws a two-button consent toggle inside a LinearLayout and restyles it whenever setStatus moves
 * it between pending, mixed, allowed and disallowed. The constructors create the touch and click
 * listeners first. Then init inflates the layout, converts the dp paddings to pixels and calls
 * setStatus(PENDING), which paints both buttons and the track in the theme's unset colours. In
 * pending and mixed states the two images take clicks; in allowed and disallowed states the whole
 * view takes clicks and the images get the shared touch listener. Leaving pending for allowed or
 * disallowed restyles at once, while a change from any other state slides a button by
 * slideDistance, which onLayout recomputes from the laid-out width.
 */
package com.valnozo.appconsentlibrary.view

import appconsent.ui.view.listeners.AllowedAnimationListener
import appconsent.ui.view.listeners.DisallowedAnimationListener
import appconsent.ui.view.listeners.SwitchClickListener
import appconsent.ui.view.listeners.SwitchTouchListener
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.graphics.drawable.DrawableCompat
import com.valnozo.appconsentlibrary.AppConsentTheme
import com.valnozo.appconsentlibrary.R
import com.valnozo.appconsentlibrary.listener.SwitchListener
import com.valnozo.appconsentlibrary.model.ConsentStatus

class Switch : LinearLayout {

    /**
     * These three are pixel values converted from 3, 16 and 6 dp in init; the conversion
     * truncates, so 3dp at density 2.75 gives 8px, not 8.25.
     */
    private var containerPadding: Int = 0
    private var horizontalPadding: Int = 0
    private var buttonPadding: Int = 0
    private var rootId: Int = 0
    private lateinit var disallowedImage: ImageView
    private lateinit var allowedImage: ImageView
    private lateinit var container: LinearLayout
    /**
     * Internal, so other classes in the module can reach it; within this class only
     * setSwitchListener assigns it.
     */
    internal var listener: SwitchListener? = null
    /**
     * Stays 0 until the first onLayout, so a slide started before layout translates the button by
     * nothing.
     */
    private var slideDistance: Float = 0.toFloat()
    /**
     * Must hold a value before setStatus first runs, because the allowed and disallowed branches
     * compare against the previous value to choose between repainting and animating.
     */
    private var status: ConsentStatus
    /**
     * Taken once at construction; every colour setStatus applies comes from this object.
     */
    private var theme: AppConsentTheme = AppConsentTheme.Instance.instance
    /**
     * Both listeners are assigned in each constructor before init runs, since init attaches
     * clickListener to the images and setStatus attaches touchListener.
     */
    private val touchListener: View.OnTouchListener
    private val clickListener: View.OnClickListener

    /**
     * Sets status to PENDING, then the listeners, then calls init; that order matters because init
     * both uses clickListener and calls setStatus, which reads status.
     */
    constructor(context: Context) : super(context) {
        status = ConsentStatus.PENDING
        touchListener = SwitchTouchListener(this@Switch)
        clickListener = SwitchClickListener(this@Switch)
        init(null)
    }

    /**
     * Used when the view is inflated from XML; it follows the same order as the single-argument
     * constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        status = ConsentStatus.PENDING
        touchListener = SwitchTouchListener(this@Switch)
        clickListener = SwitchClickListener(this@Switch)
        init(attrs)
    }

    /**
     * Builds the view once: pixel paddings, then inflation with attachToRoot true so the layout's
     * children join this view, then lookups by id and the first paint. The container is made
     * non-clickable so the track itself does not take taps meant for the images or this view.
     */
    private fun init(attrs: AttributeSet?) {

        containerPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            3f,
            context.resources.displayMetrics
        ).toInt()
        horizontalPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16f,
            context.resources.displayMetrics
        ).toInt()
        buttonPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            6f,
            context.resources.displayMetrics
        ).toInt()

        orientation = HORIZONTAL
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.view_switch, this, true)

        rootId = view.id
        disallowedImage = view.findViewById(R.id.switch_disallowed)
        allowedImage = view.findViewById(R.id.switch_allowed)
        container = view.findViewById(R.id.switch_container)
        container.isClickable = false
        allowedImage.setOnClickListener(clickListener)
        disallowedImage.setOnClickListener(clickListener)
        // Must come after the three lookups, because every painting branch of setStatus touches
        // the lateinit image and container fields.
        setStatus(ConsentStatus.PENDING)
    }

    /**
     * Returns the last state setStatus stored; a request for UNDEFINED leaves it unchanged.
     */
    fun getStatus(): ConsentStatus {
        return status
    }

    /**
     * Worked example at density 2: paddings are 32px and 6px, so a 200px-wide switch with a 60px
     * button gives 200 - 2*(32+6) - 60 = 64px. It is recomputed on every layout, so a resize
     * changes the slide length.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Distance a button travels from one end of the track to the other
        slideDistance =
            (width - 2 * (horizontalPadding + containerPadding) - allowedImage.getWidth()).toFloat()
    }

    /**
     * Sets clickability first and then restyles per state. Allowed and disallowed make this view
     * the tap target and the images non-clickable; every other value, UNDEFINED included, does the
     * reverse. UNDEFINED then returns without repainting or storing the status.
     */
    fun setStatus(newStatus: ConsentStatus) {
        if (newStatus == ConsentStatus.ALLOWED || newStatus == ConsentStatus.DISALLOWED) {
            isClickable = true
            allowedImage.isClickable = false
            disallowedImage.isClickable = false
        } else {
            isClickable = false
            allowedImage.isClickable = true
            disallowedImage.isClickable = true
        }

        when (newStatus) {
            ConsentStatus.UNDEFINED -> return
            ConsentStatus.DISALLOWED -> {
                // Coming from PENDING there is no earlier button position to slide from, so the
                // off state is painted directly: the disallowed image gets a tinted icon on the
                // off button colour, the allowed image is emptied, and the track takes the off
                // colour.
                if (status == ConsentStatus.PENDING) {
                    val switchOffColor = theme.getSwitchOffColor()
                    val switchOffButtonColor = theme.getSwitchOffButtonColor()
                    var drawable = resources.getDrawable(R.drawable.appconsent_ic_disallow)
                    // mutate gives this drawable its own state, so tinting it does not recolour
                    // other uses of the same resource.
                    drawable = drawable.mutate()
                    // Lollipop and later tint through DrawableCompat; older versions get an SRC_IN
                    // colour filter, which also recolours the icon's visible pixels in the given
                    // colour.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        DrawableCompat.setTint(drawable, switchOffColor)
                    } else {
                        drawable.setColorFilter(switchOffColor, PorterDuff.Mode.SRC_IN)
                    }
                    disallowedImage.setImageDrawable(drawable)
                    var background: GradientDrawable = GradientDrawable()
                    // 50dp is converted to pixels and truncated to a whole number before it
                    // becomes the corner radius; the same radius is used for every button and
                    // track background below.
                    background.cornerRadius =
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, context.resources.displayMetrics).toInt().toFloat()
                    background.setColor(switchOffButtonColor)
                    disallowedImage.background = background
                    disallowedImage.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding)
                    allowedImage.background = null
                    allowedImage.setImageDrawable(null)
                    background = GradientDrawable()
                    background.cornerRadius =
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, context.resources.displayMetrics).toInt().toFloat()
                    background.setColor(switchOffColor)
                    container.background = background
                    container.setPadding(
                        containerPadding,
                        containerPadding,
                        containerPadding,
                        containerPadding
                    )
                    // The horizontal padding set here and the container padding above are what
                    // onLayout subtracts twice when computing slideDistance.
                    setPadding(horizontalPadding, 0, horizontalPadding, 0)
                } else {
                    // Reached from ALLOWED, MIXED or DISALLOWED itself: the allowed button slides
                    // left by slideDistance over 200 ms, and DisallowedAnimationListener receives
                    // the animation callbacks.
                    val animation = TranslateAnimation(0f, (-slideDistance).toFloat(), 0f, 0f)
                    animation.duration = 200
                    animation.setAnimationListener(DisallowedAnimationListener(this@Switch))
                    allowedImage.startAnimation(animation)
                }

                // Stored after either branch, so the next call compares against this state.
                status = ConsentStatus.DISALLOWED
                // Attaches clickListener only when no click listener is set, so repeated calls do
                // not replace one already attached.
                if (!hasOnClickListeners()) {
                    setOnClickListener(clickListener)
                }

                // Both images take the touch listener in this state; PENDING and MIXED remove it
                // again.
                allowedImage.setOnTouchListener(touchListener)
                disallowedImage.setOnTouchListener(touchListener)
            }
            // Always repaints without animation: both buttons are shown, the disallowed one on the
            // off button colour and the allowed one on the on button colour.
            ConsentStatus.MIXED -> {

                val switchOffColor = theme.getSwitchOffColor()
                val switchOffButtonColor = theme.getSwitchOffButtonColor()
                var drawable = resources.getDrawable(R.drawable.appconsent_ic_disallow)

                drawable = drawable.mutate()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    DrawableCompat.setTint(drawable, switchOffColor)
                } else {
                    drawable.setColorFilter(switchOffColor, PorterDuff.Mode.SRC_IN)
                }
                disallowedImage.setImageDrawable(drawable)
                var background: GradientDrawable = GradientDrawable()
                background.cornerRadius =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, context.resources.displayMetrics).toInt().toFloat()
                background.setColor(switchOffButtonColor)
                disallowedImage.background = background
                disallowedImage.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding)
                val switchOnColor = theme.getSwitchOnColor()
                val switchOnButtonColor = theme.getSwitchOnButtonColor()
                drawable = resources.getDrawable(R.drawable.appconsent_ic_allow)

                drawable = drawable.mutate()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    DrawableCompat.setTint(drawable, switchOnColor)
                } else {
                    drawable.setColorFilter(switchOnColor, PorterDuff.Mode.SRC_IN)
                }
                allowedImage.setImageDrawable(drawable)
                background = GradientDrawable()
                background.cornerRadius =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, context.resources.displayMetrics).toInt().toFloat()
                background.setColor(switchOnButtonColor)
                allowedImage.background = background
                allowedImage.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding)
                // The track here uses the unset colour, the same colour the PENDING branch gives
                // its track.
                val switchMixedColor = theme.getSwitchUnsetColor()
                background = GradientDrawable()
                background.cornerRadius =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, context.resources.displayMetrics).toInt().toFloat()
                background.setColor(switchMixedColor)
                container.background = background
                container.setPadding(
                    containerPadding,
                    containerPadding,
                    containerPadding,
                    containerPadding
                )
                setPadding(horizontalPadding, 0, horizontalPadding, 0)

                status = ConsentStatus.MIXED
                // Removes the view-level click listener so taps are handled by the images, which
                // the first block of setStatus made clickable.
                if (hasOnClickListeners()) {
                    setOnClickListener(null)
                }

                allowedImage.setOnTouchListener(null)
                disallowedImage.setOnTouchListener(null)
            }
            // Paints both icons and the track in the unset colour and both buttons on the unset
            // button colour; init relies on this branch for the first paint.
            ConsentStatus.PENDING -> {

                val switchUnsetColor = theme.getSwitchUnsetColor()
                val switchUnsetButtonColor = theme.getSwitchUnsetButtonColor()
                var drawable = resources.getDrawable(R.drawable.appconsent_ic_disallow)

                drawable = drawable.mutate()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    DrawableCompat.setTint(drawable, switchUnsetColor)
                } else {
                    drawable.setColorFilter(switchUnsetColor, PorterDuff.Mode.SRC_IN)
                }
                disallowedImage.setImageDrawable(drawable)
                var background: GradientDrawable = GradientDrawable()
                background.cornerRadius =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, context.resources.displayMetrics).toInt().toFloat()
                background.setColor(switchUnsetButtonColor)
                disallowedImage.background = background
                disallowedImage.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding)
                drawable = resources.getDrawable(R.drawable.appconsent_ic_allow)

                drawable = drawable.mutate()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    DrawableCompat.setTint(drawable, switchUnsetColor)
                } else {
                    drawable.setColorFilter(switchUnsetColor, PorterDuff.Mode.SRC_IN)
                }
                allowedImage.setImageDrawable(drawable)
                background = GradientDrawable()
                background.cornerRadius =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, context.resources.displayMetrics).toInt().toFloat()
                background.setColor(switchUnsetButtonColor)
                allowedImage.background = background
                allowedImage.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding)
                background = GradientDrawable()
                background.cornerRadius =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, context.resources.displayMetrics).toInt().toFloat()
                background.setColor(switchUnsetColor)
                container.background = background
                container.setPadding(
                    containerPadding,
                    containerPadding,
                    containerPadding,
                    containerPadding
                )
                setPadding(horizontalPadding, 0, horizontalPadding, 0)

                status = ConsentStatus.PENDING
                // Same teardown as MIXED: no view-level click listener and no touch listeners on
                // the images.
                if (hasOnClickListeners()) {
                    setOnClickListener(null)
                }

                allowedImage.setOnTouchListener(null)
                disallowedImage.setOnTouchListener(null)
            }
            // Mirrors DISALLOWED: from PENDING it paints the on state directly, clearing the
            // disallowed image and giving the track the on colour.
            ConsentStatus.ALLOWED -> {
                if (status == ConsentStatus.PENDING) {
                    val switchOnColor = theme.getSwitchOnColor()
                    val switchOnButtonColor = theme.getSwitchOnButtonColor()
                    disallowedImage.background = null
                    disallowedImage.setImageDrawable(null)
                    var drawable = resources.getDrawable(R.drawable.appconsent_ic_allow)

                    drawable = drawable.mutate()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        DrawableCompat.setTint(drawable, switchOnColor)
                    } else {
                        drawable.setColorFilter(switchOnColor, PorterDuff.Mode.SRC_IN)
                    }
                    allowedImage.setImageDrawable(drawable)
                    var background: GradientDrawable = GradientDrawable()
                    background.cornerRadius =
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, context.resources.displayMetrics).toInt().toFloat()
                    background.setColor(switchOnButtonColor)
                    allowedImage.background = background
                    allowedImage.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding)
                    background = GradientDrawable()
                    background.cornerRadius =
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, context.resources.displayMetrics).toInt().toFloat()
                    background.setColor(switchOnColor)
                    container.background = background
                    container.setPadding(
                        containerPadding,
                        containerPadding,
                        containerPadding,
                        containerPadding
                    )
                    setPadding(horizontalPadding, 0, horizontalPadding, 0)
                } else {
                    // From any other state the disallowed button slides right by slideDistance
                    // over 200 ms, opposite to the DISALLOWED slide, with AllowedAnimationListener
                    // getting the callbacks.
                    val animation = TranslateAnimation(0f, slideDistance.toFloat(), 0f, 0f)
                    animation.duration = 200
                    animation.setAnimationListener(AllowedAnimationListener(this@Switch))
                    disallowedImage.startAnimation(animation)
                }

                // Stored after either branch so later calls animate rather than repaint, since the
                // status is no longer PENDING.
                status = ConsentStatus.ALLOWED
                if (!hasOnClickListeners()) {
                    setOnClickListener(clickListener)
                }

                // As in DISALLOWED, the images take touch events only while the switch is allowed
                // or disallowed.
                allowedImage.setOnTouchListener(touchListener)
                disallowedImage.setOnTouchListener(touchListener)
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    fun setSwitchListener(switchListener: SwitchListener?) {
        this@Switch.listener = switchListener
    }
}
