/*
 * Re-emits the consent core's remote theme flow unchanged, with flowOn moving the upstream
 * collection onto the injected dispatcher, which is IO by default.
 */
package com.fenmelio.appconsentv3.ui.domain

import com.valnozo.appconsentlibrary.model.RemoteTheme
import com.fenmelio.appconsentv3.internal.CoreWrapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Implementation of [GetRemoteThemeUseCase]
 */
internal class GetRemoteThemeUseCaseImpl(
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val coreWrapper: CoreWrapper
) : GetRemoteThemeUseCase {

    override suspend fun invoke(): Flow<RemoteTheme> {
        return flow {
            // Each theme from the core is forwarded one to one, and the catch rethrows any
            // failure, so errors still reach the collector of the returned flow.
            coreWrapper.provideAppConsentCore().getRemoteTheme()
                .catch { cause: Throwable -> throw cause }
                .collect { emit(it) }
        }.flowOn(defaultDispatcher)
    }
}
