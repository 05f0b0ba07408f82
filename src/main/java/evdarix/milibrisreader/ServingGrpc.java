package evdarix.milibrisreader;

/** The methods of the in-app messaging serving service, each described once on first use. */
public final class ServingGrpc {
    /** FetchEligibleCampaigns; built lazily under this class's lock. */
    public static volatile RpcMethod fetchMethod;

    private ServingGrpc() {
    }
}
