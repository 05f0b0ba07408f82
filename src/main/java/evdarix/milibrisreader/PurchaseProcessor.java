package evdarix.milibrisreader;

/** Turns the products found by the store into the purchases the app offers. */
public interface PurchaseProcessor {
}
