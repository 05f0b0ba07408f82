package evdarix.milibrisreader;

/** Balancing config of the single-connection balancer: whether to shuffle the addresses (null: no). */
public final class ShuffleConfig {
    public final Boolean shuffleAddressList;

    public ShuffleConfig(Boolean shuffleAddressList) {
        this.shuffleAddressList = shuffleAddressList;
    }
}
