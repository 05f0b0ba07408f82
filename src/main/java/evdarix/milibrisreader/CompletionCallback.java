/*
 * Adds a single completion notification on top of the ad event listener contract.
 */
package evdarix.milibrisreader;

public interface CompletionCallback extends AdEventListener2 {
    public void onComplete();
}
