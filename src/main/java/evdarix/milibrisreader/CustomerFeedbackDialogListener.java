/*
 * Callback for a customer feedback dialog, told when it shows and when it closes and whether
 * feedback was sent.
 */
package evdarix.milibrisreader;

public interface CustomerFeedbackDialogListener {
    void onCustomerFeedbackDialogDismissed(boolean sent);

    void onCustomerFeedbackDialogShow();
}
