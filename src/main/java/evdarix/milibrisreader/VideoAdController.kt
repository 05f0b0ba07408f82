package evdarix.milibrisreader

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.callara.displaysdk.coresdkdisplay.components.openmeasurement.SCSOpenMeasurementManager
import com.callara.displaysdk.uicomponent.postvideolayout.SASPostVideoLayoutController

/**
 * The video ad a SessionCoroutine (kinds 22 and 23) builds and feeds player events to. No file
 * creates one, so no file gives its ad, config, factories or measurement: only what those kinds read.
 */
class VideoAdController : SASPostVideoLayoutController.SASPostVideoLayoutControllerListener, SoundController {
    /** The ad shown: its media, error pixel, verification scripts and background. */
    class Ad(
        @JvmField val mediaUrl: String?,
        @JvmField val errorUrl: String?,
        @JvmField val trackingContext: Any?,
        @JvmField val verifications: List<Any>,
        @JvmField val backgroundColor: Int,
    )

    /** Which controls the ad shows and when its close button appears. */
    class Config(
        @JvmField val showProgress: Boolean,
        @JvmField val showMute: Boolean,
        @JvmField val showCountdown: Boolean,
        @JvmField val postVideoConfig: Boolean,
        @JvmField val closeMode: CloseButtonMode,
        @JvmField val skipDelay: Long,
        @JvmField val closeButtonConfig: Boolean,
    )

    /** Sends a VAST error pixel. */
    fun interface ErrorReporter {
        fun report(error: VastError, trackingContext: Any?, errorUrl: String)
    }

    /** Builds the close controller for a player duration and close delay. */
    fun interface CloseControllerFactory {
        fun create(context: Context, duration: Long, closeDelay: Long, config: Boolean): VideoCloseController
    }

    /** Opens the measurement session of the ad's view; null when measurement is off. */
    fun interface Measurement {
        fun createSession(view: View, verifications: List<Any>, video: Boolean, audio: Boolean, metrics: Any?): MeasuredSession?
    }

    /** A measurement session: views drawn over the ad are declared with their purpose code. */
    interface MeasuredSession {
        fun addObstruction(view: View, purpose: Int)
        fun start(skipDelay: Float)
    }

    lateinit var readySignal: MessageChannel
    lateinit var ad: Ad
    lateinit var config: Config
    var infoButton: Any? = null
    lateinit var errorReporter: ErrorReporter
    lateinit var playerFactory: (Context) -> Any
    lateinit var exoPlayer: ExoPlayer
    lateinit var playerListener: Player.Listener
    lateinit var layersControllerFactory: (Context, ExoPlayer, Ad) -> Any
    lateinit var videoLayersController: VideoLayersController
    var metrics: Any? = null
    lateinit var rootLayout: RelativeLayout
    lateinit var buttonsLayout: LinearLayout
    lateinit var postVideoLayoutFactory: (Context, Boolean) -> Any
    lateinit var postVideoLayoutController: SASPostVideoLayoutController
    lateinit var progressFactory: (Context) -> Any
    var progressIndicator: ProgressIndicator? = null
    lateinit var muteFactory: (Context) -> Any
    var muteController: MuteController? = null
    lateinit var countdownFactory: (Context) -> Any
    var countdownView: CountdownView? = null
    lateinit var closeControllerFactory: CloseControllerFactory
    lateinit var videoCloseController: VideoCloseController
    lateinit var measurement: Measurement
    /** The measurement sessions of the ad's views, looked up by view; no file gives them. */
    lateinit var adSessions: SCSOpenMeasurementManager
    /** The ad's events (such as volume changes), run in order. */
    @JvmField val eventQueue = ComponentRegistry()

    /** A tap on the video: no file gives what the ad does with it. */
    fun onVideoAdClicked() {}

    /** Shows the controls for the current player state: no file gives which. */
    fun refreshControls() {}

    /** The mute button's state: a muted ad plays at volume 0. */
    override fun updateMuted(muted: Boolean, fromUser: Boolean) {
        exoPlayer.volume = if (muted) 0f else 1f
    }

    override fun onButtonClicked(type: SASPostVideoLayoutController.SASPostVideoLayoutControllerListener.ButtonType) {}
}
