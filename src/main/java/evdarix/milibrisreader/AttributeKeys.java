package evdarix.milibrisreader;

public abstract class AttributeKeys {
    /**
     * The keys are passed to FieldBuilder.of in exactly this order.
     */
    public static final FieldBuilder KEYS = FieldBuilder.of("nm", "c", "o", "tr", "hd");

}
