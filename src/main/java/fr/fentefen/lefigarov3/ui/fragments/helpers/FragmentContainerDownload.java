/*
 * Interface with one no-argument method, makeDownload, for implementers.
 */
package fr.fentefen.lefigarov3.ui.fragments.helpers;

public interface FragmentContainerDownload {

    public void makeDownload();
}
