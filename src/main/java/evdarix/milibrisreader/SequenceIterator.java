package evdarix.milibrisreader;

/** Iterator over an unchangeable sequence; its mutators throw. */
public class SequenceIterator extends ImmutableListBaseIterator {
    public SequenceIterator(ImmutableListBase list, int position) {
        super(list, position);
    }
}
