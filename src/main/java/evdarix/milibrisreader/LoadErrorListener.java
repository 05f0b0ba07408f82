/*
 * Callback that receives a load failure together with its related object and holder.
 */
package evdarix.milibrisreader;

public interface LoadErrorListener {
    void onLoadError(Exception exc, Object obj, Holder2 holder2);
}
