package evdarix.milibrisreader;

/** Told how a consume request to the billing service ended. */
public interface ConsumeListener {
    void complete(BillingResult result, ConsumeResult consumeResult);
}
