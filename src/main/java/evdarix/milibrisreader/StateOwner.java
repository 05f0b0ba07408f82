package evdarix.milibrisreader;

/** Something that owns a piece of state other parts bind to. */
public class StateOwner {
    public Object state;
}
