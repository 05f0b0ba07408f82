/*
 * Callback with one method that receives a single result of any type.
 */
package evdarix.milibrisreader;

public interface ResultCallback2 {

    public void onResult(Object result);

}
