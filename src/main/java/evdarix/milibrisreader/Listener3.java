/*
 * Declares one callback that takes a WorkSpec together with its Payload.
 */
package evdarix.milibrisreader;

public interface Listener3 {
    void dispatch(WorkSpec workSpec, Payload payload);
}
