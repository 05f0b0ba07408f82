package evdarix.milibrisreader;

/** The outcome of resolving a host: the addresses found, or the status of the failure. */
public final class AddressResult {
    public final RequestEvent status;
    public final Object addresses;

    public AddressResult(RequestEvent status, Object addresses) {
        this.status = status;
        this.addresses = addresses;
    }

    public boolean isOk() {
        return addresses != null;
    }
}
