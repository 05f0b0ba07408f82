package evdarix.milibrisreader;

import java.util.ArrayList;

/**
 * Builder shared by several owners; {@code variant} tells the role. As a purchase flow builder it
 * collects the product details to buy and the subscription being replaced; in its other roles it
 * keeps the owner it serves (context, controller, delegate) and one extra value.
 */
public class BillingFlowParamsBuilder {
    public final int variant;
    public Object subscriptionUpdateParams;
    public ArrayList productDetailsParamsList;
    public boolean isOfferPersonalized;
    public final Object context;
    public final Object controller;
    public final Object delegate;
    public final Object extra;

    public BillingFlowParamsBuilder(int variant, boolean isOfferPersonalized) {
        this.variant = variant;
        this.isOfferPersonalized = isOfferPersonalized;
        this.context = null;
        this.controller = null;
        this.delegate = null;
        this.extra = null;
    }

    public BillingFlowParamsBuilder(Object owner) {
        this(0, owner, null);
    }

    public BillingFlowParamsBuilder(Object owner, Object extra) {
        this(0, owner, extra);
    }

    public BillingFlowParamsBuilder(int variant, Object owner, Object extra) {
        this.variant = variant;
        this.context = owner;
        this.controller = owner;
        this.delegate = owner;
        this.extra = extra;
    }

    /** The purchase flow's parameters: this builder carries them as they are. */
    public BillingFlowParamsBuilder build() {
        return this;
    }
}
