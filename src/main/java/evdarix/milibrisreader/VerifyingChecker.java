/*
 * Singleton encoder whose static block builds annotation data tagged 1, 2 and 3 and discards the
 * result.
 */
package evdarix.milibrisreader;

public final class VerifyingChecker implements ObjectEncoder2
{
    public static final VerifyingChecker INSTANCE = new VerifyingChecker();
    
    static {
        StringUtils.toAnnotationList(StringUtils.annotationMap(EncodedTag.class, ComponentRegistry3.withTag(StringUtils.annotationMap(EncodedTag.class, ComponentRegistry3.withTag(StringUtils.annotationMap(EncodedTag.class, new Factory(1)), 2)), 3)));
    }
    
    /**
     * Never returns normally: null raises a NullPointerException through throw null, and anything
     * else a ClassCastException.
     */
    @Override
    public final void encode(final Object o, final Object o1) {
        if (o == null) {
            final EncoderOutput output = (EncoderOutput)o1;
            throw null;
        }
        throw new ClassCastException();
    }
}
