package evdarix.milibrisreader;

/** Points at the player holder whose events a deferred send reports. */
public class OwnerHolder {
    public final PlayerHolder holder;

    public OwnerHolder(PlayerHolder holder) {
        this.holder = holder;
    }
}
