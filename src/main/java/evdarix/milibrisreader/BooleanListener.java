/*
 * Callback that receives a single boolean whenever the state changes.
 */
package evdarix.milibrisreader;

public interface BooleanListener {
    void onStateChanged(boolean state);
}
