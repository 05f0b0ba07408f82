/*
 * Callback that receives either a failure's Throwable or a successful result object.
 */
package evdarix.milibrisreader;

public interface FutureCallback {
    void onFailure(Throwable th);

    void onSuccess(Object obj);
}
