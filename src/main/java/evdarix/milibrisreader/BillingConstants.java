package evdarix.milibrisreader;

import java.util.Collections;
import java.util.List;

/**
 * Shared values of the billing client: the interface version of the billing override service it
 * binds to, and the purchase list reported when a query gets no answer.
 */
public final class BillingConstants {
    public static final int version = 1;

    public static final List EMPTY_PURCHASES = Collections.emptyList();

    private BillingConstants() {
    }
}
