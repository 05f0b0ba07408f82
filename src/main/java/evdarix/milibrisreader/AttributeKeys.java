package evdarix.milibrisreader;

public abstract class AttributeKeys {
    /**
     * The keys are passed to ByteStringSet.of in exactly this order.
     */
    public static final ByteStringSet KEYS = ByteStringSet.of("nm", "c", "o", "tr", "hd");

}
