/*
 * Declares one callback that receives a single result object of any type.
 */
package evdarix.milibrisreader;

public interface ResultCallback6 {
    void onResult(Object obj);
}
