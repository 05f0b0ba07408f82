package fr.fentefen.lefigarov3.data.model;

/**
 * Where the reader stands with the rate-me prompt: its state (one of RateMeCommons'
 * RATE_ME_STATE_ values) and the view it shows (one of the RATE_ME_VIEW_ values).
 */
public class Rate {

    private int state;
    private int view;

    public int getState() {
        return state;
    }

    public int getView() {
        return view;
    }
}
