package evdarix.milibrisreader;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.SCSCustomerFeedbackDialogImpl;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.functions.Function2;

/**
 * The ad session of an activity with its customer feedback dialog: the reasons offered
 * ({@link #a}), the ad view the dialog opens over ({@link #m}), an optional loader factory
 * ({@link #h}, used when {@link #k} is set) and the listener told when the dialog shows or closes.
 */
public final class FeedbackDialogHolder {
    public final Activity activity;
    public final BidderHost bidderHost;
    public final ActivityBridge bridge;
    public final ActivityHelper om;
    public Object a;
    public View m;
    public Object k;
    public Function2 h;
    public CustomerFeedbackDialogListener o;
    public View loadingView;

    public FeedbackDialogHolder(Activity activity, BidderHost bidderHost, ActivityBridge bridge, ActivityHelper om) {
        this.activity = activity;
        this.bidderHost = bidderHost;
        this.bridge = bridge;
        this.om = om;
    }

    /** Shows the feedback dialog with the reasons held; the listener hears whether one was sent. */
    public void a(Context context) {
        List reasons = this.a instanceof List ? (List) this.a : Collections.emptyList();
        SCSCustomerFeedbackDialogImpl dialog = new SCSCustomerFeedbackDialogImpl(context, reasons, "");
        dialog.setCustomerFeedbackDialogListener(reason -> {
            CustomerFeedbackDialogListener listener = this.o;
            if (listener != null) {
                listener.onCustomerFeedbackDialogDismissed(reason != null);
            }
        });
        dialog.show();
    }
}
