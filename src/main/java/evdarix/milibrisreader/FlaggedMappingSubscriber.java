package evdarix.milibrisreader;

/**
 * A {@link MappingSubscriber} whose flag says what a null mapped value does: with skipNulls the
 * item is dropped and one more is asked for, otherwise the flow ends with an error.
 */
public final class FlaggedMappingSubscriber extends MappingSubscriber {
    public final boolean skipNulls;

    public FlaggedMappingSubscriber(FlowableSubscriber downstream, ValueMapper mapper, boolean skipNulls) {
        super(downstream, mapper);
        this.skipNulls = skipNulls;
    }

    @Override
    public void onNullMapped() {
        if (skipNulls) {
            upstream.request(1);
        } else {
            super.onNullMapped();
        }
    }
}
