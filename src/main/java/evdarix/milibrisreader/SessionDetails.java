/*
 * Immutable record of a session: its id, the first session's id, an index and a start timestamp,
 * with value equality over all four fields. The five-argument constructor checks a presence
 * bitmask before it assigns the fields, and Companion holds the serializer.
 */
package evdarix.milibrisreader;

public final class SessionDetails {
    public static final SerializerHolder Companion = new SerializerHolder();
    public final String sessionId;
    public final String firstSessionId;
    public final int sessionIndex;
    public final long sessionStartTimestampUs;

    /**
     * The timestamp parameter comes before the index here, the opposite of the field order, so
     * arguments must be passed in this order.
     */
    public SessionDetails(String sessionId, String firstSessionId, long sessionStartTimestampUs, int sessionIndex) {
        this.sessionId = sessionId;
        this.firstSessionId = firstSessionId;
        this.sessionIndex = sessionIndex;
        this.sessionStartTimestampUs = sessionStartTimestampUs;
    }

    // deserialization constructor; all four fields must be present
    public SessionDetails(int seen, String sessionId, String firstSessionId, int sessionIndex, long sessionStartTimestampUs) {
        // Bits 0 to 3 of seen mark the four fields as present; for seen 0b0111, 7 != 15, so the
        // missing field is reported through throwMissingFields, and throw null is reached only if
        // that helper returns.
        if (15 != (seen & 15)) {
            SerializationHelper.throwMissingFields(seen, 15, SessionDetailsSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.sessionId = sessionId;
        this.firstSessionId = firstSessionId;
        this.sessionIndex = sessionIndex;
        this.sessionStartTimestampUs = sessionStartTimestampUs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SessionDetails)) {
            return false;
        }
        SessionDetails sessionDetails = (SessionDetails) other;
        // The strings are compared through Equality.areEqual and the primitives directly, so two
        // sessions are equal only when all four fields match.
        if (!Equality.areEqual(this.sessionId, sessionDetails.sessionId)) {
            return false;
        }
        if (!Equality.areEqual(this.firstSessionId, sessionDetails.firstSessionId)) {
            return false;
        }
        return this.sessionIndex == sessionDetails.sessionIndex && this.sessionStartTimestampUs == sessionDetails.sessionStartTimestampUs;
    }

    @Override
    public final int hashCode() {
        // The hash chains sessionId, firstSessionId and sessionIndex with factor 31 and then adds
        // Long.hashCode of the timestamp; sessionId is dereferenced directly, so a null id throws
        // NullPointerException.
        int m = MiscUtils.combineStringHash(this.sessionId.hashCode() * 31, 31, this.firstSessionId);
        return Long.hashCode(this.sessionStartTimestampUs) + MiscUtils.hashCombine(this.sessionIndex, m, 31);
    }

    @Override
    public final String toString() {
        return "SessionDetails(sessionId=" + this.sessionId + ", firstSessionId=" + this.firstSessionId + ", sessionIndex=" + this.sessionIndex + ", sessionStartTimestampUs=" + this.sessionStartTimestampUs + ')';
    }
}
