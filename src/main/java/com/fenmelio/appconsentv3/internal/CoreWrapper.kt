package com.fenmelio.appconsentv3.internal

import evdarix.milibrisreader.AppConsentCore

/**
 * Gives the consent screens' use cases the consent core once the SDK has started it.
 */
interface CoreWrapper {
    fun provideAppConsentCore(): AppConsentCore
}
