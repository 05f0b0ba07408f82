package com.smartadserver.android.library.coresdkdisplay.components.customerfeedback

import android.view.View

/**
 * Interface for the customer feedback button, to provide interactions (click) made on it.
 */
interface SCSCustomerFeedbackButton {

    // OPERATIONS

    /**
     * Get the View of this button.
     */
    fun getView(): View

    /**
     * Set a click listener on this button view.
     */
    fun setClickListener(clickListener: View.OnClickListener?)

}
