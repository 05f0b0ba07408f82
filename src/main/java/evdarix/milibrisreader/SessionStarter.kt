package evdarix.milibrisreader

/** Starts a video ad's measurement session on the main thread, with the ad's skip delay. */
class SessionStarter(private val session: VideoAdController.MeasuredSession, private val skipDelay: Float, val kind: Int) : Runnable {
    override fun run() {
        session.start(skipDelay)
    }
}
