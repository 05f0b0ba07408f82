package evdarix.milibrisreader;

/** The condition an event waits on: whether a resolved value meets it, and the value it then carries. */
public interface Condition {
    boolean compareTo(Object resolved);

    Object xor();
}
