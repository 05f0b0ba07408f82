package evdarix.milibrisreader;

/** Where the product id of a logged event's compliance data comes from. */
public enum ProductIdSource {
    EVENT_OVERRIDE
}
