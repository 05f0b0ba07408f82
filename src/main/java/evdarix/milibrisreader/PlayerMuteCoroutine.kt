package evdarix.milibrisreader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/** Mutes or unmutes the web player through its script bridge, if one is attached. */
fun playerMuteCoroutine(instance: WebVideoPlayer, isMute: Boolean): suspend CoroutineScope.() -> Unit = {
    instance.webLoader?.fetchPage(if (isMute) "instance.mute();" else "instance.unmute();")
}

/** Turns the web player's position monitoring on or off, if a script bridge is attached. */
fun positionMonitoringCoroutine(instance: WebVideoPlayer, enabled: Boolean): suspend CoroutineScope.() -> Unit = {
    instance.webLoader?.fetchPage("setPlayerPositionMonitoringEnabled($enabled);")
}

/** Applies the mute state in the controller's own scope, then records it once done. */
fun videoMuteCoroutine(instance: MuteVideoController, isMute: Boolean): suspend CoroutineScope.() -> Unit = {
    instance.scope.async {
        // Awaited before recording, so isMute changes only after the block completes; if it
        // throws, await rethrows and the previous value stays.
        muteVideoBlock(jsProvider = instance, value = isMute)
    }.await()
    instance.isMute = isMute
}

/** No file gives the controller a player to apply the state to: the caller records it once this returns. */
private suspend fun muteVideoBlock(jsProvider: MuteVideoController, value: Boolean) = Unit
