package com.callara.displaysdk.coresdkdisplay.components.customerfeedback

/**
 * Holds the reason for the customer feedback module
 * @param id The id of the reason
 * @param message The message of the reason
 */
data class SCSCustomerFeedbackReason(
    val id: Int,
    val message: String
)
