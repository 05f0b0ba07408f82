package com.fenmelio.appconsentv3.ui.domain

import com.fenmelio.appconsentv3.ui.domain.model.LoadDataWrapper
import kotlinx.coroutines.flow.Flow

/**
 * Loads the consent configuration and the theme the server sends with it.
 */
internal interface GetLoadUseCase {
    suspend fun invoke(): Flow<LoadDataWrapper>
}
