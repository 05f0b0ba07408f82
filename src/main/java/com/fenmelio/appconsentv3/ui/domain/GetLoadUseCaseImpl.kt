/*
 * Builds a flow that asks the consent core for its hello reply and, for each reply, emits a
 * LoadDataWrapper pairing the converted reply with the remote theme derived from that same reply.
 * The work runs on the injected dispatcher, which is IO by default.
 */
package com.fenmelio.appconsentv3.ui.domain

import com.fenmelio.appconsentv3.internal.CoreWrapper
import com.fenmelio.appconsentv3.ui.domain.model.LoadDataWrapper
import com.fenmelio.appconsentv3.ui.model.convertTo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Implementation of [GetLoadUseCase]
 */
internal class GetLoadUseCaseImpl(
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val coreWrapper: CoreWrapper
) : GetLoadUseCase {

    override suspend fun invoke(): Flow<LoadDataWrapper> {
        return flow {
            // The inner map is used only for its emit side effect, and the bare collect() is what
            // drives it, so each upstream reply yields exactly one emission. The catch rethrows
            // any error unchanged, so failures end the returned flow.
            coreWrapper.provideAppConsentCore().getHelloReply()
                .map {
                    val remoteTheme = coreWrapper.provideAppConsentCore().getRemoteThemeFromHelloReply(it)
                    val core = it.convertTo()
                    emit(LoadDataWrapper(reply = core, remoteTheme = remoteTheme))
                }
                .catch { cause: Throwable -> throw cause }
                .collect()
        }.flowOn(defaultDispatcher)
    }
}
