package evdarix.milibrisreader;

/** Holds the state personalization assignments are logged through (its analytics reference). */
public final class ArmHolder {
    public final FragmentHolder holder;

    public ArmHolder(FragmentHolder holder) {
        this.holder = holder;
    }
}
