package fr.fentefen.lefigarov3.ui;

/**
 * An activity that holds the mini player's view handler, for the fragments it shows.
 */
public interface MusicServiceViewHandlerHost {

    MusicServiceViewHandler getMusicServiceViewHandler();
}
