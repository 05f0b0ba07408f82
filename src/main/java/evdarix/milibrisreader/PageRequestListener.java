/*
 * Callbacks for the start and the finish of a PageRequest.
 */
package evdarix.milibrisreader;

public interface PageRequestListener {

    void onRequestStarted(PageRequest pageRequest);

    void onRequestFinished(PageRequest pageRequest);
}
