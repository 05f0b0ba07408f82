package evdarix.milibrisreader;

/** The key under which the API manager keeps the connection of one API client. */
public final class ClientKey {
    public final String apiName;

    public ClientKey(String apiName) {
        this.apiName = apiName;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ClientKey && apiName.equals(((ClientKey) other).apiName);
    }

    @Override
    public int hashCode() {
        return apiName.hashCode();
    }
}
