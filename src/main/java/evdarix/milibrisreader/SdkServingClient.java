package evdarix.milibrisreader;

/** The in-app messaging client of the campaign serving service. */
public final class SdkServingClient {
    public final ServingStub stub;

    public SdkServingClient(ServingStub stub) {
        this.stub = stub;
    }
}
