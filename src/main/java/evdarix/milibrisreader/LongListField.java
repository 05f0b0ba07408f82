package evdarix.milibrisreader;

/** A repeated field of long values of a protocol message. */
public interface LongListField extends ListField {
}
