package evdarix.milibrisreader;

import java.util.List;

/** Told of purchases updated by the billing service, with the result of the update. */
public interface BroadcastListener {
    void dispatch(BillingResult result, List purchases);
}
