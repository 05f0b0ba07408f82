/*
 * Runs the update check on checkDispatcher, then takes one outcome on callbackDispatcher: it
 * prepares and launches the update flow, launches the default flow, or reports the failure to
 * jwtProvider. UpdateCheckLambda gets its answer from an AppconsentFoundation through callbacks
 * and then calls onFinish.
 */
package evdarix.milibrisreader

import android.content.Context
import io.fenmelio.appconsent.tracer.Tracer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal suspend fun FoundationAppconsentImpl.checkForUpdate(
    authToken: AuthToken,
    key: UpdateKey,
    context: Context,
    jwtProvider: JwtProvider
) {
    val updateResult = withContext(checkDispatcher) { checkForUpdateResult() }
    val error = updateResult.error

    // A null needToUpdate counts as false.
    val needToUpdate = updateResult.needToUpdate == true
    val hasError = updateResult.failed
    Tracer.d(
        "FoundationAppconsentImpl",
        "checkForUpdate error : ${error != null} | $error"
    )
    Tracer.d(
        "FoundationAppconsentImpl",
        "checkForUpdate : success : ${!hasError} | needtoupdate : $needToUpdate"
    )
    // Only failed decides the branch. An error that comes with failed set to false is just logged.
    if (!hasError) {
        if (needToUpdate) {
            prepareUpdate(key, jwtProvider, authToken)
            withContext(callbackDispatcher) { launchUpdateFlow(context) }
        } else {
            withContext(callbackDispatcher) { jwtProvider.launchDefaultFlow() }
        }
    } else {
        val throwable = error
            ?: Throwable("A problem occurred when trying to check if an update is necessary")
        withContext(callbackDispatcher) { jwtProvider.handleUpdateFailure(throwable) }
    }
}

/**
 * The consent check the consent manager launches once online: asks the foundation whether the
 * consent must be asked again, hands on the answer or the error, then tells [onFinish].
 */
class UpdateCheckLambda(
    private val foundation: AppconsentFoundation,
    private val onFinish: () -> Any?,
    private val onError: (Any?) -> Any?,
    private val onResult: (Any?) -> Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        foundation.checkForUpdate({ onResult(it) }, { onError(it) })
        // onFinish runs after either callback has fired. It is skipped if checkForUpdate throws.
        onFinish()
    }
}
