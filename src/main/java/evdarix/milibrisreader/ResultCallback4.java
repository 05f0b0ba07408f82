/*
 * Callback interface with one method that receives an EventHandler result.
 */
package evdarix.milibrisreader;

public interface ResultCallback4 {
    void onResult(EventHandler apiResult4);
}
