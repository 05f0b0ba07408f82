package evdarix.milibrisreader

import android.content.Context
import android.media.AudioManager
import android.os.Looper
import kotlinx.coroutines.channels.awaitClose

object AudioServiceHelper {
    /**
     * Return a non-null instance of the [AudioManager] or throw an exception in case of failure.
     */
    @JvmStatic
    @Synchronized
    fun getAudioManager(context: Context): AudioManager {
        val applicationContext = context.applicationContext
        if (applicationContext != null) {
            AudioServiceHelper.audioManager = null
        }
        if (AudioServiceHelper.audioManager != null) {
            return AudioServiceHelper.audioManager!!
        }

        // On a looper other than the main one, the service is fetched on a background executor and awaited
        val looper = Looper.myLooper()
        // Off the main looper, the lookup runs on the shared executor while this thread blocks in
        // await(); if the field is still null afterwards, a NullPointerException is thrown.
        if (looper != null && looper != Looper.getMainLooper()) {
            val result = android.os.ConditionVariable()
            SharedExecutors.get().execute(ActionRunnable2(28, applicationContext, AudioInitializer { result.open() }, false))
            result.block()
            return AudioServiceHelper.audioManager ?: throw NullPointerException()
        } else {
            // On the main thread, or on a thread with no looper, the service is fetched directly
            // and cached.
            val audioManager = applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            AudioServiceHelper.audioManager = audioManager
            return audioManager!!
        }
    }

    @JvmField
    var audioManager: AudioManager? = null

    @JvmField
    val codeTableB = byteArrayOf(48, 49, 53, 0)
    @JvmField
    val codeTableC = byteArrayOf(48, 49, 48, 0)
    @JvmField
    val codeTableD = byteArrayOf(48, 48, 57, 0)
    @JvmField
    val codeTableE = byteArrayOf(48, 48, 53, 0)
    @JvmField
    val codeTableF = byteArrayOf(48, 48, 49, 0)
    @JvmField
    val codeTableG = byteArrayOf(48, 48, 49, 0)
    @JvmField
    val codeTableH = byteArrayOf(48, 48, 50, 0)

    @JvmStatic
    suspend fun awaitChannelClose(
        scope: ProducerScopeHolder,
        block: () -> Unit)  {

        // kotlinx's awaitClose: suspends until the channel is closed, then runs block however the
        // wait ends (close, cancellation or an exception).
        scope.awaitClose(block)
    }

}
