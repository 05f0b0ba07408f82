package com.fenmelio.appconsentv3.ui.domain

import com.valnozo.appconsentlibrary.model.RemoteTheme
import kotlinx.coroutines.flow.Flow

/**
 * Loads the theme the consent server sets for the screens.
 */
internal interface GetRemoteThemeUseCase {
    suspend fun invoke(): Flow<RemoteTheme>
}
