package evdarix.milibrisreader;

import java.util.Objects;

/**
 * Which client sends a log request: its type and the Android device details.
 */
public final class ClientDetails {
    public final int clientType;
    public final Object androidClientInfo;

    public ClientDetails(int clientType, Object androidClientInfo) {
        this.clientType = clientType;
        this.androidClientInfo = androidClientInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ClientDetails)) {
            return false;
        }
        ClientDetails other = (ClientDetails) o;
        return clientType == other.clientType && Objects.equals(androidClientInfo, other.androidClientInfo);
    }

    @Override
    public int hashCode() {
        return (clientType ^ 1000003) * 1000003 ^ Objects.hashCode(androidClientInfo);
    }

    @Override
    public String toString() {
        return "ClientInfo{clientType=" + clientType + ", androidClientInfo=" + androidClientInfo + "}";
    }
}
