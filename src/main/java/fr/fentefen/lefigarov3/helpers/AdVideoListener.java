package fr.fentefen.lefigarov3.helpers;

/**
 * Told when a video ad is over, played or failed, so the content video can start.
 */
public interface AdVideoListener {

    void adFinished();
}
