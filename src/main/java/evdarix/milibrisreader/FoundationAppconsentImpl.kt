package evdarix.milibrisreader

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher

/** The consent SDK core as its update check uses it: where the check and the callbacks run, the check, the update flow. */
interface FoundationAppconsentImpl {
    val checkDispatcher: CoroutineDispatcher
    val callbackDispatcher: CoroutineDispatcher

    suspend fun checkForUpdateResult(): CfuResult

    suspend fun prepareUpdate(key: UpdateKey, jwtProvider: JwtProvider, authToken: AuthToken)

    fun launchUpdateFlow(context: Context)
}
