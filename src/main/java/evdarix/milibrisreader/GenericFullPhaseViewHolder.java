package evdarix.milibrisreader;

import java.util.Map;

/** Waits for the answer of a unified ad request for one ad unit and hands its targeting on. */
public final class GenericFullPhaseViewHolder {
    public final int kind;
    public final String adUnitId;
    public final AdsContext callback;
    public final boolean done;

    public GenericFullPhaseViewHolder(int kind, String adUnitId, AdsContext callback, boolean done) {
        this.kind = kind;
        this.adUnitId = adUnitId;
        this.callback = callback;
        this.done = done;
    }

    /** The targeting the ad server answered with, or null when it gave none. */
    public void onResult(Map<String, String> targeting) {
        callback.accept(targeting);
    }
}
