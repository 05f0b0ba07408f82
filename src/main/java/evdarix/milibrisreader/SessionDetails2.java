/*
 * Value object that equals another exactly when their sessionIds compare equal through
 * Equality.areEqual.
 */
package evdarix.milibrisreader;

public final class SessionDetails2 {

    public final String sessionId;

    public SessionDetails2(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SessionDetails2)) {
            return false;
        }
        SessionDetails2 sessionDetails = (SessionDetails2) other;
        return Equality.areEqual(this.sessionId, sessionDetails.sessionId);
    }

    @Override
    public int hashCode() {
        // Throws NullPointerException when sessionId is null.
        return this.sessionId.hashCode();
    }

    @Override
    public String toString() {
        // Produces text such as SessionDetails(sessionId=abc).
        return MiscUtils.appendWithChar(new StringBuilder("SessionDetails(sessionId="), this.sessionId, ')');
    }
}
