/*
 * Callback interface with a single no-argument method, adFinished, for implementers.
 */
package fr.fentefen.lefigarov3.helpers;

public interface PrerollVideoListener {

    public void adFinished();
}
