/*
 * Holds an update-check request made of app key, uuid and payload. It encodes the request by hand
 * into protobuf wire format, writing fields 1, 2 and 3 in that order. equals and hashCode treat
 * the three fields as one value.
 */
package evdarix.milibrisreader;

public final class CheckForUpdateRequest {
    public final String appKey;
    public final String uuid;
    public final String payload;

    public CheckForUpdateRequest(String str, String str2, String str3) {
        // getClass() throws NullPointerException on null, so appKey and payload are required while
        // uuid is not checked.
        str.getClass();
        str3.getClass();
        this.appKey = str;
        this.uuid = str2;
        this.payload = str3;
    }

    /** The request as the service reads it: appKey, uuid and payload as protobuf string fields 1, 2 and 3. */
    public final byte[] serialize() {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        writeString(out, 1, this.appKey);
        writeString(out, 2, this.uuid);
        writeString(out, 3, this.payload);
        return out.toByteArray();
    }

    /** Writes one length-delimited field; an empty or null value is left out, as protobuf does. */
    private static void writeString(java.io.ByteArrayOutputStream out, int field, String value) {
        if (value == null || value.isEmpty()) {
            return;
        }
        byte[] bytes = value.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        // The tag byte is the field number shifted left by 3, with wire type 2 (length-delimited),
        // so field 3 gives 0x1A. A single byte holds the tag for fields 1 to 3.
        out.write(field << 3 | 2);
        int length = bytes.length;
        // The byte length is written as a varint, low 7 bits first, with the high bit set while
        // more bits follow: 300 gives 0xAC then 0x02, and 5 gives a single 0x05.
        while ((length & ~0x7F) != 0) {
            out.write((length & 0x7F) | 0x80);
            length >>>= 7;
        }
        out.write(length);
        out.write(bytes, 0, bytes.length);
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
        // A null uuid contributes 0. appKey and payload are hashed directly because the
        // constructor requires them.
        return (this.appKey.hashCode() * 31 + (this.uuid == null ? 0 : this.uuid.hashCode())) * 31 + this.payload.hashCode();
    }

    @Override
    public final String toString() {
        return new StringBuilder("CheckForUpdateRequest(appkey=").append(this.appKey).append(", uuid=").append(this.uuid)
                .append(", payload=").append(this.payload).append(')').toString();
    }
}
