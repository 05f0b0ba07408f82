/*
 * Immutable value for one batch of log events with request times, client details and source
 * identifiers, with field-by-field equals, hashCode and toString that also fold in
 * QualityTier.DEFAULT.
 */
package evdarix.milibrisreader;

import java.util.ArrayList;

public final class LogRequest extends AbstractLogRequest {
    public final ClientDetails clientInfo;
    public final ArrayList logEvents;
    public final Integer logSource;
    public final String logSourceName;
    public final long requestTimeMs;
    public final long requestUptimeMs;

    public LogRequest(long requestTimeMs, long requestUptimeMs, ClientDetails clientInfo, Integer logSource, String logSourceName, ArrayList logEvents) {
        super();
        this.requestTimeMs = requestTimeMs;
        this.requestUptimeMs = requestUptimeMs;
        this.clientInfo = clientInfo;
        this.logSource = logSource;
        this.logSourceName = logSourceName;
        this.logEvents = logEvents;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof AbstractLogRequest)) {
            return false;
        }
        LogRequest other = (LogRequest) object;
        // clientInfo and logEvents are compared with equals directly, so they must be non-null,
        // while logSource and logSourceName below may be null on either side.
        if (this.requestTimeMs == other.requestTimeMs && this.requestUptimeMs == other.requestUptimeMs && this.clientInfo.equals(other.clientInfo)) {
            Integer logSource = this.logSource;
            // Null matches only null, so a request with no log source never equals one that has
            // one.
            if (logSource == null ? other.logSource == null : logSource.equals(other.logSource)) {
                String logSourceName = this.logSourceName;
                if (logSourceName == null ? other.logSourceName == null : logSourceName.equals(other.logSourceName)) {
                    if (this.logEvents.equals(other.logEvents)) {
                        QualityTier tier = QualityTier.DEFAULT;
                        if (tier.equals(tier)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long requestTimeMs = this.requestTimeMs;
        long requestUptimeMs = this.requestUptimeMs;
        // Each long is folded to an int by XOR of its high and low halves, then fields are chained
        // by XOR and multiplication by 1000003; e.g. requestTimeMs 1 folds to 1, and 1 ^ 1000003
        // gives 1000002 before the next multiply.
        int hash = ((((int) (requestTimeMs ^ requestTimeMs >>> 32) ^ 1000003) * 1000003 ^ (int) (requestUptimeMs >>> 32 ^ requestUptimeMs)) * 1000003 ^ this.clientInfo.hashCode()) * 1000003;
        Integer logSource = this.logSource;
        hash = (hash ^ (logSource == null ? 0 : logSource.hashCode())) * 1000003;
        String logSourceName = this.logSourceName;
        hash = (hash ^ (logSourceName != null ? logSourceName.hashCode() : 0)) * 1000003;
        // logEvents is mixed in last among the fields, then the constant tier hash is XORed in
        // without a final multiply.
        return (this.logEvents.hashCode() ^ hash) * 1000003 ^ QualityTier.DEFAULT.hashCode();
    }

    @Override
    public final String toString() {
        return "LogRequest{requestTimeMs=" + requestTimeMs + ", requestUptimeMs=" + requestUptimeMs + ", clientInfo=" + clientInfo
                + ", logSource=" + logSource + ", logSourceName=" + logSourceName + ", logEvents=" + logEvents + "" + QualityTier.DEFAULT + "}";
    }
}
