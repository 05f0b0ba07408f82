package evdarix.milibrisreader;

/** A decoded bid price, written out as its plain amount. */
public final class PriceValue {
    public final String amount;

    public PriceValue(String amount) {
        this.amount = amount;
    }

    @Override
    public String toString() {
        return amount;
    }
}
