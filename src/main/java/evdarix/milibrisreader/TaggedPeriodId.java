package evdarix.milibrisreader;

public final class TaggedPeriodId extends PeriodId {
    /**
     * Returns a copy carrying the new tag, with the group index, index in group, sequence number
     * and next group index kept. An equal tag reuses this id.
     */
    public final TaggedPeriodId withTag(Object newTag) {
        PeriodId interval = this;
        if (!this.uid.equals(newTag)) {
            long currentSequence = this.sequenceNumber;
            int currentNextIndex = this.nextGroupIndex;
            interval = new PeriodId(newTag, groupIndex, indexInGroup, currentSequence, currentNextIndex);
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
