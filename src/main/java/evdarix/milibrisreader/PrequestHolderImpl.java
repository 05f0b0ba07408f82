package evdarix.milibrisreader;

/** A privacy context holding the request context it was given. */
public final class PrequestHolderImpl extends PrequestHolder {
    public final Prequest prequest;

    public PrequestHolderImpl(Prequest prequest) {
        this.prequest = prequest;
    }
}
