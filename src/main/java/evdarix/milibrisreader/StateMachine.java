package evdarix.milibrisreader;

/**
 * Something that moves between numbered states; 0 is its initial state.
 */
public interface StateMachine {
    void moveTo(int state);
}
