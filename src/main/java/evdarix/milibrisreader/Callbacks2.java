package evdarix.milibrisreader;

/** An action run with no argument; its result is the value it computes, or Unit. */
public interface Callbacks2 extends VoidCallback2 {
}
