package fr.fentefen.lefigarov3.data.model.helper;

/**
 * A store subscription as the stats report it: its name for the app events, its currency, its
 * price written with two decimals and the price in millionths of the currency unit.
 */
public class SubscriptionInfo {

    private final String name;
    private final String currency;
    private final String price;
    private final long priceMicros;

    public SubscriptionInfo(String name, String currency, String price, long priceMicros) {
        this.name = name;
        this.currency = currency;
        this.price = price;
        this.priceMicros = priceMicros;
    }

    public String getName() {
        return name;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPrice() {
        return price;
    }

    public long getPriceMicros() {
        return priceMicros;
    }
}
