/*
 * Single-method callback that receives the Exception describing a failure.
 */
package evdarix.milibrisreader;

public interface FailureListener {
    void onFailure2(Exception e);
}
