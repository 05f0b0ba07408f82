/*
 * PeriodId subclass whose constructors all pass straight to PeriodId and whose withTag returns a
 * copy carrying a different period uid.
 */
package evdarix.milibrisreader;

public final class TaggedPeriodId extends PeriodId {
    /**
     * When the uid already equals newTag, the current fields are wrapped as they are; otherwise a
     * PeriodId with newTag and the same ad group index, ad index, window sequence number and next
     * ad group index is built and wrapped.
     */
    public final TaggedPeriodId withTag(Object newTag) {
        PeriodId interval = this;
        if (!this.periodUid.equals(newTag)) {
            long currentSequence = this.windowSequenceNumber;
            int currentNextIndex = this.nextAdGroupIndex;
            interval = new PeriodId(newTag, adGroupIndex, adIndexInAdGroup, currentSequence, currentNextIndex);
        }
        return new TaggedPeriodId(interval);
    }

    public TaggedPeriodId(PeriodId interval) {
        super(interval);
    }

    public TaggedPeriodId(Object tag, int groupIndex, int indexInGroup, long sequenceNumber, int nextGroupIndex) {
        super(tag, groupIndex, indexInGroup, sequenceNumber, nextGroupIndex);
    }

    public TaggedPeriodId(Object tag) {
        super(tag);
    }

    public TaggedPeriodId(Object tag, long sequenceNumber) {
        super(tag, sequenceNumber);
    }

    public TaggedPeriodId(Object tag, long sequenceNumber, int nextGroupIndex) {
        super(tag, sequenceNumber, nextGroupIndex);
    }
}
