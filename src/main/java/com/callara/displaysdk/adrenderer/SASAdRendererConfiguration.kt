package com.callara.displaysdk.adrenderer

/**
 * How a video ad renderer behaves: when the close and customer feedback buttons show, which
 * controls are on, what happens at the end of the video and on the first click.
 */
data class SASAdRendererConfiguration(
    val skippableMode: SkippableMode = SkippableMode.AFTER_COUNTDOWN,
    val closeButtonCountDownDuration: Long = 0L,
    val customerFeedbackButtonVisibility: CustomerFeedbackVisibility = CustomerFeedbackVisibility.WHEN_EXPANDED,
    val autoCloseWhenVideoEnds: Boolean = false,
    val loopWhenVideoEnds: Boolean = false,
    val redirectOnFirstClick: Boolean = false,
    val isCallToActionEnabled: Boolean = true,
    val isSoundIndicatorEnabled: Boolean = true,
    val isMuteButtonEnabled: Boolean = true,
    val isProgressBarEnabled: Boolean = true,
    val isFullscreenButtonEnabled: Boolean = true,
) {
    /** When the close button of a video ad may show. */
    enum class SkippableMode { ALWAYS, AFTER_COUNTDOWN, NEVER }

    /** When the customer feedback button shows. */
    enum class CustomerFeedbackVisibility { ALWAYS, WHEN_EXPANDED, NEVER }
}
