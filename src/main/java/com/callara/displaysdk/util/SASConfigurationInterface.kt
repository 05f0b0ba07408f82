/*
 * Declares the SDK configuration contract: ad call timeout, logging, the feedback button and the
 * location source, plus read-only state such as whether configure has run, with configure(context)
 * as the setup entry point.
 */
package com.callara.displaysdk.util

import android.content.Context

import com.callara.displaysdk.coresdkdisplay.util.location.SCSLocationManagerDataSource
import com.callara.displaysdk.model.digitalserviceact.SASDigitalServiceActConfig

abstract class SASConfigurationInterface {

    abstract var adCallTimeout: Long

    abstract var isLoggingEnabled: Boolean

    abstract val secondaryImplementationInfo: SASSecondaryImplementationInfo?

    abstract val digitalServiceActConfig: SASDigitalServiceActConfig?

    abstract val isConfigured: Boolean

    abstract var isCreativeFeedbackButtonDisplayed: Boolean

    internal abstract var locationManagerDataSource: SCSLocationManagerDataSource

    abstract fun configure(context: Context)

}
