package evdarix.milibrisreader;

public final class CheckForUpdateRequest {
    public final String appKey;
    public final String uuid;
    public final String payload;

    public CheckForUpdateRequest(String str, String str2, String str3) {
        str.getClass();
        str3.getClass();
        this.appKey = str;
        this.uuid = str2;
        this.payload = str3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            CheckForUpdateRequest other = obj instanceof CheckForUpdateRequest ? (CheckForUpdateRequest) obj : null;
            if (other != null && Equality.areEqual(this.appKey, other.appKey) && this.uuid.equals(other.uuid) && Equality.areEqual(this.payload, other.payload)) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return MiscUtils.combineStringHash(this.appKey.hashCode() * 31, 31, this.uuid) + this.payload.hashCode();
    }

    @Override
    public final String toString() {
        return MiscUtils.appendWithChar(new StringBuilder("CheckForUpdateRequest(appkey=").append(this.appKey).append(", uuid=").append(this.uuid)
                .append(", payload="), this.payload, ')');
    }
}
